// Stand-in for the Audience Network ad service, which can't run here: a listener that ignores every event.
package com.facebook.ads;

public abstract class AbstractAdListener implements NativeAdListener, InterstitialAdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
