// Stand-in for the Audience Network SDK (not served, not rebuilt), with the members the app calls:
// an ad that reports to a listener.
package com.facebook.ads;

public interface Ad {
}
