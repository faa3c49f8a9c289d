package com.zalvolin.operation.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars. setStar fills the first n stars. While the bar is clickable (it is not by
 * default), tapping the n-th star sets the rating to n and tells the OnRatingChangeListener.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.rgb(0xFF, 0xB4, 0x00);
    private static final int COLOR_OFF = Color.LTGRAY;

    private TextView[] stars = new TextView[STAR_COUNT];
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        super(context);
        init(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            star.setPadding(6, 0, 6, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickable()) {
                        return;
                    }
                    setStar(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(count);
                    }
                }
            });
            stars[i] = star;
            addView(star);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    public void setStar(float rating) {
        int count = Math.round(rating);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setTextColor(i < count ? COLOR_ON : COLOR_OFF);
        }
    }

    public void setStar(int rating) {
        setStar((float) rating);
    }

    /**
     * A star code that is empty or not a number shows no stars.
     */
    public void setStar(String rating) {
        float value = 0;
        if (!TextUtils.isEmpty(rating)) {
            try {
                value = Float.parseFloat(rating.trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        setStar(value);
    }

    /**
     * The callers override either onRatingChange or onRatingChanged, so both have a default; the
     * bar calls onRatingChange, which falls through to onRatingChanged.
     */
    public interface OnRatingChangeListener {
        default void onRatingChange(float ratingCount) {
            onRatingChanged(ratingCount);
        }

        default void onRatingChanged(float ratingCount) {
        }
    }
}
