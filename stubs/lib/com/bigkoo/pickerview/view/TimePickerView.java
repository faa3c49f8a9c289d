package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the Android-PickerView library's TimePickerView: a dialog with one NumberPicker
 * for each shown field (year, month, day, hour, minute, second), kept within the start and end
 * set on the builder. On confirm the chosen time goes to the OnTimeSelectListener; fields that are
 * not shown keep their value from the shown date.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final boolean cyclic;
    private final String title;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Integer submitColor;
    private final Integer cancelColor;
    private final Integer titleColor;
    private final int titleSize;
    private final Integer centerTextColor;
    private Calendar date;

    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private Calendar current;
    private View clickedView;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
                          boolean cyclic, String title, Calendar date, Calendar startDate, Calendar endDate,
                          Integer submitColor, Integer cancelColor, Integer titleColor, int titleSize,
                          Integer centerTextColor) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.labels = labels;
        this.cyclic = cyclic;
        this.title = title;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.titleColor = titleColor;
        this.titleSize = titleSize;
        this.centerTextColor = centerTextColor;
    }

    /** The time shown when the picker opens. */
    public void a(Calendar date) {
        this.date = date;
    }

    /** Shows the picker. */
    public void c() {
        show(null);
    }

    /** Shows the picker for this view, which is handed back with the chosen time. */
    public void a(View v) {
        show(v);
    }

    private void show(View v) {
        clickedView = v;
        current = Calendar.getInstance();
        if (date != null) {
            current.setTimeInMillis(date.getTimeInMillis());
        }
        clamp(current);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = null;
            if (i >= type.length || !type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (centerTextColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(centerTextColor);
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onPicked(index, newVal);
                }
            });
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            String label = i < labels.length ? labels[i] : null;
            if (label != null && label.length() > 0) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                row.addView(labelView);
            }
        }
        refresh();

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onTimeSelect(new Date(current.getTimeInMillis()), clickedView);
                        }
                    }
                })
                .setNegativeButton("取消", null);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics()));
            titleView.setPadding(padding, padding, padding, padding);
            if (titleSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
            if (titleColor != null) {
                titleView.setTextColor(titleColor);
            }
            builder.setCustomTitle(titleView);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        if (submitColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
        if (cancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
    }

    /**
     * A picked value replaces that field; the day is cut to the length of the month, and the
     * whole time is then brought back within the range.
     */
    private void onPicked(int index, int value) {
        int field = FIELDS[index];
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        if (field == Calendar.MONTH) {
            current.set(Calendar.MONTH, value - 1);
        } else if (field != Calendar.DAY_OF_MONTH) {
            current.set(field, value);
        } else {
            day = value;
        }
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp(current);
        refresh();
    }

    private void clamp(Calendar calendar) {
        if (startDate != null && calendar.before(startDate)) {
            calendar.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && calendar.after(endDate)) {
            calendar.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    /**
     * Sets each picker's bounds and value from the current time. A field is bounded by the start
     * (or end) only while every larger field equals the start's (or end's).
     */
    private void refresh() {
        boolean atStart = startDate != null;
        boolean atEnd = endDate != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int shift = field == Calendar.MONTH ? 1 : 0;
            int min;
            int max;
            if (field == Calendar.YEAR) {
                min = MIN_YEAR;
                max = MAX_YEAR;
            } else {
                min = current.getActualMinimum(field) + shift;
                max = current.getActualMaximum(field) + shift;
            }
            if (atStart) {
                min = startDate.get(field) + shift;
            }
            if (atEnd) {
                max = endDate.get(field) + shift;
            }
            int value = current.get(field) + shift;
            NumberPicker picker = pickers[i];
            if (picker != null) {
                // Whichever bound moves away first, so the minimum never passes the maximum.
                if (min > picker.getMaxValue()) {
                    picker.setMaxValue(max);
                    picker.setMinValue(min);
                } else {
                    picker.setMinValue(min);
                    picker.setMaxValue(max);
                }
                picker.setValue(value);
                picker.setWrapSelectorWheel(cyclic);
            }
            atStart = atStart && current.get(field) == startDate.get(field);
            atEnd = atEnd && current.get(field) == endDate.get(field);
        }
    }
}
