// Stand-in for the Audience Network SDK (not served, not rebuilt), named as the app calls it:
// the error a failed load reports.
package com.facebook.ads;

public class c {
}
