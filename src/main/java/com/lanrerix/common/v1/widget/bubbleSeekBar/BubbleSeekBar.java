/*
 * A plain AppCompatSeekBar that takes a float maximum through a builder and reports touches to a
 * listener with extra callbacks. ConfigBuilder starts from the bar's current max and only changes
 * the bar when build() runs. setOnProgressChangedListener wraps the listener in a standard
 * OnSeekBarChangeListener, so a change, the start of a drag and the end of a drag each map to one
 * or more listener calls.
 */
package com.lanrerix.common.v1.widget.bubbleSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar whose range is set through its config builder and that reports its progress to an
 * OnProgressChangedListener.
 */
public class BubbleSeekBar extends AppCompatSeekBar {

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call makes a new builder, so settings on one builder are lost unless build() is called
     * on that same builder.
     */
    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    /**
     * Rounds to the nearest whole step, so 2.5f becomes 3 and 2.4f becomes 2.
     */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        // Replaces any listener set earlier, because a SeekBar holds only one change listener.
        // Each callback passes the int progress twice, as progress and as progressFloat, so the
        // float never has a fractional part.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // fromUser is always reported as true here, since tracking only starts from a
                // touch.
                listener.onStartTracking(BubbleSeekBar.this, getProgress(), getProgress(), true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The end of one drag makes three calls in a fixed order: action up, then release,
                // then finally. Each call gets the same progress value.
                listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgress());
                listener.onRelease(BubbleSeekBar.this, getProgress(), getProgress());
                listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgress(), true);
            }
        });
    }

    public class ConfigBuilder {
        /**
         * Read from the bar when the builder is created, so calling build() without max() keeps
         * the current maximum.
         */
        private float max = getMax();

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public void build() {
            // The float max is rounded to an int, so 9.6f becomes 10.
            setMax(Math.round(max));
        }
    }

    /**
     * Each screen takes the calls it needs: a change, the start of a drag, and its end (reported as
     * action up, release and finally).
     */
    public interface OnProgressChangedListener {
        default void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        default void onStartTracking(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        default void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        default void onRelease(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        default void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }
}
