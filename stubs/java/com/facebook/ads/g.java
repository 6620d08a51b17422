// Stand-in for the Audience Network SDK (not served, not rebuilt), named as the app calls it:
// a plain banner view. a() loads; the load arrives later on the main looper, and then the view
// takes its size and a grey fill. No network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class g extends FrameLayout {
    private final f size;

    public g(Context context, String placementId, f size) {
        super(context);
        this.size = size;
    }

    public void a() {
        post(new Runnable() {
            @Override
            public void run() {
                setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
                setBackgroundColor(Color.LTGRAY);
            }
        });
    }
}
