// Stand-in for the Audience Network ad service, which can't run here: a native ad that is never filled.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NoFillAd<NativeAdListener> {
    public NativeAd(Context context, String placementId) {
    }
}
