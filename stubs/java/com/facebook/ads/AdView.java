// Stand-in for the Audience Network SDK (not served, not rebuilt), with the members the app calls:
// a plain banner view. loadAd() loads; the load arrives later on the main looper, and then the
// view takes its size and a grey fill. No network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final AdSize size;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
                setBackgroundColor(Color.LTGRAY);
            }
        });
    }
}
