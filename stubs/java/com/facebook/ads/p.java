// Stand-in for the Audience Network SDK (not served, not rebuilt), named as the app calls it:
// the native ads manager. a(flag) loads and reports to the listener later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class p {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a listener;

    public interface a {
        void a(c error);

        void a();
    }

    public p(Context context, String placementId, int count) {
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void a(l.b cacheFlag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }
}
