// Stand-in for the Audience Network SDK (not served, not rebuilt), named as the app calls it:
// a native ad; b lists what its media cache keeps (the app asks for e).
package com.facebook.ads;

public class l {
    public enum b {
        e
    }
}
