package com.lanrerix.common.core.stack;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts 60 seconds down on a text button, which cannot be clicked meanwhile; at the end it shows
 * the given text and can be clicked again.
 */
public class CountdownButton {
    private static final long TOTAL_MS = 60_000L;

    private final TextView button;
    private final String finishText;
    private OnTickListener onTickListener;

    public interface OnTickListener {
        void onTick(TextView button);
    }

    public CountdownButton(TextView button, String finishText) {
        this.button = button;
        this.finishText = finishText;
    }

    public void setOnTickListener(OnTickListener listener) {
        this.onTickListener = listener;
    }

    public void start() {
        button.setEnabled(false);
        new CountDownTimer(TOTAL_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s");
                if (onTickListener != null) {
                    onTickListener.onTick(button);
                }
            }

            @Override
            public void onFinish() {
                button.setText(finishText);
                button.setEnabled(true);
            }
        }.start();
    }
}
