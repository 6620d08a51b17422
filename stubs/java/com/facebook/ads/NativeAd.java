// Stand-in for the Audience Network SDK (not served, not rebuilt), with the members the app calls:
// a native ad; MediaCacheFlag lists what its media cache keeps (the app asks for ALL).
package com.facebook.ads;

public class NativeAd {
    public enum MediaCacheFlag {
        ALL
    }
}
