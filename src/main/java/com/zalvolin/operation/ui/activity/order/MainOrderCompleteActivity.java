/*
 * Shows a paged, pull-to-refresh list of orders of the type passed in the launching intent, and
 * opens a detail screen for a tapped order. initViews attaches the presenter callback, the adapter
 * and the list listeners, then requests page 1. Each response reaches onDataLoaded, which replaces
 * the list for page 1 or appends for later pages, and decides whether further pulls are allowed. A
 * notification from OrderListManager only sets needRefresh; the reload of page 1 waits for the
 * next onResume. Registration with the manager happens in initViews and is undone in onDestroy.
 */
package com.zalvolin.operation.ui.activity.order;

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
import com.zalvolin.operation.adapter.MainOrderCompleteAdapter;
import com.zalvolin.operation.model.order.OrderInfoBean;
import com.zalvolin.operation.model.order.RspResultBean;
import com.zalvolin.operation.presenter.order.MainOrderListPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.order.observer.OrderListManager;
import com.zalvolin.operation.ui.activity.order.observer.OrderListObserver;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class MainOrderCompleteActivity extends BaseActivity implements OrderListObserver, NetworkLoadingLayout.OnRetryClickListner {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.search_result_list)
    XListView searchResultList;
    private List<OrderInfoBean> orderList;
    private MainOrderCompleteAdapter adapter;
    private MainOrderListPresenter presenter;
    private String webTitle;
    private String orderType;
    private boolean needRefresh;// 是否需要刷新页面
    /**
     * Page most recently requested. onDataLoaded reads it when the response arrives, so it must
     * still hold the number that request used.
     */
    private int page;// 第几页
    /**
     * Set only after a response, to page + 1; onLoadMore requests it.
     */
    private int nextPage;// 下一页

    /**
     * 加载指定页数据
     */
    private void loadPage(int next) {
        // Recording page before the request lets onDataLoaded tell a first-page reload from an
        // append. Page size is fixed at 20.
        page = next;
        presenter.loadOrderList(orderType, next, 20);
    }

    /**
     * 初始化试图
     */
    private void initViews() {
        OrderListManager.getInstance().addObserver(this);
        webTitle = getIntent().getStringExtra("web_title");
        orderType = getIntent().getStringExtra("order_type");
        setActionBarTitle(webTitle);

        orderList = new ArrayList<>();
        adapter = new MainOrderCompleteAdapter(this, orderList);
        presenter = new MainOrderListPresenter(this);
        presenter.initialize();
        // The callback is attached before loadPage(1) below sends the first request.
        presenter.setView(new HttpConnectView() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {// 成功
                onDataLoaded((RspResultBean<OrderInfoBean>) data);
            }

            @Override
            public void onConnectError(String data) {//发生连接异常
                networkloadinglayout.setLoadState(2);
            }

            @Override
            public void onHttpError(String data) {// http异常
                networkloadinglayout.setLoadState(6);
            }

            public void onDataLoaded(RspResultBean<OrderInfoBean> bean) {// 成功
                // Example: after page 2 arrives, nextPage becomes 3, which the next onLoadMore
                // requests.
                nextPage = page + 1;
                if (bean.getData_list() != null) {
                    for (OrderInfoBean o : bean.getData_list()) {
                        // Each order's derived time, rule and distance values are computed here,
                        // before the adapter receives the list.
                        o.setCtimeStr();
                        o.setDispatchTimeStr();
                        o.setAtimeStr();
                        o.setRuleTime();
                        o.setDistance();
                    }
                }

                if (page == 1) {
                    // Page 1 replaces the list outright, or uses an empty list when data_list is
                    // null, so a refresh discards earlier pages. orderList then refers to the
                    // response's list, which is why setOrders is called with it below.
                    orderList = bean.getData_list() != null ? bean.getData_list() : new ArrayList<OrderInfoBean>();
                } else if (bean.getData_list() != null) {
                    orderList.addAll(bean.getData_list());
                }

                adapter.setOrders(orderList);
                RequestUtil.toJson(orderList);
                searchResultList.stopRefresh();
                searchResultList.stopLoadMore();
                // Pull-to-load stays on only while fewer orders are held than total_num; 40 held
                // of 45 keeps it on, and 45 of 45 turns it off.
                if (orderList.size() >= bean.getTotal_num()) {
                    searchResultList.setPullLoadEnable(false);
                } else {
                    searchResultList.setPullLoadEnable(true);
                }
                if (orderList.size() == 0) {
                    networkloadinglayout.setLoadState(7);
                } else {
                    networkloadinglayout.setLoadState(0);
                }
            }
        });
        //加载数据
        loadPage(1);
        searchResultList.setAdapter(adapter);
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions are offset by one from orderList, so position 1 opens the first
                // order.
                OrderInfoBean order = orderList.get(position - 1);
                Intent intent;
                // Type "1" opens FailureOrderActivity; every other type, including null, opens
                // InspectOrderActivity.
                if ("1".equals(order.getType())) {//失败工单
                    intent = new Intent(MainOrderCompleteActivity.this, FailureOrderActivity.class);
                } else {//巡检工单
                    intent = new Intent(MainOrderCompleteActivity.this, InspectOrderActivity.class);
                }
                intent.putExtra("order_id", order.getId());
                intent.putExtra("from", 7);
                startActivityForResult(intent, 213);

            }

        });

        searchResultList.setPullLoadEnable(true);
        searchResultList.setPullRefreshEnable(true);
        searchResultList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {//刷新，加载第一页
                // Reloading page 1 replaces the whole list, not just its first 20 rows.
                loadPage(1);
            }
            @Override
            public void onLoadMore() {//加载下一页
                loadPage(nextPage);
            }
        });

        networkloadinglayout.setOnRetryClickListner(this);

    }
    @Override
    public void onRetryClick() {
        loadPage(1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order_result);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OrderListManager.getInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared right after the reload, so one notification causes one reload.
        if(needRefresh){
            loadPage(1);
            needRefresh =false;
        }
    }


    @OnClick(R.id.iv_back_action_bar)
    public void onViewClicked() {
        finish();
    }

    /**
     * Only marks the list stale; the reload happens on the next onResume.
     */
    @Override
    public void update(Observable observable, Object o) {
        needRefresh = true;
    }
}
