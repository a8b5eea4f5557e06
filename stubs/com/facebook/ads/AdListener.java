// Stand-in for the Audience Network ad service, which can't run here: what a load answers.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
