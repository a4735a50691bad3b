// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): one wheel of options.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * One wheel of String.valueOf texts; submit reports its index, with options2 and options3 always
 * 0, unlike the library's three linked wheels.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options;
    private NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
    }

    public void setPicker(List<T> options) {
        this.options = options;
    }

    @Override
    protected View createWheels() {
        wheel = new NumberPicker(context);
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        return wheel;
    }

    @Override
    protected void onSubmit(View button) {
        listener.onOptionsSelect(wheel.getValue(), 0, 0, button);
    }
}
