// Stand-in for the Audience Network SDK (not served, not rebuilt), named as the app calls it:
// the listener of an interstitial (h). a(ad) is the load, a(ad, error) a failed load; show
// reports b(ad) when the ad opens and e(ad) when it closes; c and d are never reported here.
package com.facebook.ads;

public interface i {
    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
