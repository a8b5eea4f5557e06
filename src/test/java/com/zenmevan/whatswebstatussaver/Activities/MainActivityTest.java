/*
 * Drives the home screen's tool tiles and ad areas under Robolectric, where no ad is ever served.
 * Each tile click goes through tap. It checks that nothing starts at the click itself and that the
 * target screen starts only after the main looper runs its queued work. The scan tile also depends
 * on the storage permission.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.zenmevan.whatswebstatussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets a freshly created,
     * started and resumed activity.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    /** The interstitial never loads here, so its screen starts once the load has failed. */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        // Nothing may start at the click itself, and any leftover intent still in the queue would
        // also fail this check.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each later tap sees only its
        // own screen.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachToolReachesItsScreenThroughTheInterstitial() {
        assertEquals(QRCODE.class.getName(), tap(R.id.Layout_QRCODE).getComponent().getClassName());
        assertEquals(StatusSaver.class.getName(), tap(R.id.Layout_Status_Saver).getComponent().getClassName());
        assertEquals(About.class.getName(), tap(R.id.Layout_HowToUse).getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), tap(R.id.Layout_History).getComponent().getClassName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void whatScanNeedsTheStoragePermission() {
        // Storage is not granted yet, so the click asks for both permissions instead of opening
        // the screen.
        main.findViewById(R.id.Layout_Whatscan).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Drains the intent queued by the permission request so the no-start check inside tap
        // holds below.
        shadowOf(main).getNextStartedActivity();

        // Only storage is granted; CALL_PHONE stays denied, yet the screen still opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent whatScan = tap(R.id.Layout_Whatscan);
        assertEquals(WhatScan.class.getName(), whatScan.getComponent().getClassName());
        assertArrayEquals(main.webClassNames, whatScan.getStringArrayExtra("Class"));
    }

    @Test
    public void theAdAreasKeepTheirTextWhenNoAdIsServed() {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = main.findViewById(R.id.banner_container);
        // The AdView is appended as the last child of the banner container.
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerAdText).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ntive_banner_ads_text).getVisibility());
        assertFalse(main.isFinishing());
    }
}
