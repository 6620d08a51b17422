// Stand-in for the Audience Network SDK (not served, not rebuilt), named as the app calls it:
// the native ad view; a is its type, with its height in dp.
package com.facebook.ads;

public class n {
    public enum a {
        HEIGHT_300(300);

        final int height;

        a(int height) {
            this.height = height;
        }
    }
}
