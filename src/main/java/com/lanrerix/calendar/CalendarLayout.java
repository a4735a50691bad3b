/*
 * Switches a CalendarView nested anywhere below this layout between month and week display.
 * expand() and shrink() record the state and pass its inverse to setWeekMode, so the expanded flag
 * and the calendar's week mode stay opposite.
 */
package com.lanrerix.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout around a CalendarView that expands it to the month or shrinks it to the
 * selected week.
 */
public class CalendarLayout extends LinearLayout {
    /**
     * Starts true to match CalendarView, which starts in month mode.
     */
    private boolean expanded = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void shrink() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        // The flag is stored even when no calendar is found, so isExpand() still reports the last
        // request.
        this.expanded = expanded;
        CalendarView calendar = findCalendar(this);
        if (calendar != null) {
            calendar.setWeekMode(!expanded);
        }
    }

    /**
     * Depth-first in child order: the first CalendarView met wins, and null means none.
     */
    private static CalendarView findCalendar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            CalendarView found = child instanceof ViewGroup ? findCalendar((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
