// Stand-in for the Audience Network SDK (not served, not rebuilt), named as the app calls it:
// an ad that reports to a listener.
package com.facebook.ads;

public interface a_2 {
}
