// Stand-in for the Audience Network ad service, which can't run here: a banner that is never filled.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        // placementId and adSize are dropped here; the SDK uses them to request the banner.
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFillAd.answer(this, listener);
    }
}
