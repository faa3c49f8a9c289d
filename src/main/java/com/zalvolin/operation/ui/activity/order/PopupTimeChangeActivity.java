/*
 * Pops up a form for choosing a new time and entering a remark. Tapping the time field opens a
 * wheel picker preset to the current minute. A pick is accepted only if DateUtil reports it later
 * than now and no more than 10 days ahead, and then it is shown as "yyyy-MM-dd HH:mm" and its
 * epoch millis are stored. Confirm returns the millis, the shown text and the remark with
 * RESULT_OK, unless the field still shows the placeholder. Every finish plays a slide-out exit
 * animation.
 */
package com.zalvolin.operation.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalvolin.operation.R;
import com.zalvolin.operation.utils.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 修改时间，选择的时间需大于当前时间且在10天以内
 */
public class PopupTimeChangeActivity extends AppCompatActivity {

    @BindView(R.id.popup_activity_content)
    FrameLayout popupActivityContent;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.et_change_time)
    EditText etChangeTime;
    @BindView(R.id.et_change_time_comment)
    EditText etChangeTimeComment;
    @BindView(R.id.change_time_confirm)
    TextView changeTimeConfirm;

    /**
     * Epoch milliseconds of the last accepted pick, kept as a string. It stays null until a pick
     * passes both checks, and a rejected pick leaves the previous value in place.
     */
    private String changeTimeMillis;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.popup_slide_out);
    }



    /**
     * A new formatter is built on each call, using the device's default time zone and locale.
     * Example: 3 March 2024 at 14:07 formats as "2024-03-03 14:07".
     */
    private String formatDate(Date date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_time_change);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_close, R.id.change_time_confirm, R.id.et_change_time, R.id.popup_activity_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the surrounding content area dismisses the popup, the same as the close
            // icon.
            case R.id.popup_activity_content:
            case R.id.img_close:
                finish();
                break;
            case R.id.change_time_confirm:
                confirmChangeTime();
                break;
            case R.id.et_change_time:
                showTimePicker(etChangeTime);
                break;
        }
    }

    private void confirmChangeTime() {
        // Compares the displayed text with the literal placeholder. While it matches, the result
        // code is set to 0 and the popup stays open.
        if (etChangeTime.getText().toString().equals("请选择")) {
            setResult(0);
            Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
        } else {
            Intent resultData = new Intent();
            // The key is spelled "millies" as shown. A receiver must use this exact spelling, and
            // the value may be null if no pick was ever accepted.
            resultData.putExtra("change_time_millies", changeTimeMillis);
            resultData.putExtra("change_time",etChangeTime.getText().toString());
            resultData.putExtra("remark",etChangeTimeComment.getText().toString());
            setResult(RESULT_OK, resultData);
            finish();
        }
    }

    private void showTimePicker(final TextView timeView) {
        Date date = new Date(System.currentTimeMillis());
        // Each field is formatted with a trailing space. Double.parseDouble trims whitespace
        // before parsing, and the result is cast to int. At 09:05, for example, "09 " parses to
        // 9.0 and the minute "05 " parses to 5.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(date));
        int hour = (int) Double.parseDouble(new SimpleDateFormat("HH ").format(date));
        int minute = (int) Double.parseDouble(new SimpleDateFormat("mm ").format(date));
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so the one-based "MM" value is reduced by one. For
        // March, 3 becomes 2.
        selectedDate.set(year, month - 1, day, hour, minute);
        TimePickerView pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Date currentDate = new Date();
                // A result of zero or less from DateUtil.millisBetweenDates rejects the pick with
                // the must-be-later message, and neither the text nor the millis change.
                long l = DateUtil.millisBetweenDates(currentDate, date);
                if (l <= 0) {
                    Toast.makeText(PopupTimeChangeActivity.this, "选择时间必须大于当前时间", Toast.LENGTH_LONG).show();
                    return;
                }
                // A day count of up to 10, inclusive, is accepted. Anything above that shows the
                // 10-day message and keeps the previous selection.
                int durationDays = DateUtil.daysBetweenDates(currentDate, date);
                if (durationDays <= 10) {
                    timeView.setText(formatDate(date));
                    // The millis are stored together with the displayed text, so confirm returns
                    // both for the same pick.
                    PopupTimeChangeActivity.this.changeTimeMillis = String.valueOf(date.getTime());
                } else {
                    Toast.makeText(PopupTimeChangeActivity.this, "选择时间必须在10天以内", Toast.LENGTH_LONG).show();
                }
            }
        })
                .a(new boolean[]{true, true, true, true, true, false})
                .a("年", "月", "日", "时", "分", "")
                .a(false) //是否循环显示
                .a("选择时间")
                .c(getResources().getColor(R.color.main_txt_color))
                .a(getResources().getColor(R.color.my_orange_bg))
                .b(getResources().getColor(R.color.my_orange_bg))
                .e(getResources().getColor(R.color.my_orange_bg))
                .f(getResources().getColor(R.color.my_orange_bg))
                .g(getResources().getColor(R.color.sub_txt_color))
                .a(startDate)
                .d(21)   // 标题文字大小
                .a(1.2F) // 设置间距倍数
                .a(-10, 0, 10, 0, 0, 0)
                .a(selectedDate, null)
                .a((ViewGroup) null)
                .a();
        pvCustomTime.a(Calendar.getInstance());
        pvCustomTime.c();
    }
}
