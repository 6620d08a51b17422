// Stand-in for the Audience Network SDK (not served, not rebuilt), with the members the app calls:
// the listener of an InterstitialAd. Show reports onInterstitialDisplayed and then
// onInterstitialDismissed; onError, onAdClicked and onLoggingImpression are never reported here.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onInterstitialDisplayed(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
