// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): year, month, day,
// hour and minute wheels within the given range; the type array says which are shown.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * One NumberPicker per Calendar field; submit reads the shown wheels back and clamps the time into
 * the range.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;
    private final boolean[] type;
    private final String[] labels;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start, Calendar end,
                          boolean[] type, String[] labels, int submitColor, int cancelColor) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
        this.date = (Calendar) date.clone();
        this.start = start;
        this.end = end;
        this.type = type;
        this.labels = labels;
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(FIELDS[i] == Calendar.YEAR ? start.get(Calendar.YEAR) : date.getActualMinimum(FIELDS[i]) + offset);
            // Day bounds come from the initial date's month and do not follow the month wheel,
            // unlike the library, which recounts the days for each month.
            wheel.setMaxValue(FIELDS[i] == Calendar.YEAR ? end.get(Calendar.YEAR) : date.getActualMaximum(FIELDS[i]) + offset);
            wheel.setValue(date.get(FIELDS[i]) + offset);
            wheel.setContentDescription(labels[i]);
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    /**
     * The picked time, held within the range.
     */
    @Override
    protected void onSubmit(View button) {
        Calendar picked = (Calendar) date.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            picked.set(FIELDS[i], type[i] ? wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0) : 0);
        }
        if (picked.before(start)) picked = (Calendar) start.clone();
        if (picked.after(end)) picked = (Calendar) end.clone();
        listener.onTimeSelect(picked.getTime(), button);
    }
}
