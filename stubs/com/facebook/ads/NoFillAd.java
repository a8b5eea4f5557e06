// Stand-in for the Audience Network ad service, which can't run here: with no ad server, every load
// answers its listener's onError on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd<L extends AdListener> implements Ad {
    private L listener;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        answer(this, listener);
    }

    static void answer(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, new AdError(1001, "No ad was served: there is no ad server here"));
            }
        });
    }
}
