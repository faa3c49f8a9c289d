/*
 * Shows paged results of an order search whose criteria arrive in the intent as a serialized
 * SearchOrderBean under "search_bean". loadPage writes the page number and a page size of 20 into
 * that bean and passes it to MainOrderPresenter. The anonymous HttpConnectView then merges each
 * response into orderList, refreshes the adapter, and sets pull-to-load and the loading layout's
 * status. currentPage and nextPage are shared by loadPage, that callback and the XListView
 * listener. Refresh and retry request page 1, while load-more requests nextPage. Tapping a row
 * opens a failure or inspection detail screen according to the order's type.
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
import com.zalvolin.operation.adapter.SearchOrderAdapter;
import com.zalvolin.operation.model.order.MainOrderBean;
import com.zalvolin.operation.model.order.OrderItemBean;
import com.zalvolin.operation.model.order.SearchOrderBean;
import com.zalvolin.operation.presenter.order.MainOrderPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderResultActivity  extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.search_result_list)
    XListView searchResultList;
    /**
     * Holds the rows shown; it is replaced on a page-1 response and appended to otherwise. The row
     * click handler indexes this field directly.
     */
    private List<OrderItemBean> orderList;
    /**
     * currentPage is the page most recently requested and is read by the response callback.
     * nextPage is set from it once a response arrives.
     */
    private int currentPage;
    private int nextPage;
    private SearchOrderAdapter searchOrderAdapter;
    private SearchOrderBean searchBean;
    private MainOrderPresenter mainOrderPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order_result);
        ButterKnife.bind(this);
        initViews();
    }
    /**
     * If the intent carried no search bean, nothing is requested and the list and loading layout
     * are left as they are.
     */
    private void loadPage(int page) {
        if (searchBean != null) {
            // currentPage is recorded before the request so that the callback knows whether to
            // replace or append.
            currentPage = page;
            searchBean.setPage_num(page);
            searchBean.setPage_size(20);
            mainOrderPresenter.searchOrders(searchBean);
            RequestUtil.toJson(searchBean);
        }
    }

    private void initViews(){
        setActionBarTitle(R.string.search_order_result);
        // getSerializableExtra returns null when the extra is absent; loadPage then does nothing.
        searchBean = (SearchOrderBean) getIntent().getSerializableExtra("search_bean");
        orderList = new ArrayList<OrderItemBean>();
        searchOrderAdapter = new SearchOrderAdapter(SearchOrderResultActivity.this,orderList);
        mainOrderPresenter = new MainOrderPresenter(this);
        mainOrderPresenter.initialize();
        // The view callback is attached before the first loadPage call, so the first response has
        // somewhere to go.
        mainOrderPresenter.setView(new HttpConnectView() {
            @Override
            public void onConnectError(String error) {
                // Either indicator may be running, because the request could come from refresh or
                // load-more, so both are stopped. Connection errors and HTTP errors set different
                // status codes on the loading layout.
                searchResultList.stopRefresh();
                searchResultList.stopLoadMore();
                networkloadinglayout.setStatus(2);
            }

            @Override
            public void onHttpError(String error) {
                searchResultList.stopRefresh();
                searchResultList.stopLoadMore();
                networkloadinglayout.setStatus(6);
            }

            @Override
            public void onSuccess(Object data) {
                handleOrderList((MainOrderBean)data);
            }

            public void handleOrderList(MainOrderBean data) {
                // Advances the page even when the response list is null; after a page-3 response,
                // load-more asks for page 4.
                nextPage = currentPage + 1;
                if (data.getData_list() != null) {
                    // Each item's display fields are computed before the list reaches the adapter.
                    for (OrderItemBean orderItemBean : data.getData_list()) {
                        orderItemBean.setCtimeStr();
                        orderItemBean.setDispatchTimeStr();
                        orderItemBean.setAtimeStr();
                        orderItemBean.setRuleTime();
                        orderItemBean.setDistance();
                    }
                }
                // A page-1 response discards earlier rows, so refresh and retry start over; a null
                // list becomes an empty one.
                if(currentPage == 1) {
                    orderList = data.getData_list() != null ? data.getData_list() : new ArrayList<OrderItemBean>();
                } else if (data.getData_list() != null) {
                    orderList.addAll(data.getData_list());
                }
                searchOrderAdapter.setItems(orderList);
                searchResultList.stopRefresh();
                searchResultList.stopLoadMore();
                // Example with total_num 45 and pages of 20: after page 2 there are 40 rows and
                // loading stays on, after page 3 there are 45 and it is turned off. An empty
                // result with total 0 also turns it off.
                if (orderList.size() >= data.getTotal_num()) {
                    searchResultList.setPullLoadEnable(false);
                } else {
                    searchResultList.setPullLoadEnable(true);
                }
                // An empty result and a non-empty one set different statuses on the loading
                // layout.
                if (orderList.size() == 0) {
                    networkloadinglayout.setStatus(4);
                }else {
                    networkloadinglayout.setStatus(0);
                }
            }
        });
        loadPage(1);
        searchResultList.setAdapter(searchOrderAdapter);
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list's positions run one ahead of orderList's indexes, hence position - 1.
                OrderItemBean item = orderList.get(position -1);
                Intent intent;
                // Only the type "1" opens the failure screen; any other value, including null,
                // opens the inspection screen.
                if("1".equals(item.getType())){//故障服务
                    intent = new Intent(SearchOrderResultActivity.this, FailureOrderActivity.class);
                }else{//巡检服务
                    intent = new Intent(SearchOrderResultActivity.this, InspectOrderActivity.class);
                }
                // The detail screen receives the order id and a fixed "from" value of 7, and is
                // started for a result under request code 213.
                intent.putExtra("order_id", item.getId());
                intent.putExtra("from", 7);
                startActivityForResult(intent, 213);
            }
        });
        // Load-more starts enabled, and handleOrderList may turn it off once the total is reached.
        searchResultList.setPullLoadEnable(true);
        searchResultList.setPullRefreshEnable(true);
        searchResultList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {//下拉刷新
                loadPage(1);
            }

            @Override
            public void onLoadMore() {//上拉加载
                loadPage(nextPage);
            }
        });
        // This activity receives the layout's retry taps, which reload from page 1.
        networkloadinglayout.setOnRetryClickListner(this);
    }
    @OnClick(R.id.iv_back_action_bar)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRetryClick() {
        loadPage(1);
    }
}
