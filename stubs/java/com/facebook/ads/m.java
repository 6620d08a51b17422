// Stand-in for the Audience Network SDK (not served, not rebuilt), named as the app calls it:
// the view of the native ads a manager (p) loaded; a plain grey view of the type's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class m extends FrameLayout {

    public m(Context context, p manager, n.a type) {
        super(context);
        setMinimumHeight((int) (type.height * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
    }
}
