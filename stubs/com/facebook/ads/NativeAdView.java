// Stand-in for the Audience Network ad service, which can't run here: no native ad ever loads, so
// there is never one to render.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        throw new IllegalStateException("No native ad was served");
    }
}
