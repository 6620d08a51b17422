/*
 * Keeps the display's scaled density in static fields, filled from a Context by init, defaulting
 * to 3 beforehand.
 */
package com.hookedonplay.decoviewlib.c;

import android.content.Context;

public class a {

    private static boolean initialized = false;
    private static float scaledDensity = 3f;

    public static void init(Context context) {
        initialized = true;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }



}
