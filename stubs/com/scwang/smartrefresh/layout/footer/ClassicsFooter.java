// Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh.layout.footer): the
// footer's texts and settings; the stand-in layout draws no footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter implements RefreshFooter {
    public static String REFRESH_FOOTER_PULLING;
    public static String REFRESH_FOOTER_RELEASE;
    public static String REFRESH_FOOTER_LOADING;
    public static String REFRESH_FOOTER_REFRESHING;
    public static String REFRESH_FOOTER_FINISH;
    public static String REFRESH_FOOTER_FAILED;
    public static String REFRESH_FOOTER_NOTHING;

    private float drawableSize = 20f;
    private int finishDuration = 500;

    public ClassicsFooter(Context context) {
    }

    /**
     * Only stores the size; this stub has no views, unlike the library, which resizes the footer's
     * arrow and progress drawables.
     */
    public ClassicsFooter setDrawableSize(float dp) {
        drawableSize = dp;
        return this;
    }

    public ClassicsFooter setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }
}
