/*
 * Checks MaterialThemeOverlay.wrap under Robolectric, with an activity as the base context. With
 * no overlay, the context comes back as it is. A widget style that names an overlay wraps the
 * context exactly once. A theme set on the view itself is applied above that overlay.
 */
package com.google.android.material.theme.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialThemeOverlayTest {
    private final Context context = Robolectric.setupActivity(com.zenmevan.whatswebstatussaver.Activities.About.class);
    /**
     * A style whose overlay, as asserted below, is the BottomAppBar primary theme overlay.
     */
    private final int withOverlay = R.style.Widget_MaterialComponents_BottomAppBar_Colored;

    private static int controlNormal(Context context) {
        TypedValue value = new TypedValue();
        // resolveRefs is false, so value.data holds the referenced colour resource id rather than
        // a resolved colour. The assertions therefore compare resource ids.
        context.getTheme().resolveAttribute(R.attr.colorControlNormal, value, false);
        return value.data;
    }

    @Test
    public void anOverlayWrapsTheContextOnceAndTheViewsThemeGoesOnTop() {
        // A zero attribute and a zero style give no overlay to apply, so the very same context is
        // returned.
        assertSame(context, MaterialThemeOverlay.wrap(context, null, 0, 0));

        Context wrapped = MaterialThemeOverlay.wrap(context, null, 0, withOverlay);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_BottomAppBar_Primary, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Wrapping an already-wrapped context with the same overlay returns it unchanged instead
        // of stacking a second wrapper.
        assertSame(wrapped, MaterialThemeOverlay.wrap(wrapped, null, 0, withOverlay));

        AttributeSet viewTheme = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.MaterialComponents.BottomAppBar.Surface").build();
        // The view's android:theme names the Surface overlay. The control-normal colour checked
        // below shows that it wins over the style's Primary overlay.
        Context themed = MaterialThemeOverlay.wrap(context, viewTheme, 0, withOverlay);
        assertNotSame(context, themed);
        assertEquals(R.color.design_default_color_on_primary, controlNormal(wrapped));
        assertEquals(R.color.material_on_surface_emphasis_medium, controlNormal(themed));
    }
}
