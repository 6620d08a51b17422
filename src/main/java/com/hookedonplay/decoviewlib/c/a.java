package com.hookedonplay.decoviewlib.c;

import android.content.Context;

public class a {

    private static boolean a = false;
    private static float b = 3f;

    public static void a(Context context) {
        a = true;
        // Records the text scale factor; the flag marks that the default of 3 has been replaced.
        b = context.getResources().getDisplayMetrics().scaledDensity;
    }



}
