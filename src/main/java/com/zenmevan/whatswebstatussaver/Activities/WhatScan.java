/*
 * Shows the page at R.string.WhatsappWeb in a WebView with a desktop browser user agent. After
 * each page finishes loading, it hides the first element of every class name passed in the
 * intent's Class string array. setupWebView wires the toolbar, configures the WebView, loads the
 * URL, and installs the client whose onPageFinished runs the hiding scripts and swaps the progress
 * bar for the page. onCreate then adds a native banner ad.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.AdHelper;

import com.facebook.ads.NativeAdLayout;
import com.zenmevan.whatswebstatussaver.R;

public class WhatScan extends AppCompatActivity {

    WebView webView;
    private ProgressBar progressBar;
    Toolbar toolbar;
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        toolbar = findViewById(R.id.idtoolbar);
        toolbar.setTitle("Whatsapp Web");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorwhite));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSetting = webView.getSettings();
        // Mixed content is blocked, so an https page may not load http resources.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSaveFormData(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);
        // Scripts in file: URLs cannot read other file: URLs.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setBlockNetworkImage(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setNeedInitialFocus(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // LOAD_NO_CACHE skips the HTTP cache for every request. DOM storage and the database still
        // keep the page's stored data, which the cache mode does not touch.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSetting.setDomStorageEnabled(true);
        String Android_Device_Webview_URL = getResources().getString(R.string.WhatsappWeb);
        Intent intent = getIntent();
        // Sent with every request in place of the WebView's default Android user agent.
        webSetting.setUserAgentString("Mozilla/5.0 (Linux; Win64; x64; rv:46.0) Gecko/20100101 Firefox/66.0.5");
        // Names of CSS classes to hide. They are read once here and captured by the client below.
        String[] classNames = intent.getStringArrayExtra("Class");
        webView.loadUrl(Android_Device_Webview_URL);
        // Replaces the plain client set earlier. Both calls run in this method before control
        // returns to the UI loop, so this client receives the finished callback for the URL loaded
        // above.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each class name becomes its own javascript: URL that hides the first element
                // with that class. The escaping turns a name such as a'b into a\'b inside the
                // quotes. Because each script runs separately, a class absent from the page only
                // stops its own script.
                for (String className : classNames)
                {
                    // escape the class name so it cannot break out of the JS string literal
                    String safeClassName = className.replace("\\", "\\\\").replace("'", "\\'");
                    String ii = "javascript:" +
                            "(function() { " +
                            "document.getElementsByClassName('" + safeClassName + "')[0].style.display='none'; " +
                            "})()";
                    view.loadUrl(ii);
                }
                // This runs after every finished page, so the scripts and the progress bar swap
                // repeat on later navigations too.
                view.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Title removal and fullscreen must come before setContentView. setupWebView must come after
     * it, because it looks up views from that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_what_scan);
        setupWebView();
        TextView adHeadline = findViewById(R.id.ntive_banner_ads_text);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        AdHelper.showNativeBannerAd(this, nativeAdLayout, adHeadline, getString(R.string.fb_nativebanner_id));
    }
}
