package com.lanrerix.common.v1.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The content under the calendar, a vertical LinearLayout.
 */
public class CalendarLinearLayout extends LinearLayout {
    public CalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
