package com.lanrerix.common.stack;

import com.lanrerix.common.BaseApp;

/**
 * Sizes in pixels.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dp(float dp) {
        return Math.round(dp * BaseApp.mAppContext.getResources().getDisplayMetrics().density);
    }

    /**
     * A pixel size, such as Resources.getDimension gives, as whole pixels.
     */
    public static int toPx(float px) {
        return Math.round(px);
    }
}
