/*
 * Routes clicks from the positive, negative and confirm buttons, told apart by view id, to one of
 * two listener interfaces. A click on a button with no listener set, or on any other view, does
 * nothing.
 */
package com.zalvolin.operation.utils;

import android.view.View;

import com.zalvolin.operation.R;

public class MyDialog implements View.OnClickListener{

    private ButtonClickListener clickListener;
    private ButtonConfirmClickListener confirmClickListener;

    @Override
    public void onClick(View v) {
        // Each case checks its listener for null before calling it.
        switch (v.getId()) {
            case R.id.positive_button:
                if (clickListener != null) {
                    clickListener.onPositive();
                }
                break;
            case R.id.negative_button:
                if (clickListener != null) {
                    clickListener.onNegative();
                }
                break;
            case R.id.confirm_button:
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirm();
                }
                break;
        }
    }

    /**
     * 两个按钮点击回调接口
     */
    public interface ButtonClickListener {

        void onPositive();

        void onNegative();
    }

    /**
     * 有一个按钮的点击回调接口
     */
    public interface ButtonConfirmClickListener {

        void onConfirm();

    }
}
