/*
 * A themed Dialog built from dialog_layout whose title, message, buttons and divider lines are
 * toggled by setters before show. The constructor inflates the layout and caches every view, and
 * all setters rely on that. The three buttons send clicks to this class, which forwards them to
 * the two-button or one-button listener without dismissing the dialog itself. Registering either
 * listener also makes the dialog non-cancelable.
 */
package com.zalvolin.operation.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.operation.R;

public class MyDialog2 extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private Button confirmButton;
    private View titleLine;
    private View buttonLine;

    private LinearLayout dialogLayout;
    private LinearLayout buttonLayout;
    private Context context;

    private ButtonClickListener clickListener;
    private ButtonConfirmClickListener confirmClickListener;

    public MyDialog2(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;

        // The views are found once and cached; the setters below use these fields directly, so
        // each id must exist in dialog_layout.
        initViews();
    }

    private void initViews() {
        // setContentView must come first, because findViewById searches the content set here.
        setContentView(R.layout.dialog_layout);

        // 标题
        titleView = (TextView) findViewById(R.id.dialog_title);
        // 对话框内容
        messageView = (TextView) findViewById(R.id.dialog_message);
        // 确认按钮
        positiveButton = (Button) findViewById(R.id.positive_button);
        // 取消按钮
        negativeButton = (Button) findViewById(R.id.negative_button);
        // 确定按钮
        confirmButton = (Button) findViewById(R.id.confirm_button);
        // 中间横线
        titleLine = (View) findViewById(R.id.dialog_view_line);
        // 按钮中间竖线
        buttonLine = (View) findViewById(R.id.dialog_btn_line);
        // LinearLayout 方便直接替换背景
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        // 按钮部分的layout
        buttonLayout = (LinearLayout) findViewById(R.id.dialog_buttonLayout);

        // 分别添加三个按钮的点击监听
        negativeButton.setOnClickListener(this);
        // All three buttons share this class's onClick, which tells them apart by id.
        positiveButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    /**
     * 隐藏标题
     */
    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * 设置对话框背景
     */
    @SuppressLint("NewApi")
    public void setDialogBackground(Drawable drawable) {
        // The drawable goes on the root layout, so it replaces the background behind title,
        // message and buttons alike.
        dialogLayout.setBackground(drawable);
    }

    /**
     * 设置两个按钮的点击事件
     *
     * @param listener ‘确定’和‘取消’按钮的监听事件
     */
    public void setClickListener(ButtonClickListener listener) {
        // A null listener is ignored rather than clearing the old one, leaving cancelable as it
        // was; a non-null one stops back presses and outside touches from closing the dialog.
        if (listener != null) {
            clickListener = listener;
            this.setCancelable(false);
        }
    }

    /**
     * 设置只有一个按钮的点击事件
     *
     * @param listener 只有’确定’按钮的监听事件
     */
    public void setConfirmClickListener(ButtonConfirmClickListener listener) {
        // Same rule as setClickListener: null is ignored, and a non-null listener turns off
        // cancel.
        if (listener != null) {
            confirmClickListener = listener;
            this.setCancelable(false);
        }
    }

    /**
     * 设置标题，如果传进来的 String 为 null 或空串，不显示标题
     *
     * @param text 标题文本
     */
    public void setTitleText(String text) {
        // Both null and the empty string hide the title view; any other text shows it.
        if (text != null && !text.equals("")) {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

    }

    /**
     * 是否只显示一个按钮
     *
     * @param isOnly 是否只有一个按钮，false表示多个按钮，true 表示一个按钮
     */
    public void setConfirmOnly(boolean isOnly) {
        // The two-button row and the single confirm button are exclusive; whichever is not chosen
        // is hidden.
        if (isOnly) {
            buttonLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
        }
    }

    /**
     * 不显示标题和内容之间的横线
     */
    public void hideTitleLine() {
        titleLine.setVisibility(View.GONE);
    }

    /**
     * 设置中间消息
     *
     * @param text 文本内容
     */
    public void setMessage(String text) {
        messageView.setText(text);
    }

    /**
     * 不显示底部按钮中间的竖线
     */
    public void hideButtonLine() {
        buttonLine.setVisibility(View.GONE);
    }

    /**
     * 设置确定按钮文本，如果传进来的字符串为 null，不显示该按钮
     *
     * @param text 按钮的文本内容
     */
    public void setPositiveText(String text) {
        // A null text hides the button instead of showing an empty one; setNegativeText follows
        // the same rule.
        if (text == null) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(text);
        }

    }

    /**
     * 设置取消按钮文本，如果传进来的字符串为 null，不显示该按钮
     *
     * @param text 按钮的文本内容
     */
    public void setNegativeText(String text) {
        if (text == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // No case dismisses the dialog, so a callback must call dismiss if it should close; an
        // unset listener leaves the button inert.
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

    @Override
    public void setTitle(int titleId) {
        // Unlike setTitleText, this override always shows the title view, taking text from a
        // string resource id.
        titleView.setText(titleId);
        titleView.setVisibility(View.VISIBLE);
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
