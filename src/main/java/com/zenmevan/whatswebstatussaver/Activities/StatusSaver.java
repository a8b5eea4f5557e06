/*
 * Hosts the status screen: a toolbar, a ViewPager with tabs fed by StatusPagerAdapter, and two ad
 * units. The pager is kept in a static field so VideoPlayer can read which tab is current.
 * Selecting the third page rebinds the nested pager and tabs that SavedMediaTabsFragment exposes
 * as static fields.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.ui.AdHelper;
import app.status.ui.SavedMediaTabsFragment;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenmevan.whatswebstatussaver.R;

public class StatusSaver extends AppCompatActivity {
    /**
     * Static and assigned in setupViews. VideoPlayer reads its current item, so this activity must
     * have run onCreate before that screen opens.
     */
    public static ViewPager viewPager;
    TabLayout tabLayout;
    Toolbar toolbar;
    /**
     * Finds the views in the layout set by onCreate. The adapter goes on the pager before
     * setupWithViewPager, because TabLayout builds its tabs from the adapter's pages.
     */
    private void setupViews() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        TextView text_NOT_INSTALLED = findViewById(R.id.text_NOT_INSTALLED);
        StatusPagerAdapter adapter = new StatusPagerAdapter(

                getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        toolbar = findViewById(R.id.idtoolbar);
        toolbar.setTitle("Status Saver");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorwhite));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        // Converts 3 dp to pixels. At density 2.0 the indicator is 6 px; at 2.75 the int cast
        // truncates 8.25 to 8 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (3 * getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(Color.parseColor("#000000"), Color.parseColor("#FFFFFF"));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the third tab. Its nested pager and tab layout are rebound on
                // every selection, which relies on SavedMediaTabsFragment having already filled
                // its static fields.
                if (position == 2) {
                    SavedMediaTabsFragment.viewPager.setAdapter(SavedMediaTabsFragment.pagerAdapter);
                    SavedMediaTabsFragment.tabLayout.setupWithViewPager(SavedMediaTabsFragment.viewPager);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Title removal and fullscreen come before setContentView. setupViews and both ad units follow
     * it, because they look up views from that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_status_saver);
        setupViews();
        TextView adHeadline = findViewById(R.id.ntive_banner_ads_text);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        AdHelper.showNativeBannerAd(StatusSaver.this, nativeAdLayout, adHeadline, getString(R.string.fb_nativebanner_id));
        RelativeLayout adContainer = findViewById(R.id.banner_container);
        TextView adHeadLinetext = findViewById(R.id.bannerAdText);
        AdHelper.showBannerAd(StatusSaver.this, adContainer, adHeadLinetext, getResources().getString(R.string.fb_banner_id));

    }
}
