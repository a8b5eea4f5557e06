/*
 * Gives ViewPager pages a cube-like turn as they scroll. The page to the right of the current one
 * is held in place and only scaled down a little. Every other page is drawn at the pager's scroll
 * position, pivoted on its left edge and rotated about the Y axis. It stays visible only while it
 * is within half a page of the centre.
 */
package com.zenmevan.whatswebstatussaver.Util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CubePageTransformer implements ViewPager.PageTransformer {
    private boolean scaleEnabled = true;
    private float scaleAmount = 5;

    @Override
    public void transformPage(View view, float position) {
        // This is 1 for the centred page and falls to 0 one full page away. Both the scale and the
        // rotation use it. For example, position -0.25 gives 0.75.
        float leftInScreen = 1.0f - Math.abs(position);
        // For the page to the right (0 < position <= 1), the negative translation cancels the
        // pager's own slide. The page stays in place and only scales. Example: position 0.5 gives
        // (100 - 5 + 5 * 0.5) / 100 = 0.975. It is shown unturned again after it has been past 1.
        if (position > 0 && position <= 1) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationX(-position * view.getWidth());
            view.setTranslationY(0);
            view.setRotation(0);
            view.setRotationY(0);
            if (scaleEnabled) {
                scaleView(view, position, ((100f - scaleAmount + (scaleAmount * leftInScreen)) / 100f));
            }
        } else {
            view.setVisibility(View.VISIBLE);
            applyCubeTransform(view, position, leftInScreen);
        }
    }

    private void applyCubeTransform(View view, float position, float leftInScreen) {
        view.setCameraDistance(-12000);
        // This call overrides the VISIBLE set by the caller, so pages half a page or more from the
        // centre are hidden.
        setVisibilityByPosition(view, position);
        applyScrollOffset(view);
        setPivot(view, 0, view.getHeight() * .5f);
        rotateY(view, position, leftInScreen);
    }

    private void applyScrollOffset(View view) {
        // This cancels the page's layout offset against the current scroll, so the page is drawn
        // where the pager is looking. The parent must be a ViewPager, or the cast fails.
        view.setTranslationX(((ViewPager) view.getParent()).getScrollX() - view.getLeft());
    }

    private void setVisibilityByPosition(View view, float position) {
        // The bounds are strict, so a page at exactly -0.5 or 0.5 is hidden.
        if (position < 0.5d && position > -0.5d)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.INVISIBLE);
    }

    private void setPivot(View view, float pivotX, float pivotY) {
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
    }

    private void rotateY(View view, float position, float leftInScreen) {
        float rotateY = 0;
        if (position > 0)
            rotateY = -180f;
        else
            rotateY = 180f;
        // Example: position -0.5 gives leftInScreen 0.5 and a rotation of 180 * 1.5 = 270 degrees.
        // Position 0 takes the else branch and gives 180 * 2 = 360 degrees.
        view.setRotationY(rotateY * (1 + leftInScreen));
    }

    private void scaleView(View v, float pos, float scale) {
        // This method is only reached for positions in (0, 1], so only position 1 takes the reset
        // to full size.
        v.setScaleX((pos == 0 || pos == 1) ? 1 : scale);
        v.setScaleY((pos == 0 || pos == 1) ? 1 : scale);
    }
}
