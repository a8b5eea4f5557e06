/*
 * Wraps a context so that views built with it pick up the theme overlay named by the
 * materialThemeOverlay attribute. That attribute is resolved from the attribute set, the default
 * style attribute and the default style resource. wrap reads the overlay id first. When the id is
 * 0, or already matches the wrapper's theme, the original context comes back unchanged. Otherwise
 * a ContextThemeWrapper is built on that overlay, and any android:theme or theme attribute from
 * the same set is then forced on top of it.
 */
package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class MaterialThemeOverlay {
    /**
     * Index 0 is android:theme and index 1 is the library's theme attribute;
     * obtainAndroidThemeOverlayId relies on this order.
     */
    private static final int[] ANDROID_THEME_OVERLAY_ATTRS;
    private static final int[] MATERIAL_THEME_OVERLAY_ATTR;
    
    /**
     * Reads ANDROID_THEME_OVERLAY_ATTRS. android:theme takes precedence, and the second
     * attribute is used only when android:theme is unset. The result is 0 when neither is set.
     */
    private static int obtainAndroidThemeOverlayId(final Context context, final AttributeSet set) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, ANDROID_THEME_OVERLAY_ATTRS);
        int themeId = obtainStyledAttributes.getResourceId(0, 0);
        final int resourceId = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        if (themeId == 0) {
            themeId = resourceId;
        }
        return themeId;
    }
    
    /**
     * Unlike the android:theme lookup, this one passes defStyleAttr and defStyleRes, so the
     * overlay can come from a default style and not only from the XML set. It returns 0 when
     * nothing resolves.
     */
    private static int obtainMaterialThemeOverlayId(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
        final int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        // The TypedArray is recycled once its single id has been read; it must not be used after
        // this line.
        obtainStyledAttributes.recycle();
        return resourceId;
    }
    
    public static Context wrap(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        final int materialThemeOverlayAttributeValue = obtainMaterialThemeOverlayId(context, set, defStyleAttr, defStyleRes);
        // If the context is already a ContextThemeWrapper carrying this same overlay id, it is returned as is
        // rather than being wrapped a second time.
        final boolean hasOverlay = context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == materialThemeOverlayAttributeValue;
        if (materialThemeOverlayAttributeValue == 0 || hasOverlay) {
            return context;
        }
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(context, materialThemeOverlayAttributeValue);
        // This id is read from the original context and set, not from the new wrapper.
        final int themeOverlayAttributeValue = obtainAndroidThemeOverlayId(context, set);
        if (themeOverlayAttributeValue != 0) {
            // Passing true for force makes the view's own theme attribute win over any values the
            // material overlay set for the same attributes.
            wrapper.getTheme().applyStyle(themeOverlayAttributeValue, true);
        }
        return (Context)wrapper;
    }
    
    static {
        ANDROID_THEME_OVERLAY_ATTRS = new int[] { android.R.attr.theme, R.attr.theme };
        MATERIAL_THEME_OVERLAY_ATTR = new int[] { R.attr.materialThemeOverlay };
    }
}
