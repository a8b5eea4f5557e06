/*
 * Drives the About screen under Robolectric: the five-slide intro pager, its background colour
 * that follows scrolling, and the toolbar's back arrow. Private fields of the pager and the
 * toolbar are read by reflection so their listener and button can be driven directly.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zenmevan.whatswebstatussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private final About about = Robolectric.setupActivity(About.class);

    @Test
    public void fiveSlidesWhoseColoursBlendWhileScrolling() {
        ViewPager pager = about.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // The pager builds page 0 as its first child, so this reads the first slide's title.
        assertEquals("QR Code Scanner", ((TextView) pager.getChildAt(0).findViewById(R.id.intro_title)).getText().toString());

        // Reads the listener that the screen left on the pager, stored in a private field, so
        // scroll positions can be fed to it directly.
        ViewPager.OnPageChangeListener listener = ReflectionHelpers.getField(pager, "mOnPageChangeListener");
        int first = ContextCompat.getColor(about, R.color.color1);
        int second = ContextCompat.getColor(about, R.color.color2);
        // Halfway between page 0 and page 1, the background is expected to be the ARGB blend at
        // 0.5 of the first two colours.
        listener.onPageScrolled(0, 0.5f, 0);
        assertEquals(new ArgbEvaluator().evaluate(0.5f, first, second), ((ColorDrawable) pager.getBackground()).getColor());
        // On the last page with zero offset there is no next colour to blend toward, so the
        // background is expected to be exactly color5.
        listener.onPageScrolled(4, 0f, 0);
        assertEquals(ContextCompat.getColor(about, R.color.color5), ((ColorDrawable) pager.getBackground()).getColor());
    }

    @Test
    public void theBackArrowGoesBack() {
        Toolbar toolbar = about.findViewById(R.id.idtoolbar);
        ((android.view.View) ReflectionHelpers.getField(toolbar, "mNavButtonView")).performClick();
        assertTrue(about.isFinishing());
    }
}
