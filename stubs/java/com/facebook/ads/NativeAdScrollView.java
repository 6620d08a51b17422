// Stand-in for the Audience Network SDK (not served, not rebuilt), with the members the app calls:
// the view of the native ads a NativeAdsManager loaded; a plain grey view of the type's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class NativeAdScrollView extends FrameLayout {

    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
        setMinimumHeight((int) (type.height * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
    }
}
