/*
 * Acts as the home screen. Buttons lead to the main feature screen, sharing, the Play Store
 * listing and a privacy page, a native ad is shown, and a promo image cycles through five
 * drawables on a timer. Tapping the promo image opens a URL from resources in a Custom Tab. Back
 * press opens an exit dialog with a native ad, a smiley rating and a button that ends the task. A
 * connectivity receiver is registered in onCreate and released, along with pending slideshow
 * callbacks, in onDestroy.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import androidx.browser.customtabs.CustomTabsIntent;

import app.ui.AdHelper;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.hsalf.smilerating.SmileRating;
import com.zenmevan.whatswebstatussaver.R;

public class HomeActivity extends AppCompatActivity {
    SmileRating smileRating;
    /**
     * Set to this in findViews; showToast and onBackPressed read it, so findViews has to run
     * first.
     */
    Activity activity;
    Intent intent;
    ImageView startButton, shareButton, rateButton, privacyButton;
    private NetworkReceiver connectivityReceiver;
    private View adContainer;
    /**
     * Starts at 0, so the first timer tick shows slideImages[1], not slideImages[0].
     */
    private int slideIndex = 0;
    private final Handler slideHandler = new Handler();
    /**
     * The delay, in milliseconds, between slideshow frames. It is public, static and mutable, so a
     * change affects every instance.
     */
    public static int SPLASH_DELAY = 2000;
    private int[] slideImages = {R.drawable.small1, R.drawable.small2,
            R.drawable.small3, R.drawable.small4, R.drawable.small5};


    /**
     * Tries the market: scheme first. If no app handles it, the ActivityNotFoundException is
     * caught and the link is rebuilt from R.string.rate plus the package name. The second
     * startActivity is not guarded, so a failure there propagates.
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        StringBuilder uri = new StringBuilder();
        try {
            uri.append("market://details?id=").append(packageName);
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri.toString())));
        } catch (ActivityNotFoundException e) {
            // Empties the builder so the failed market: text is not left in front of the fallback
            // link.
            uri.setLength(0);
            uri.append(activity.getResources().getString(R.string.rate)).append(packageName);
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri.toString())));
        }
    }


    /**
     * Builds a toast from the custom toast_layout, shown at the bottom with a 100 px offset for a
     * short duration. It is inflated with a null root because the toast owns the view.
     */
    private void showToast(String text) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.toast_layout, null);
        TextView textView = layout.findViewById(R.id.idtextView);
        textView.setText(text);
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    private void setClickListeners() {
        startButton.setOnClickListener(view -> {
            intent = new Intent(activity, MainActivity.class);
            startActivity(intent);
        });

        shareButton.setOnClickListener(view -> {
            shareApp();
        });
        rateButton.setOnClickListener(view -> {
            openPlayStore();
        });
        privacyButton.setOnClickListener(view -> {
            openPrivacyPolicy();
        });


    }

    private void findViews() {
        activity = this;
        startButton = (ImageView) findViewById(R.id.Layout_Start);
        shareButton = (ImageView) findViewById(R.id.Layout_SHARE);
        rateButton = (ImageView) findViewById(R.id.Layout_RATE);
        privacyButton = (ImageView) findViewById(R.id.Layout_PRIVACY);

    }

    /**
     * Opens a fixed web address with ACTION_VIEW. There is no catch here, so a device with nothing
     * able to view it would throw.
     */
    private void openPrivacyPolicy() {

        Intent intent  = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://policy.example/privacy.html"));
        startActivity(intent);

    }

    /**
     * Uses the same fallback as rateApp, but the web URL is written inline instead of read from
     * resources.
     */
    private void openPlayStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException ane) {
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Shares a plain-text message naming the app and its store link; the chooser lets the user
     * pick the target app.
     */
    private void shareApp() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        String app_url = getString(R.string.app_name) + ".Would you like to try?....\n\nDownload From :\nplay.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, app_url);
        startActivity(Intent.createChooser(intent, "Share via"));

    }


    // Cycles the promo image every SPLASH_DELAY milliseconds until the activity is destroyed
    private void startSlideshow() {
        // Traced from 0, each tick increments first and then shows: 1, 2, 3, 4. At 4 (length - 1)
        // the index becomes -1, so the next tick shows 0, then 1, and so on. The next run is
        // posted before the reset, but it fires only after the delay, so it sees -1.
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideIndex++;
                adContainer.setBackgroundResource(slideImages[slideIndex]);
                // Re-posting from inside the runnable keeps the cycle going forever. Only
                // removeCallbacksAndMessages in onDestroy stops it.
                startSlideshow();
                if (slideIndex == slideImages.length - 1) {
                    slideIndex = -1;
                }
            }
        }, SPLASH_DELAY);
    }


    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press, so each one inflates its own ad and
        // listeners.
        Dialog dialog = new Dialog(activity);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // The transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside tap will not close it; only the yes and no
        // controls do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);

        RelativeLayout relativeAds = (RelativeLayout) dialog.findViewById(R.id.relative_native_ads);
        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.native_ad_container);
        AdHelper.showNativeAd(HomeActivity.this, relativeAds, dialog.findViewById(R.id.ntive_ads_text), getString(R.string.fb_native_id), false);


        Button yesButton = (Button) dialog.findViewById(R.id.YES);
        ImageView no = (ImageView) dialog.findViewById(R.id.NO);
        smileRating = dialog.findViewById(R.id.smile_rating);

        smileRating.setAngryColor(Color.RED);
        smileRating.setTextNonSelectedColor(Color.BLACK);

        // Only GOOD and GREAT give a toast. BAD, OKAY and any other value do nothing.
        smileRating.setOnSmileySelectionListener((smiley, reselected) -> {
            switch (smiley) {
                case SmileRating.GOOD:
                    showToast("GOOD");
                    break;
                case SmileRating.GREAT:
                    showToast("GREAT");
                    break;
                case SmileRating.BAD:
                    break;
                case SmileRating.OKAY:
                    break;
                default:
                    break;
            }
        });
        // A level of 3 or below gets a thank-you toast. Anything higher sends the user to the
        // store listing through rateApp.
        smileRating.setOnRatingSelectedListener((level, reselected) -> {
            if (level <= 3) {
                showToast("Thanks For Your FeedBack");
            } else {
                rateApp(activity);
            }
        });

        yesButton.setOnClickListener(v -> {
            dialog.dismiss();
            // finishAffinity closes this activity and those beneath it in the task that share its
            // affinity, so the app leaves instead of returning to an earlier screen.
            finishAffinity();
        });
        no.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // Audience Network is initialized before the native ad below is requested.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        connectivityReceiver = new NetworkReceiver();
        // Registered for connectivity changes as long as this activity lives; onDestroy
        // unregisters it.
        this.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // findViews must run before setClickListeners, which uses the buttons and activity it
        // assigns.
        findViews();
        setClickListeners();

        RelativeLayout relativeAds = (RelativeLayout) findViewById(R.id.relative_native_ads);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        AdHelper.showNativeAd(HomeActivity.this, relativeAds, findViewById(R.id.ntive_ads_text), getString(R.string.fb_native_id), false);

        adContainer = findViewById(R.id.img_qbads);
        // adContainer is assigned just above; the slideshow runnable uses it when it fires.
        startSlideshow();
        adContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = getString(R.string.url);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                int colorInt = ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary);
                builder.setToolbarColor(colorInt);
                builder.addDefaultShareMenuItem();
                // This second, plain builder only supplies a base intent. It is pointed at the
                // same URL and wrapped in a PendingIntent for the toolbar action button.
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                Bitmap backArrow = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background);
                Intent actionIntent = customTabsIntent.intent;
                actionIntent.setData(Uri.parse(getString(R.string.url)));
                // Request code 100 with FLAG_UPDATE_CURRENT means an existing matching
                // PendingIntent has its extras replaced rather than a second one being made.
                PendingIntent pendingIntent = PendingIntent.getActivity(HomeActivity.this, 100, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setActionButton(backArrow, "Android", pendingIntent, true);
                builder.setShowTitle(true);
                CustomTabsIntent customTabsInte = builder.build();
                customTabsInte.launchUrl(HomeActivity.this, Uri.parse(url));
            }

        });


    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler. That ends the
        // slideshow chain, so adContainer is not touched after destruction.
        slideHandler.removeCallbacksAndMessages(null);
        // This pairs with the registerReceiver call in onCreate; the same receiver object is
        // passed.
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }
}
