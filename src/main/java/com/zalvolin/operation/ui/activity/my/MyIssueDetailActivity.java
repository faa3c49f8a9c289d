/*
 * Fetches one issue by id and shows it, then lets the user either leave or hand the issue's reason
 * and solution back to the screen that opened this one. onCreate binds the views and calls
 * initData, which reads the intent extras and starts loadIssueDetail. The presenter callback
 * stores the result in issueItem, sets the state of the loading layout, and fills the text views
 * through showIssueDetail. After a failure, onRetry starts the load again, and the reference
 * button returns data only once issueItem is set.
 */
package com.zalvolin.operation.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.failure.IssueItemBean;
import com.zalvolin.operation.presenter.order.ProblemDetailPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

public class MyIssueDetailActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {

  @BindView(R.id.iv_back_action_bar)
  ImageView ivBackActionBar;
  @BindView(R.id.txt_action_bar)
  TextView txtActionBar;
  @BindView(R.id.issue_title)
  TextView issueTitle;
  @BindView(R.id.issue_refer_layout)
  LinearLayout issueReferLayout;
  @BindView(R.id.circle_grey)
  TextView circleGrey;
  @BindView(R.id.issue_type)
  TextView issueType;
  @BindView(R.id.issue_type_detail)
  TextView issueTypeDetail;
  @BindView(R.id.issue_type_layout)
  RelativeLayout issueTypeLayout;
  @BindView(R.id.circle_grey_device)
  TextView circleGreyDevice;
  @BindView(R.id.device_type)
  TextView deviceType;
  @BindView(R.id.device_type_detail)
  TextView deviceTypeDetail;
  @BindView(R.id.device_type_layout)
  RelativeLayout deviceTypeLayout;
  @BindView(R.id.circle_grey_device_number)
  TextView circleGreyDeviceNumber;
  @BindView(R.id.device_number)
  TextView deviceNumber;
  @BindView(R.id.device_number_detail)
  TextView deviceNumberDetail;
  @BindView(R.id.device_number_layout)
  RelativeLayout deviceNumberLayout;
  @BindView(R.id.circle_grey_issue_reason)
  TextView circleGreyIssueReason;
  @BindView(R.id.issue_reason)
  TextView issueReason;
  @BindView(R.id.issue_reason_detail)
  TextView issueReasonDetail;
  @BindView(R.id.issue_reason_layout)
  RelativeLayout issueReasonLayout;
  @BindView(R.id.circle_grey_issue_solve)
  TextView circleGreyIssueSolve;
  @BindView(R.id.issue_solve)
  TextView issueSolve;
  @BindView(R.id.issue_solve_detail)
  TextView issueSolveDetail;
  @BindView(R.id.issue_solve_layout)
  RelativeLayout issueSolveLayout;
  @BindView(R.id.btn_back)
  Button btnBack;
  @BindView(R.id.btn_reference)
  Button btnReference;
  /**
   * Read from the "issue_id" extra; when it is null, no request is sent.
   */
  private String issueId;
  /**
   * Taken from the "from" extra, or 0 when that extra is absent; the value 11 hides
   * issueReferLayout.
   */
  private int sourceType;
  /**
   * Stays null until a load succeeds, and while it is null the reference button does nothing.
   */
  private IssueItemBean issueItem;
  @BindView(R.id.networkloadinglayout)
  NetworkLoadingLayout networkloadinglayout;

  /**
   * TextUtils.isEmpty is true for both null and "", so an absent field shows the fixed placeholder
   * text rather than a blank row.
   */
  private void setTextOrDefault(String text, TextView textView) {
    textView.setText(TextUtils.isEmpty(text) ? "无" : text);
  }

  private void initData() {
    sourceType = getIntent().getIntExtra("from", 0);
    issueId = getIntent().getStringExtra("issue_id");
    if (sourceType == 11) {
      issueReferLayout.setVisibility(View.GONE);
    }
    networkloadinglayout.setOnRetryClickListner(this);
    loadIssueDetail();
  }

  private void loadIssueDetail() {
    // Each call creates a new presenter with this callback as its view, and that includes every
    // retry.
    ProblemDetailPresenter presenter = new ProblemDetailPresenter(this);
    presenter.init();
    presenter.setView(new HttpConnectView() {
      @Override public void onSuccess(Object result) {
        onIssueLoaded((IssueItemBean) result);
      }

      public void onIssueLoaded(IssueItemBean issue) {
        RequestUtil.toJson(issue);
        // Stored before showIssueDetail runs, because that method and the reference button read
        // the field, not the argument.
        MyIssueDetailActivity.this.issueItem = issue;

        networkloadinglayout.setLoadState(0);
        showIssueDetail();
      }

      @Override public void onConnectError(String error) {
        // Connection errors and HTTP errors set different load states, 2 and 6; issueItem keeps
        // whatever value it already had.
        networkloadinglayout.setLoadState(2);
        LogUtil.logError(error);
      }

      @Override public void onHttpError(String error) {
        networkloadinglayout.setLoadState(6);
        LogUtil.logError(error);
      }
    });
    // With no id the callback never fires, so the loading layout stays in whatever state it was
    // in.
    if (issueId != null) {
      presenter.loadProblemDetail(issueId);
    }
  }

  private void showIssueDetail() {
    // The title is shown as it comes, without the placeholder that the other fields use.
    issueTitle.setText(issueItem.getTitle());
    setTextOrDefault(issueItem.getFailure_name(), issueTypeDetail);
    setTextOrDefault(issueItem.getEqu_type_name(), deviceTypeDetail);
    setTextOrDefault(issueItem.getEqu_model(), deviceNumberDetail);
    setTextOrDefault(issueItem.getReason(), issueReasonDetail);
    setTextOrDefault(issueItem.getSolution(), issueSolveDetail);
  }

  /**
   * The loading layout calls this after a failure, and it repeats the whole fetch with the same
   * issueId.
   */
  @Override public void onRetry() {
    loadIssueDetail();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_issue_detail);
    // Views must be bound before initData runs, because initData uses issueReferLayout and
    // networkloadinglayout.
    ButterKnife.bind(this);
    setActionBarTitle(R.string.my_issues_detail);
    initData();
  }

  @OnClick({ R.id.iv_back_action_bar, R.id.btn_back, R.id.btn_reference })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back_action_bar:
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_reference:
        // If the detail has not arrived yet, a tap on the reference button is ignored and the
        // screen stays open.
        if (issueItem == null) {
          break;
        }
        Intent intent = new Intent();
        intent.putExtra("reason", issueItem.getReason());
        intent.putExtra("solution", issueItem.getSolution());
        // The caller receives RESULT_OK with the "reason" and "solution" extras. MyIssuesActivity
        // passes any RESULT_OK on to its own caller and then closes.
        setResult(RESULT_OK, intent);
        finish();
        break;
    }
  }
}
