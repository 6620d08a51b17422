// Stand-in for the Audience Network SDK (not served, not rebuilt), with the members the app calls:
// the native ads manager. loadAds(flag) loads and reports to the listener later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public interface Listener {
        void onAdError(AdError error);

        void onAdsLoaded();
    }

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(NativeAd.MediaCacheFlag cacheFlag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdsLoaded();
            }
        });
    }
}
