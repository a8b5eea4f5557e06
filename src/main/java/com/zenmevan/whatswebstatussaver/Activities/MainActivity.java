/*
 * Shows the feature menu. Each of five image buttons builds an intent for one screen and hands it
 * to AdHelper.showInterstitial with the interstitial ad id, instead of calling startActivity
 * directly. The scan button first checks the write-storage permission. Without it, the tap only
 * requests the permission, so the user has to tap again after granting. findViews must run before
 * setClickListeners, since it assigns the buttons and activity that those listeners use.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.AdHelper;

import com.facebook.ads.NativeAdLayout;
import com.zenmevan.whatswebstatussaver.R;

public class MainActivity extends AppCompatActivity {

    Intent intent;
    Toolbar toolbar;
    ImageView qrCodeButton, whatScanButton, statusSaverButton, howToUseButton, historyButton;
    Activity activity;
    /**
     * This array is passed unchanged to WhatScan as the "Class" extra.
     */
    String[] webClassNames = {"landing-header", "_3UXtm", "_310T_", "_1kDIr"};

    /**
     * Each tap overwrites the shared intent field with a new intent before handing it to AdHelper.
     */
    private void setClickListeners() {
        qrCodeButton.setOnClickListener(view -> {
            intent = new Intent(activity, QRCODE.class);
            AdHelper.showInterstitial(MainActivity.this, intent, getString(R.string.fb_interstitial_id), false);

        });
        whatScanButton.setOnClickListener(view -> {
            if (hasStoragePermission()) {
                intent = new Intent(activity, WhatScan.class);
                intent.putExtra("Class", webClassNames);
                AdHelper.showInterstitial(MainActivity.this, intent, getString(R.string.fb_interstitial_id), false);
                // This toast appears on every tap while the permission is held, not only the
                // first.
                Toast.makeText(this, "Permission is already granted!", Toast.LENGTH_SHORT).show();
            } else {
                requestPermissions();
            }


        });
        statusSaverButton.setOnClickListener(view -> {
            intent = new Intent(activity, StatusSaver.class);
            AdHelper.showInterstitial(MainActivity.this, intent, getString(R.string.fb_interstitial_id), false);
        });
        howToUseButton.setOnClickListener(view -> {
            intent = new Intent(activity, About.class);
            AdHelper.showInterstitial(MainActivity.this, intent, getString(R.string.fb_interstitial_id), false);

        });
        historyButton.setOnClickListener(view -> {
            intent = new Intent(activity, HistoryActivity.class);
            AdHelper.showInterstitial(MainActivity.this, intent, getString(R.string.fb_interstitial_id), false);
        });

    }

    private void findViews() {
        activity = this;
        qrCodeButton = (ImageView) findViewById(R.id.Layout_QRCODE);
        whatScanButton = (ImageView) findViewById(R.id.Layout_Whatscan);
        statusSaverButton = (ImageView) findViewById(R.id.Layout_Status_Saver);
        howToUseButton = (ImageView) findViewById(R.id.Layout_HowToUse);
        historyButton = (ImageView) findViewById(R.id.Layout_History);

        // The toolbar's navigation arrow routes to onBackPressed, so it behaves like the system
        // back key.
        toolbar = (Toolbar) findViewById(R.id.idtoolbar);
        toolbar.setTitle("WhatScan");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorwhite));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }



    /**
     * The string is the standard WRITE_EXTERNAL_STORAGE permission name; only that one permission
     * is checked here.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        String[] permission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission[0]);
        // Storage and phone permissions are asked for together under request code 1, even though
        // only storage is checked before the scan.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE"},
                1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        findViews();
        setClickListeners();


        TextView native_banner_text = findViewById(R.id.ntive_banner_ads_text);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The native banner is requested after findViews so the toolbar and buttons are set before
        // the ad load starts.
        AdHelper.showNativeBannerAd(MainActivity.this, nativeAdLayout, native_banner_text, getString(R.string.fb_nativebanner_id));

        RelativeLayout banner_container = findViewById(R.id.banner_container);
        TextView bannerAdText = findViewById(R.id.bannerAdText);
        AdHelper.showBannerAd(MainActivity.this, banner_container, bannerAdText, getResources().getString(R.string.fb_banner_id));

    }



}
