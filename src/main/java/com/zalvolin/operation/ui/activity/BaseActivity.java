/*
 * Sets up swipe-back before the platform's onCreate, locks portrait, and reports page start and
 * end to TCAgent on each resume and pause. Each navigation helper pairs a start or finish call
 * with overridePendingTransition: new screens slide in from the right, a plain finish slides back
 * to the right, and variants give the reverse or no animation. A lazily created ProgressDialog and
 * the current contentFragment are shared state for subclasses, alongside title, text, toast and
 * presenter-shutdown helpers.
 */
package com.zalvolin.operation.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.R;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.Utils;

public class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    /**
     * Last fragment passed to switchFragment, compared by reference so a fragment is never
     * replaced by itself.
     */
    protected Fragment contentFragment;
    /**
     * Null until the first showProgressDialog call, then reused for every later dialog.
     */
    protected ProgressDialog mProgressDialog;
    protected BGASwipeBackHelper mSwipeBackHelper;

    /**
     * 初始化滑动返回。在 super.onCreate(savedInstanceState) 之前调用该方法
     */
    private void initSwipeBackFinish() {
        // The activity is both host and delegate, so it receives the swipe callbacks implemented
        // below.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        mSwipeBackHelper.a(true);
        mSwipeBackHelper.b(true);
        mSwipeBackHelper.c(true);
        mSwipeBackHelper.a(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.d(true);
        mSwipeBackHelper.e(true);
        mSwipeBackHelper.a(0.3f);
        mSwipeBackHelper.f(false);
    }

    //============================================  对话框  ==================================================================

    /**
     * 关闭加载框
     */
    public void dimissProgressDialog() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 重写返回动画
     */
    @Override
    public void finish() {
        // Every plain finish() slides this screen out to the right, the mirror of the
        // startActivity animation.
        super.finish();
        // 自定义动画函数
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * 主动finish()
     */
    public void finishBySelf() {
        // Calls super.finish() directly to skip the overridden finish() and use the forward slide
        // instead.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 无动画finish()
     */
    public void finishWithoutAnim() {
        super.finish();
        // Zero resource ids turn off both the enter and the exit animation.
        overridePendingTransition(0, 0);
    }

    // 是否支持滑动返回。这里在父类中默认返回 true 来支持滑动返回，如果某个界面不想支持滑动返回则重写该方法返回 false 即可
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called; the helper's first result decides whether its
        // second call runs.
        if (mSwipeBackHelper.a()) {
            return;
        }
        mSwipeBackHelper.d();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        // Set after super.onCreate for every subclass, so no screen built on this class rotates
        // unless it changes orientation itself.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);      //锁定竖屏
    }

    /**
     * 统计页面结束
     */
    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, Utils.getPageName(this));
    }

    /**
     * 统计页面开始
     */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, Utils.getPageName(this));
    }

    // BGASwipeBackHelper.Delegate 滑动返回的回调

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.e();
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    protected void setActionBarTitle(int resId) {
        // The current layout must contain txt_action_bar; otherwise findViewById returns null and
        // setText fails.
        setActionBarTitle(resId, (TextView) findViewById(R.id.txt_action_bar));
    }

    protected void setActionBarTitle(int resId, TextView view) {
        view.setText(getResources().getString(resId));
    }

    //========================  Title ==================================================================================
    protected void setActionBarTitle(String title) {
        setActionBarTitle(title, (TextView) findViewById(R.id.txt_action_bar));
    }

    protected void setActionBarTitle(String title, TextView view) {
        view.setText(title);
    }

    //===========================  TextView ====================================================================
    protected void setText(TextView view, String text) {
        // Null or empty text hides the view with GONE, freeing its space; any non-empty text makes
        // it visible again.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * 显示进度条 默认可Touch外消失，可求消失
     *
     * @param message 提示信息
     */
    protected void showProgressDialog(final String message) {
        // Exceptions are logged and swallowed only in this overload; the others let them
        // propagate.
        try {
            showProgressDialog(message, true, true);
        } catch (Exception e) {
            LogUtil.logError(e.toString());
        }
    }

    /**
     * 显示进度条 可Touch外消失，可求消失
     *
     * @param message     提示信息
     * @param cancelabled 未使用
     */
    protected void showProgressDialog(final String message, boolean cancelabled) {
        showProgressDialog(message, true, cancelabled);
    }

    /**
     * 显示进度条
     *
     * @param message                提示信息
     * @param canceledOnTouchOutside true可Touch外消失，可求消失
     * @param cancelabled            未使用
     */
    protected void showProgressDialog(String message, boolean canceledOnTouchOutside, boolean cancelabled) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        // While a dialog is up the call returns early: showProgressDialog("A") then ("B") keeps
        // "A" on screen.
        if (mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog.setMessage(message);
        // One flag drives both back-key and outside-touch dismissal, so false leaves the dialog to
        // be closed from code such as dimissProgressDialog.
        mProgressDialog.setCancelable(canceledOnTouchOutside);
        mProgressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mProgressDialog.show();
    }

    /**
     * 重写跳转方法，加上动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 重写跳转方法，加上动画
     */
    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 带动画的startActivityForResult
     */
    public void startActivityForResultWithAnim(Intent intent, int code) {
        // startActivityForResult itself is not overridden, so this is the way to get the slide
        // animation when requesting a result.
        super.startActivityForResult(intent, code);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 无动画跳转
     */
    public void startActivityWitoutAnim(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    //=========================== Presenter ================================================================

    /**
     * 停止Presenter
     *
     * @param presenter Presenter
     */
    protected void stopPresenter(Presenter presenter) {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * 停止Presenter
     *
     * @param presenters Presenter
     */
    protected void stopPresenter(Presenter... presenters) {
        // Each element goes through the single-argument overload, so null entries are skipped.
        for (Presenter presenter : presenters) {
            stopPresenter(presenter);
        }
    }

    /**
     * 切换fragment
     *
     * @param fragment 切换到的fragment
     * @return 成功true，失败false
     */
    protected boolean switchFragment(Fragment fragment) {
        if (contentFragment == fragment) {
            return false;
        }
        contentFragment = fragment;
        // The field is set before the commit runs, so a repeat call with the same fragment is
        // rejected even before this transaction executes.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commit();
        return true;
    }

    public void toast(String msg) {
        // Null or empty messages are ignored rather than showing an empty toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
