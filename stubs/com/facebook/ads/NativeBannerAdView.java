// Stand-in for the Audience Network ad service, which can't run here: no native banner ad ever loads,
// so there is never one to render.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        throw new IllegalStateException("No native banner ad was served");
    }
}
