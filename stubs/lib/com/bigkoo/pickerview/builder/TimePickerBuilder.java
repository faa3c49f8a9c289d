package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Stand-in for the Android-PickerView library's TimePickerBuilder: collects the options of a
 * {@link TimePickerView} and builds it with a(). The picker is a dialog of plain number pickers,
 * so the wheel-only options (line spacing, label x-offsets, decor view, divider and outer text
 * colours) are accepted and have no effect.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels = {"", "", "", "", "", ""};
    private boolean cyclic;
    private String title;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private Integer submitColor;
    private Integer cancelColor;
    private Integer titleColor;
    private int titleSize;
    private Integer centerTextColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute and second are shown. */
    public TimePickerBuilder a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** Labels after year, month, day, hour, minute and second. */
    public TimePickerBuilder a(String year, String month, String day, String hour, String minute, String second) {
        this.labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    /** Whether the pickers wrap around. */
    public TimePickerBuilder a(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder a(String title) {
        this.title = title;
        return this;
    }

    /** The time shown first. */
    public TimePickerBuilder a(Calendar date) {
        this.date = date;
        return this;
    }

    /** Earliest and latest time that can be chosen; null leaves that end open. */
    public TimePickerBuilder a(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** Wheel line spacing: no effect. */
    public TimePickerBuilder a(float lineSpacingMultiplier) {
        return this;
    }

    /** Wheel label x-offsets: no effect. */
    public TimePickerBuilder a(int year, int month, int day, int hour, int minute, int second) {
        return this;
    }

    /** Decor view the wheel would be added to: no effect, the picker is a dialog. */
    public TimePickerBuilder a(ViewGroup decorView) {
        return this;
    }

    /** Confirm button colour. */
    public TimePickerBuilder a(int color) {
        this.submitColor = color;
        return this;
    }

    /** Cancel button colour. */
    public TimePickerBuilder b(int color) {
        this.cancelColor = color;
        return this;
    }

    /** Title colour. */
    public TimePickerBuilder c(int color) {
        this.titleColor = color;
        return this;
    }

    /** Title size in sp. */
    public TimePickerBuilder d(int size) {
        this.titleSize = size;
        return this;
    }

    /** Wheel divider colour: no effect. */
    public TimePickerBuilder e(int color) {
        return this;
    }

    /** Colour of the chosen values. */
    public TimePickerBuilder f(int color) {
        this.centerTextColor = color;
        return this;
    }

    /** Wheel outer text colour: no effect. */
    public TimePickerBuilder g(int color) {
        return this;
    }

    public TimePickerView a() {
        return new TimePickerView(context, listener, type, labels, cyclic, title, date, startDate, endDate,
                submitColor, cancelColor, titleColor, titleSize, centerTextColor);
    }
}
