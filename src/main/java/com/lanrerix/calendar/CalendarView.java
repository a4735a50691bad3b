/*
 * Keeps a start date for what is shown and a selected day, and builds the visible days from them
 * with days(), the one list used to measure, draw and hit-test. Touches go through a
 * GestureDetector: taps and long presses map a point to a day with dayAt and hand it to click,
 * which asks the intercept listener before selecting. Flings call turn, which moves the start by a
 * month or a week and reports the change. Select, long-click and intercept callbacks receive fresh
 * copies from withScheme carrying the day's mark.
 */
package com.lanrerix.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A month grid, weeks from Sunday, that shrinks to the selected week. A tap selects a day (or is
 * refused for an intercepted one), a long press reports it, and a horizontal swipe turns to the
 * next or previous month, or week. Days in the scheme map are marked with their colour and text.
 */
public class CalendarView extends View {
    /**
     * One character per column from Sunday, so a column index equals DAY_OF_WEEK - 1.
     */
    private static final String WEEK_HEADER = "日一二三四五六";
    private static final int SELECTED_COLOR = Color.parseColor("#FF8A3D");
    private static final int TODAY_COLOR = Color.parseColor("#2F7BEF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float density;
    /**
     * Taken from the device clock when the view is built; it colours today's number and is the day
     * setDefaultMonthViewSelectDay selects.
     */
    private final CalendarInfo today;
    /**
     * Matched against grid days by toString(), so any CalendarInfo of the same date counts as
     * selected.
     */
    private CalendarInfo selected;
    /** The first day shown: the 1st of the month, or the Sunday of the week in week mode. */
    private Calendar shown;
    private boolean weekMode;
    /**
     * Starts empty so lookups in onDraw and withScheme work before setSchemeDate is called.
     */
    private Map<String, CalendarInfo> schemes = Collections.emptyMap();

    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarLongClickListener longClickListener;
    /**
     * Read only in onLongPress, so it matters only when a long-click listener is set.
     */
    private boolean preventLongPressedSelected;
    private OnWeekChangeListener weekChangeListener;
    private OnViewChangeListener viewChangeListener;
    private OnCalendarInterceptListener interceptListener;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(CalendarInfo calendarInfo);

        void onCalendarSelect(CalendarInfo calendarInfo, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(CalendarInfo calendarInfo);

        void onCalendarLongClick(CalendarInfo calendarInfo);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<CalendarInfo> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(CalendarInfo calendarInfo);

        void onCalendarInterceptClick(CalendarInfo calendarInfo, boolean isClick);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        Calendar now = Calendar.getInstance();
        // CalendarInfo months are 1-based and Calendar.MONTH is 0-based, hence the + 1 here and in
        // info().
        today = new CalendarInfo(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        selected = today;
        shown = monthStart(today);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event keeps the detector receiving the rest of the
                // gesture; otherwise taps, long presses and flings would never be reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                CalendarInfo day = dayAt(e.getX(), e.getY());
                // dayAt gives null for the header, the blank cells before the 1st and the space
                // under the last day, so such taps do nothing.
                if (day != null) {
                    click(day);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                CalendarInfo day = dayAt(e.getX(), e.getY());
                // Without a long-click listener a long press neither reports nor selects; with
                // one, the day is reported first and then goes through click, intercept check
                // included, unless preventLongPressedSelected is set.
                if (day != null && longClickListener != null) {
                    longClickListener.onCalendarLongClick(withScheme(day));
                    if (!preventLongPressedSelected) {
                        click(day);
                    }
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings turn: a leftward fling (negative velocity) steps
                // forward, a rightward one back.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    turn(velocityX < 0 ? 1 : -1);
                }
                return true;
            }
        });
    }

    public CalendarInfo getSelectedCalendar() {
        // A copy, so callers cannot change the selection through it.
        return withScheme(selected);
    }

    /** Selects today and shows its month. */
    public void setDefaultMonthViewSelectDay() {
        selected = today;
        // Week mode is kept here, so in it today's week is shown rather than its month.
        shown = weekMode ? weekStart(today) : monthStart(today);
        // Layout is requested because the row count can change with the month.
        requestLayout();
        invalidate();
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    /** Marks, keyed by the day's toString(). */
    public void setSchemeDate(Map<String, CalendarInfo> schemes) {
        // Keys must be yyyyMMdd as CalendarInfo.toString() makes them; the given map itself is
        // held.
        this.schemes = schemes;
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** With preventLongPressedSelected, a long press does not select the day. */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelected) {
        longClickListener = listener;
        this.preventLongPressedSelected = preventLongPressedSelected;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    /** Shows the selected week only, or the whole month again. */
    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        // The start is recomputed from the selected day, so shrinking after turning to another
        // month jumps back to the selected week, and expanding shows the selected day's month.
        shown = weekMode ? weekStart(selected) : monthStart(selected);
        requestLayout();
        invalidate();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(!weekMode);
        }
    }

    private void click(CalendarInfo day) {
        // An intercepted day goes to onCalendarInterceptClick only; the selection stays and the
        // select listener is not called.
        if (interceptListener != null && interceptListener.onCalendarIntercept(withScheme(day))) {
            interceptListener.onCalendarInterceptClick(withScheme(day), true);
            return;
        }
        selected = day;
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(withScheme(day), true);
        }
    }

    private void turn(int step) {
        // shown is changed in place; it is the 1st of a month or a Sunday, and adding a month or a
        // week keeps that, e.g. 1 January plus one month is 1 February.
        shown.add(weekMode ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, step);
        requestLayout();
        invalidate();
        // Week mode reports the seven new days; month mode reports the new year and 1-based month.
        if (weekMode && weekChangeListener != null) {
            weekChangeListener.onWeekChange(days());
        } else if (!weekMode && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1);
        }
    }

    /** The days shown, in grid order; null for the cells before the 1st of a month. */
    private List<CalendarInfo> days() {
        List<CalendarInfo> days = new ArrayList<>();
        Calendar day = (Calendar) shown.clone();
        if (weekMode) {
            // Week mode: seven days from the Sunday, which may run into the next month or year.
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                days.add(info(day));
            }
            return days;
        }
        // Month mode: one null per weekday before the 1st, e.g. three when the 1st is a Wednesday
        // (DAY_OF_WEEK 4).
        for (int i = 0; i < day.get(Calendar.DAY_OF_WEEK) - 1; i++) {
            days.add(null);
        }
        int month = day.get(Calendar.MONTH);
        // Adds days until the month field changes, giving 28 to 31 entries.
        for (; day.get(Calendar.MONTH) == month; day.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add(info(day));
        }
        return days;
    }

    private CalendarInfo dayAt(float x, float y) {
        // Above the header y gives a negative fraction that truncates to row 0, which is why the
        // return checks y separately.
        int row = (int) ((y - headerHeight()) / cellHeight());
        int column = (int) (x / (getWidth() / 7f));
        int index = row * 7 + column;
        List<CalendarInfo> days = days();
        // column > 6 covers a touch at the right edge, an index past the end covers space under
        // the last row, and a leading blank cell comes back as null.
        return y < headerHeight() || column > 6 || index >= days.size() ? null : days.get(index);
    }

    private CalendarInfo withScheme(CalendarInfo day) {
        // The mark's text and colour go onto a new date-only copy; an unmarked day comes back with
        // no scheme and colour 0.
        CalendarInfo mark = schemes.get(day.toString());
        CalendarInfo out = new CalendarInfo(day.getYear(), day.getMonth(), day.getDay());
        if (mark != null) {
            out.setScheme(mark.getScheme());
            out.setSchemeColor(mark.getSchemeColor());
        }
        return out;
    }

    private float headerHeight() {
        // Sizes are dp scaled by the screen density; dayAt, onMeasure and onDraw all rely on the
        // same two values.
        return 24 * density;
    }

    private float cellHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds up to whole weeks: 3 blanks plus 31 days make 34 cells, (34 + 6) / 7 = 5 rows;
        // week mode gives (7 + 6) / 7 = 1.
        int rows = (days().size() + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (headerHeight() + rows * cellHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_HEADER.substring(i, i + 1), cell * (i + 0.5f), 16 * density, paint);
        }
        List<CalendarInfo> days = days();
        for (int i = 0; i < days.size(); i++) {
            CalendarInfo day = days.get(i);
            if (day == null) {
                continue;
            }
            float cx = cell * (i % 7 + 0.5f);
            float top = headerHeight() + cellHeight() * (i / 7);
            CalendarInfo mark = schemes.get(day.toString());
            // Compared by yyyyMMdd strings because each days() call builds new objects.
            boolean isSelected = day.toString().equals(selected.toString());
            if (isSelected || mark != null) {
                // The selected colour wins over a mark's; when the day is not selected, mark is
                // non-null here.
                paint.setColor(isSelected ? SELECTED_COLOR : mark.getSchemeColor());
                canvas.drawCircle(cx, top + cellHeight() / 2, Math.min(cell, cellHeight()) / 2 - 2 * density, paint);
            }
            paint.setTextSize(15 * density);
            // The scheme text drawn below the number reuses this colour, so it is white on the
            // selected circle too.
            paint.setColor(isSelected ? Color.WHITE : day.toString().equals(today.toString()) ? TODAY_COLOR : Color.DKGRAY);
            canvas.drawText(String.valueOf(day.getDay()), cx, top + cellHeight() / 2, paint);
            if (mark != null && mark.getScheme() != null) {
                paint.setTextSize(9 * density);
                canvas.drawText(mark.getScheme(), cx, top + cellHeight() / 2 + 12 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    private static CalendarInfo info(Calendar day) {
        return new CalendarInfo(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar monthStart(CalendarInfo day) {
        // toCalendar clears the time fields, so the start is local midnight.
        Calendar start = day.toCalendar();
        start.set(Calendar.DAY_OF_MONTH, 1);
        return start;
    }

    private static Calendar weekStart(CalendarInfo day) {
        Calendar start = day.toCalendar();
        // Steps back to Sunday: a Wednesday (DAY_OF_WEEK 4) moves back 3 days, a Sunday stays.
        start.add(Calendar.DAY_OF_MONTH, 1 - start.get(Calendar.DAY_OF_WEEK));
        return start;
    }
}
