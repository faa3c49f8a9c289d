/*
 * Base fragment giving subclasses small UI helpers: toasts, rows that hide when their text is
 * empty, and a single progress dialog. It also tears down presenters and reports page start and
 * end to TCAgent on resume and pause. The progress dialog is the only shared state: showProgress
 * replaces it and dismissProgress closes it if it is showing.
 */
package com.zalvolin.operation.ui.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.Utils;

public class BaseFragment<T> extends Fragment {

    private ProgressDialog progressDialog;

    protected void showToast(String des){
        // A null or empty message shows nothing.
        if(!TextUtils.isEmpty(des)){
            Toast.makeText(getActivity(), des, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 内容为空则隐藏
     */
    protected void bindTextOrHide(LinearLayout layout, TextView view,String content){
        // Null or empty content hides the whole row, label included, instead of showing a blank
        // value.
        if(TextUtils.isEmpty(content)){
            layout.setVisibility(View.GONE);
        }else{
            layout.setVisibility(View.VISIBLE);
            view.setText(content);
        }
    }

    protected void dismissProgress(){
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    protected void showProgress(String msg){
        // Errors while creating or showing the dialog are logged rather than passed to the caller;
        // this variant makes the dialog cancelable.
        try {
            showProgress(msg, true);
        } catch (Exception e) {
            LogUtil.logError(e.toString());
        }
    }

    protected void showProgress(String msg, boolean cancelable){
        // Each call dismisses and replaces the stored dialog, so only the most recent one is
        // showing.
        dismissProgress();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }


    protected void runPresenter(Presenter presenter){
        if(presenter!=null){
            presenter.onDestroy();
        }
    }

    /**
     * Calls onDestroy on each presenter in argument order; runPresenter skips any null entries.
     */
    protected void runPresenters(Presenter... presenters){
        for(Presenter p: presenters){
            runPresenter(p);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), Utils.getChannel(getActivity()));//统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page session that onResume opened, using the same arguments.
        TCAgent.onPageEnd(getActivity(), Utils.getChannel(getActivity()));
    }
}
