// Stand-in for the Audience Network ad service, which can't run here: the listener of interstitials.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDismissed(Ad ad);
}
