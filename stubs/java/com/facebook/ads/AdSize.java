// Stand-in for the Audience Network SDK (not served, not rebuilt), with the members the app calls:
// a banner size; BANNER_HEIGHT_50 is 50 dp high.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
