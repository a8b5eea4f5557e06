/*
 * Shows an about screen made of a toolbar with a back arrow, a ViewPager of five intro slides, and
 * two ad slots. setupViews builds the slide list and a five-entry color array. It then attaches a
 * page-change listener that fades the pager background between neighbouring slide colors as the
 * user swipes. onCreate sets the content view before setupViews runs, because every view is looked
 * up from that layout. The ads are requested afterwards.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.ui.AdHelper;
import app.ui.adapters.IntroPagerAdapter;
import app.ui.common.models.IntroSlide;

import com.facebook.ads.NativeAdLayout;
import com.zenmevan.whatswebstatussaver.R;

import java.util.ArrayList;
import java.util.List;

public class About extends AppCompatActivity {

    /**
     * Stays null until setupViews fills it, and it is filled before the scroll listener that
     * indexes it is attached.
     */
    Integer[] colors = null;
    ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    ViewPager viewPager;
    IntroPagerAdapter pagerAdapter;
    List<IntroSlide> items;
    Toolbar toolbar;

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.idtoolbar);
        toolbar.setTitle("About");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorwhite));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        items = new ArrayList<>();
        items.add(new IntroSlide(R.drawable.image1, "QR Code Scanner", "To Start QR Code Scanner Press Qr Code Scanner"));
        items.add(new IntroSlide(R.drawable.image2, "Whatsapp Status Scan", "To Start Status Scan Press Status Scan"));
        items.add(new IntroSlide(R.drawable.image3, "Save Images/Videos", "In Status Scan Now You Can See Images And Videos Status"));
        items.add(new IntroSlide(R.drawable.image4, "File Explorer", "To Save Them Click On Save Icon Located At Bottom Of Your Image"));
        items.add(new IntroSlide(R.drawable.image5, "WhatsApp Scan", "To Use Anothe Whatsapp Account press on Whatscan"));
        pagerAdapter = new IntroPagerAdapter(items, this);

        // There is one color per slide, in the same order as items, so colors[i] belongs to page
        // i.
        colors = new Integer[]{getResources().getColor(R.color.color1), getResources().getColor(R.color.color2), getResources().getColor(R.color.color3), getResources().getColor(R.color.color4), getResources().getColor(R.color.color5)};
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPadding(90, 0, 100, 0);
        // position is the left page and positionOffset the fraction scrolled toward the next. For
        // example, position 1 with offset 0.25 gives a color a quarter of the way from colors[1]
        // to colors[2]. On the last page, index 4, there is no next color, so colors[4] is used as
        // is. The two other callbacks are empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blend the background between the colors of the adjacent pages
                if (position < (pagerAdapter.getCount() - 1) && position < (colors.length - 1))
                    viewPager.setBackgroundColor((Integer) colorEvaluator.evaluate(positionOffset, colors[position], colors[position + 1]));
                else viewPager.setBackgroundColor(colors[colors.length - 1]);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the framework throws if content
        // was already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_about);


        setupViews();

        TextView native_banner_text = findViewById(R.id.ntive_banner_ads_text);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The native banner slot is filled through AdHelper, with the ad unit id taken from string
        // resources.
        AdHelper.showNativeBannerAd(About.this, nativeAdLayout, native_banner_text, getString(R.string.fb_nativebanner_id));

        RelativeLayout banner_container = findViewById(R.id.banner_container);
        TextView bannerAdText = findViewById(R.id.bannerAdText);
        AdHelper.showBannerAd(About.this, banner_container, bannerAdText, getResources().getString(R.string.fb_banner_id));

    }
}
