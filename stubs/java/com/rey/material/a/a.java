// Stand-in for the rey material library's dialog (not served): a platform Dialog with the
// chained setters the app calls, each applied for real and returning the dialog.
package com.rey.material.a;

import android.app.Dialog;
import android.content.Context;

public class a extends Dialog {

    public a(Context context) {
        super(context);
    }

    /** Applies the style to the dialog's theme, so views set afterwards take it. */
    public a a(int style) {
        getContext().getTheme().applyStyle(style, true);
        return this;
    }

    public a a(CharSequence title) {
        setTitle(title);
        return this;
    }

    public a B(int layout) {
        setContentView(layout);
        return this;
    }

    public a a(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
}
