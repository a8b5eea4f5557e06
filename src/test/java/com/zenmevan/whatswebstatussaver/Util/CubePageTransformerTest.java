/*
 * Drives CubePageTransformer.transformPage on a plain View under Robolectric and checks the
 * translation, scale, rotation, pivot and visibility it sets at positions 0.5, 1, -0.25 and 1.5.
 */
package com.zenmevan.whatswebstatussaver.Util;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CubePageTransformerTest {
    private final CubePageTransformer transformer = new CubePageTransformer();
    /**
     * JUnit makes a new test instance for each test, so every test starts with a fresh,
     * untransformed page.
     */
    private final View page = new View(RuntimeEnvironment.getApplication());

    @Test
    public void thePageOnTheRightStaysInPlaceAndScales() {
        page.layout(0, 0, 200, 100);
        transformer.transformPage(page, 0.5f);
        // The page is 200 wide, so at position 0.5 the expected shift of -100 is minus width times
        // position.
        assertEquals(-100f, page.getTranslationX(), 0f);
        assertEquals(0.975f, page.getScaleX(), 1e-6f);
        transformer.transformPage(page, 1f);
        assertEquals(1f, page.getScaleX(), 0f);
    }

    @Test
    public void theOtherPagesTurnAroundTheirLeftEdge() {
        new ViewPager(RuntimeEnvironment.getApplication()).addView(page);
        transformer.transformPage(page, -0.25f);
        assertEquals(315f, page.getRotationY(), 1e-4f);
        assertEquals(0f, page.getPivotX(), 0f);
        assertEquals(View.VISIBLE, page.getVisibility());
        transformer.transformPage(page, 1.5f);
        assertEquals(-90f, page.getRotationY(), 1e-4f);
        assertEquals(View.INVISIBLE, page.getVisibility());
    }
}
