// Stand-in for the Audience Network ad service, which can't run here: a native ad that is never filled.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NoFillAd<NativeAdListener> {
    public NativeBannerAd(Context context, String placementId) {
    }
}
