/*
 * Lists the user's issues one page at a time through ProblemPresenter, with pull-to-refresh,
 * pull-to-load-more and a delayed keyword search, and opens MyIssueDetailActivity when a row is
 * tapped. initView wires the list, the presenter callback, the list listeners and the search
 * watcher, then asks for page 1. Every request goes through loadPage, and every presenter callback
 * goes through finishLoading to stop whichever list indicator is running. The callbacks share
 * pageNum, searchKeyword, searchTriggered, refreshing and loadingMore.
 */
package com.zalvolin.operation.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.MyIssuesAdapter;
import com.zalvolin.operation.model.failure.IssueBean;
import com.zalvolin.operation.model.failure.IssueItemBean;
import com.zalvolin.operation.model.failure.IssueReqBean;
import com.zalvolin.operation.presenter.order.ProblemPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyIssuesActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {

  @BindView(R.id.iv_back_action_bar)
  ImageView ivBackActionBar;
  @BindView(R.id.txt_action_bar)
  TextView txtActionBar;
  private MyIssuesAdapter adapter;
  private Handler handler;
  /**
   * Holds the next page to request, one past the page last sent; a failed page is requested again.
   */
  private int pageNum;
  /**
   * Sent with every page request, including refreshes and load-more requests, until a later search
   * replaces it.
   */
  private String searchKeyword = "";
  /**
   * Set by a search and cleared by refresh, load-more and retry. While it is true, the search box
   * stays visible even when the result list is empty.
   */
  private boolean searchTriggered;
  private ProblemPresenter presenter;
  private boolean refreshing;
  private boolean loadingMore;
  private List<IssueItemBean> issues;
  private int sourceType;
  @BindView(R.id.et_search_main)
  EditText etSearchMain;
  @BindView(R.id.my_issues_list)
  XListView myIssuesList;
  @BindView(R.id.networkloadinglayout)
  NetworkLoadingLayout networkloadinglayout;

  private void loadPage(int pageNum) {
    // Example: loadPage(1) sets pageNum to 2 and requests page 1. A later load-more calls
    // loadPage(2), which sets pageNum to 3.
    this.pageNum = pageNum + 1;
    IssueReqBean requestBean = new IssueReqBean();
    requestBean.setPage_num(pageNum);
    requestBean.setPage_size(20);
    requestBean.setSearch(searchKeyword);
    presenter.submitProblem(requestBean);
  }

  private void initView() {
    // Passed on unchanged to the detail screen as its "from" extra.
    sourceType = getIntent().getIntExtra("from", 0);
    networkloadinglayout.setOnRetryClickListner(this);
    issues = new ArrayList<>();
    adapter = new MyIssuesAdapter(this, issues);
      myIssuesList.setAdapter(adapter);
      myIssuesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MyIssuesActivity.this, MyIssueDetailActivity.class);
        // The position is reduced by one before indexing issues, so list position 1 maps to the
        // first item.
        intent.putExtra("issue_id", issues.get(position - 1).getId());
        intent.putExtra("from", sourceType);
        startActivityForResult(intent, 207);
      }
    });
    presenter = new ProblemPresenter(this);
    presenter.init();
      presenter.setView(new HttpConnectView() {

      @Override public void onSuccess(Object result) {
        onIssuesLoaded((IssueBean) result);
      }

      public void onIssuesLoaded(IssueBean resultBean) {
        finishLoading();
        // pageNum is already one past the page that was sent, so a value of 2 or less means page 1
        // came back. Its rows replace the list, while rows from later pages are added to the end.
        if (pageNum <= 2) {
          issues = resultBean.getData_list();
        } else {
          issues.addAll(resultBean.getData_list());
        }
        adapter.setItems(issues);
        etSearchMain.setVisibility(View.VISIBLE);
        if (issues.size() == 0){
          if (searchTriggered){
            etSearchMain.setVisibility(View.VISIBLE);
          } else{
            etSearchMain.setVisibility(View.GONE);
          }
          networkloadinglayout.setLoadState(7);
        } else{
          networkloadinglayout.setLoadState(0);
          // Load-more stays enabled while fewer rows are shown than total_num. For example, with a
          // total of 45, it is still on after 40 rows and turns off once a third page brings the
          // count to 45.
          if (issues.size() >= resultBean.getTotal_num()){
              myIssuesList.setPullLoadEnable(false);
          } else{
              myIssuesList.setPullLoadEnable(true);
          }
        }
      }

      @Override public void onConnectError(String error) {
        // Saved before finishLoading, which resets refreshing. When a refresh fails, the loading
        // layout's state is left as it was.
        boolean wasRefreshing = refreshing;
        finishLoading();
        LogUtil.logError(error);
        etSearchMain.setVisibility(searchTriggered ? View.VISIBLE : View.GONE);
        if (pageNum <= 2 && !wasRefreshing) {
          networkloadinglayout.setLoadState(2);
        }
        // Undoes the increment made in loadPage, so the failed page is the one asked for next.
        // After a failed page 2, for example, pageNum drops from 3 back to 2.
        pageNum--;
      }

      @Override public void onHttpError(String error) {
        boolean wasRefreshing = refreshing;
        finishLoading();
        LogUtil.logError(error);
          etSearchMain.setVisibility(searchTriggered ? View.VISIBLE : View.GONE);
        if (pageNum <= 2 && !wasRefreshing) {
          networkloadinglayout.setLoadState(6);
        }
        pageNum--;
      }
    });
      myIssuesList.setXListViewListener(new XListView.IXListViewListener() {

      @Override public void onRefresh() {
        refreshing = true;
        searchTriggered = false;
        // A refresh starts again at page 1 but keeps the current searchKeyword, because loadPage
        // reads that field.
        loadPage(1);
      }

      @Override public void onLoadMore() {
        loadingMore = true;
        searchTriggered = false;
        loadPage(pageNum);
      }
    });
    etSearchMain.addTextChangedListener(new TextWatcher() {

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override public void afterTextChanged(Editable s) {
        scheduleSearch();
      }

    });
    loadPage(1);
  }

  private void scheduleSearch() {
    if (handler == null) {
      handler = new Handler();
    }
    // Every edit removes the pending search before posting a new one, so only the last edit within
    // 1000 ms sends a request.
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(new Runnable() {

      @Override public void run() {
        searchKeyword = etSearchMain.getText().toString();
        searchTriggered = true;
        loadPage(1);
      }
    }, 1000);
  }

  private void finishLoading() {
    // Stops only the indicator that was started and resets its flag, so the next callback sees no
    // request in progress.
    if (refreshing) {
      myIssuesList.stopRefresh();
      refreshing = false;
    }
    if (loadingMore) {
      myIssuesList.stopLoadMore();
      loadingMore = false;
    }
  }

  @Override public void onRetry() {
    searchTriggered = false;
    loadPage(1);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code is not checked, so any RESULT_OK from the detail screen passes its reason
    // and solution extras to this screen's caller, and then this screen closes.
    if (resultCode == RESULT_OK){
      setResult(RESULT_OK, data);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_issues);
    ButterKnife.bind(this);
    setActionBarTitle(R.string.my_issues);
    initView();
  }

  @Override protected void onDestroy() {
    // Removing pending callbacks stops a delayed search from calling loadPage after the screen is
    // destroyed.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
    presenter.onDestroy();
  }

  @OnClick(R.id.iv_back_action_bar) public void onViewClicked() {
    finish();
  }
}
