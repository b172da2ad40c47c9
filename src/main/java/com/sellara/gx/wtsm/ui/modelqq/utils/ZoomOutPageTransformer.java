package com.sellara.gx.wtsm.ui.modelqq.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades pages as they move away from centre; position 0 is the centred page and ±1 is
 * one page width away.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // scaleFactor bottoms out at 0.7 once |position| reaches 0.3, so the translation and
            // alpha stop changing beyond that. Example: position 0.15 gives scaleFactor 0.85 and
            // alpha 0.5 + 0.15/0.3*0.5 = 0.75.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
                // The drawn scale falls linearly instead, reaching 0.7 only at -1. Example: -0.5
                // gives 0.85. That end value matches the off-screen branch, so there is no jump at
                // the boundary.
                view.setScaleX(1+0.3f*position);
                view.setScaleY(1+0.3f*position);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
                view.setScaleX(1-0.3f*position);
                view.setScaleY(1-0.3f*position);
            }
            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            // Off-screen pages take the same scale and alpha as the ±1 end, but their translationX
            // is left as it was last set.
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
