package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Loads the Audience Network ads every screen shows. Each ad area keeps its text until an ad
 * loads; a failed load only logs, so the screen goes on without the ad.
 */
public class AdHelper {
    private static final String TAG = "AdHelper";

    public static void showBannerAd(Activity activity, RelativeLayout container, TextView adText, String placementId) {
        // The view is added at once, so it sits beside adText until a load hides the text.
        AdView adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        // Listener already logs errors with the placement ID, so only a successful load needs
        // handling.
        adView.setAdListener(new Listener(placementId) {
            @Override
            public void onAdLoaded(Ad ad) {
                adText.setVisibility(View.GONE);
            }
        });
        adView.loadAd();
    }

    public static void showNativeBannerAd(Activity activity, NativeAdLayout layout, TextView adText, String placementId) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, placementId);
        nativeBannerAd.setAdListener(new Listener(placementId) {
            @Override
            public void onAdLoaded(Ad ad) {
                // The view is built and added only on load, so a failed load adds nothing to the
                // layout.
                layout.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
                adText.setVisibility(View.GONE);
            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * With hideWhenEmpty the container is hidden when no ad loads; without it, its text stays.
     */
    public static void showNativeAd(Activity activity, RelativeLayout container, TextView adText, String placementId, boolean hideWhenEmpty) {
        NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.setAdListener(new Listener(placementId) {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The log line comes first, whatever hideWhenEmpty says.
                super.onError(ad, adError);
                if (hideWhenEmpty) {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Added only once the ad has loaded, like the native banner.
                container.addView(NativeAdView.render(activity, nativeAd));
                adText.setVisibility(View.GONE);
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Shows an interstitial before starting the intent. The intent is started once the ad is
     * dismissed or fails to load, so the tap always reaches its screen; with finish, the calling
     * activity is then finished.
     */
    public static void showInterstitial(Activity activity, Intent intent, String placementId, boolean finish) {
        InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.setAdListener(new Listener(placementId) {
            @Override
            public void onAdLoaded(Ad ad) {
                // Shown the moment it loads; the intent waits for the dismissal instead.
                interstitialAd.show();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                open();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                // A failed load takes the same exit as a dismissal, so the intent still starts.
                open();
            }

            // The single exit shared by dismissal and error.
            private void open() {
                activity.startActivity(intent);
                if (finish) {
                    // Finished only after startActivity, so the next screen is already launched
                    // when this one closes.
                    activity.finish();
                }
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * The base for every listener here: errors are logged under TAG with the placement ID, and
     * other callbacks do nothing unless overridden.
     */
    private static class Listener extends AbstractAdListener {
        private final String placementId;

        Listener(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.w(TAG, placementId + ": " + adError.getErrorMessage());
        }
    }
}
