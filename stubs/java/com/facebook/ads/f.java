// Stand-in for the Audience Network SDK (not served, not rebuilt), named as the app calls it:
// a banner size; d is 50 dp high.
package com.facebook.ads;

public class f {
    public static final f d = new f(50);

    final int height;

    f(int height) {
        this.height = height;
    }
}
