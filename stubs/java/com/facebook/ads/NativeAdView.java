// Stand-in for the Audience Network SDK (not served, not rebuilt), with the members the app calls:
// the native ad view; Type is its size, with its height in dp.
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_300(300);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }
}
