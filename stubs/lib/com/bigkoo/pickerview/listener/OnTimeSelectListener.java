package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the Android-PickerView library's OnTimeSelectListener: told the chosen time when
 * the picker is confirmed, with the view the picker was shown for (null if none).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
