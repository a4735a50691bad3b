// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview.view), which no reachable
// registry serves: a bottom dialog with the wheels between a cancel and a submit button.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Builds the dialog on the first show and reuses it; cancel only closes, while submit calls
 * onSubmit before closing.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected Dialog dialog;
    protected int submitColor;
    protected int cancelColor;

    protected BasePickerView(Context context, int submitColor, int cancelColor) {
        this.context = context;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    /** The wheels, between the buttons. */
    protected abstract View createWheels();

    /** The submit button was pressed. */
    protected abstract void onSubmit(View button);

    public void show() {
        if (dialog == null) {
            // A Dialog here, while the library by default lays the picker over the activity's
            // decor view.
            dialog = new Dialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            LinearLayout bar = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setTextColor(cancelColor);
            cancel.setOnClickListener(v -> dialog.dismiss());
            Button submit = new Button(context);
            submit.setText("确定");
            submit.setTextColor(submitColor);
            submit.setOnClickListener(v -> {
                onSubmit(v);
                dialog.dismiss();
            });
            bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(bar);
            root.addView(createWheels());
            dialog.setContentView(root);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }
}
