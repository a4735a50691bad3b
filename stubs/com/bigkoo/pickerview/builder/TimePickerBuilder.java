// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects settings for build; with no range set, the year wheel holds only the date's year, not
 * the library's 1900 to 2100.
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date = Calendar.getInstance();
    private Calendar start;
    private Calendar end;
    private int submitColor = 0xFF057DFF;
    private int cancelColor = 0xFF057DFF;
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels = {"年", "月", "日", "时", "分", "秒"};
    private boolean centerLabel = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * Never passed on, so unlike in the library it has no effect.
     */
    public TimePickerBuilder isCenterLabel(boolean center) {
        centerLabel = center;
        return this;
    }

    public TimePickerView build() {
        Calendar from = start != null ? start : date;
        Calendar to = end != null ? end : date;
        return new TimePickerView(context, listener, date, from, to, type, labels, submitColor, cancelColor);
    }
}
