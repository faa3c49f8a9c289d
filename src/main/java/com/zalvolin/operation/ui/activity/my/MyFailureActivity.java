/*
 * Shows a paged list of failure items loaded through GetMyFailurePresenter, with pull-to-refresh,
 * load-more, retry and tap-to-open. Every load goes through loadPage, which requests 20 items of
 * the given page and stores the next page number in pageNum. The success callback uses pageNum to
 * decide whether to replace or append to failureItems, turns load-more on or off against the
 * server total, sets the loading layout's state and hands the list to the adapter. Refresh, retry
 * and a RESULT_OK return from the detail screen (request code 213) all reload page 1. The
 * presenter is stopped in onDestroy.
 */
package com.zalvolin.operation.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.MyFailureAdapter;
import com.zalvolin.operation.model.order.MyFailureBean;
import com.zalvolin.operation.model.order.MyFailureItemBean;
import com.zalvolin.operation.model.order.MyFailureRequestBean;
import com.zalvolin.operation.presenter.failure.GetMyFailurePresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The NetworkLoadingLayout calls onRetryClick when its retry control is used.
 */
public class MyFailureActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.my_failure_list)
    XListView myFailureList;

    /**
     * One request object is reused; loadPage overwrites its page fields before each request.
     */
    private MyFailureRequestBean requestBean;
    private GetMyFailurePresenter presenter;
    /**
     * Holds the page after the last one requested, not the current page; after loadPage(1) it is
     * 2.
     */
    private int pageNum;
    private MyFailureAdapter adapter;
    /**
     * The list shown by the adapter and indexed by item clicks; a first-page load replaces it with
     * the response's own list.
     */
    private List<MyFailureItemBean> failureItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_failure);
        ButterKnife.bind(this);
        initView();
    }

    private void loadPage(int pageNum) {
        // The parameter shadows the field. Trace: loadPage(1) stores 2 and requests page 1, then
        // onLoadMore calls loadPage(2), which stores 3 and requests page 2.
        this.pageNum = pageNum+1;
        requestBean.setPage_size(20);
        requestBean.setPage_num(pageNum);
        // The response arrives in the callback attached in initView, which reads pageNum to decide
        // whether to replace or append.
        presenter.loadMyFailure(requestBean);
    }

    @OnClick(R.id.iv_back_action_bar)
    public void onViewClicked() {
        finish();
    }

    private void initView() {
        setActionBarTitle(R.string.my_report_failure);
        networkloadinglayout.setOnRetryClickListner(this);
        requestBean = new MyFailureRequestBean();
        presenter = new GetMyFailurePresenter(this);
        presenter.init();
        // The callback is attached before the first loadPage call at the end of initView, which
        // also needs requestBean to exist.
        presenter.attachView(new HttpConnectView() {
            @Override
            public void onSuccess(Object data) {
                onDataLoaded((MyFailureBean) data);
            }

            public void onDataLoaded(MyFailureBean bean) {
                myFailureList.stopRefresh();
                myFailureList.stopLoadMore();
                // the first page replaces the list, later pages are appended
                if (pageNum <= 2) {
                    failureItems = bean.getData_list();
                } else {
                    failureItems.addAll(bean.getData_list());
                }
                // Example: holding 40 items of total_num 45 keeps load-more on; holding 45 turns
                // it off.
                if(failureItems.size()>=bean.getTotal_num()){
                    myFailureList.setPullLoadEnable(false);
                }else{
                    myFailureList.setPullLoadEnable(true);
                }
                if(failureItems.size()==0){
                    // State 7 is used for an empty result and 0 when there are items to show.
                    networkloadinglayout.setState(7);
                }else{
                    networkloadinglayout.setState(0);
                }
                // Needed after a first-page load because failureItems then refers to a new list
                // rather than the one the adapter was built with.
                adapter.setItems(failureItems);
            }

            @Override
            public void onConnectError(String msg) {
                // A connection failure sets state 2, while an HTTP error sets state 6.
                networkloadinglayout.setState(2);
            }

            @Override
            public void onHttpError(String msg) {
                networkloadinglayout.setState(6);
            }
        });

        // Refresh is on from the start; load-more is switched on or off by each response.
        myFailureList.setPullRefreshEnable(true);
        myFailureList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadPage(pageNum);
            }
        });
        myFailureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyFailureActivity.this,FailureOrderActivity.class);
                // position - 1 skips the list header
                intent.putExtra("order_id",failureItems.get(position-1).getId());
                intent.putExtra("from", 6);
                // Request code 213 ties this launch to onActivityResult, which reloads page 1 on
                // RESULT_OK.
                startActivityForResultWithAnim(intent, 213);
            }
        });
        // The list is created before the adapter, so the adapter and the click handler start with
        // the same empty list before the first load.
        failureItems = new ArrayList<>();
        adapter = new MyFailureAdapter(this,failureItems);
        myFailureList.setAdapter(adapter);
        loadPage(1);
    }

    @Override
    public void onRetryClick() {
        // Retry always starts again from page 1, whatever page failed.
        loadPage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter created in initView through BaseActivity's stopPresenter.
        stopPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 213 reloads the list, replacing it with a fresh
        // first page.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case 213:
                    loadPage(1);
                    break;
            }
        }
    }
}
