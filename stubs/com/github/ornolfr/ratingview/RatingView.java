// Stand-in for RatingView (com.github.ornolfr.ratingview), which no reachable registry serves: five
// stars on Android's RatingBar, reporting the old and the new rating.
package com.github.ornolfr.ratingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RatingView extends RatingBar {
    private float lastRating;

    public interface OnRatingChangedListener {
        void onRatingChange(float oldRating, float newRating);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1f);
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            float old = lastRating;
            lastRating = rating;
            listener.onRatingChange(old, rating);
        });
    }

    @Override
    public void setRating(float rating) {
        lastRating = rating;
        super.setRating(rating);
    }
}
