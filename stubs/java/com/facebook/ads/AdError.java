// Stand-in for the Audience Network SDK (not served, not rebuilt), with the members the app calls:
// the error a failed load reports.
package com.facebook.ads;

public class AdError {
}
