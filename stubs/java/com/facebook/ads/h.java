// Stand-in for the Audience Network SDK (not served, not rebuilt), named as the app calls it:
// an interstitial. a() loads and reports to the listener later on the main looper; b() shows and
// reports opened and then closed, each later on the main looper. No network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h implements a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private i listener;

    public h(Context context, String placementId) {
    }

    public void a(i listener) {
        this.listener = listener;
    }

    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(h.this);
            }
        });
    }

    public void b() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.b(h.this);
                listener.e(h.this);
            }
        });
    }
}
