/*
 * Shows the paged results of an order search described by a SearchOrderBean that arrives in the
 * launching intent under "search_bean". initView builds the list, adapter and presenter, then
 * calls loadPage(1). Every later load also goes through loadPage: pull-to-refresh, load-more and
 * the loading layout's retry. loadPage records currentPage before asking the presenter for 20
 * items. The presenter's success callback replaces orderList on page 1 or appends to it otherwise,
 * hands it to the adapter, and sets nextPage and whether more can be pulled. Tapping a row opens a
 * detail screen chosen by the order's type.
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
import com.zalvolin.operation.adapter.MyOrderPageAdapter;
import com.zalvolin.operation.model.order.MyOrderBean;
import com.zalvolin.operation.model.order.MyOrderItemBean;
import com.zalvolin.operation.model.order.SearchOrderBean;
import com.zalvolin.operation.presenter.order.OrderListPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchManageOrderResultActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.search_result_list)
    XListView searchResultList;
    private OrderListPresenter presenter;
    /**
     * currentPage is the page most recently requested. nextPage becomes currentPage + 1 only when
     * a response arrives, so load-more asks for the page after the one current at answer time.
     */
    private int currentPage, nextPage;
    private MyOrderPageAdapter adapter;
    /**
     * Shared with the adapter and the row click handler. On page 1 the field is replaced by the
     * response's list and passed again through setItems, so both keep reading the same list.
     */
    private List<MyOrderItemBean> orderList;
    private SearchOrderBean searchBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order_result);
        ButterKnife.bind(this);
        initView();
    }

    private void loadPage(int page) {
        // Does nothing when the intent carried no search bean: no request goes out and the list
        // stays empty.
        if (searchBean != null) {
            currentPage = page;
            // The page number and the fixed size of 20 are also written into the bean, keeping it
            // in step with the arguments passed to searchOrderList.
            searchBean.setPage_num(page);
            searchBean.setPage_size(20);
            presenter.searchOrderList(searchBean.getTitleOrNbr(), searchBean.getType(), searchBean.getDispatch_start(), searchBean.getDispatch_end(), searchBean.getStatus(), page, 20);
            RequestUtil.toJson(searchBean);
        }
    }

    private void initView() {
        setActionBarTitle(R.string.search_order_result);
        Intent intent = getIntent();
        searchBean = (SearchOrderBean) intent.getSerializableExtra("search_bean");
        orderList = new ArrayList<>();
        adapter = new MyOrderPageAdapter(this, orderList);
        presenter = new OrderListPresenter(this);
        presenter.init();
        presenter.setView(new HttpConnectView() {
            public void onOrdersLoaded(MyOrderBean list) {
                // Example: after page 2 answers, nextPage is 3 and load-more requests page 3.
                nextPage = currentPage + 1;
                // Each item's display fields are computed here once, before the list reaches the
                // adapter.
                if (list.getData_list() != null) {
                    for (MyOrderItemBean bean : list.getData_list()) {
                        bean.setCtimeStr();
                        bean.setDispatchTimeStr();
                        bean.setRuleTime();
                        bean.setDistance();
                    }
                }
                // A first page discards earlier rows, whether it comes from the initial load, a
                // refresh or a retry. A null data list then yields an empty list rather than null,
                // so the size checks below hold.
                if (currentPage == 1) {
                    orderList = list.getData_list() != null ? list.getData_list() : new ArrayList<MyOrderItemBean>();
                } else if (list.getData_list() != null) {
                    orderList.addAll(list.getData_list());
                }
                adapter.setItems(orderList);
                searchResultList.stopRefresh();
                searchResultList.stopLoadMore();
                // Example: with total_num 45, pages of 20 give sizes 20 and 40, which keep
                // load-more enabled. The third page brings the size to 45, which disables it.
                if (orderList.size() >= list.getTotal_num()) {
                    searchResultList.setPullLoadEnable(false);
                } else {
                    searchResultList.setPullLoadEnable(true);
                }
                if (orderList.size() == 0) {
                    networkloadinglayout.setLoadingState(4);
                } else {
                    networkloadinglayout.setLoadingState(0);
                }
            }

            @Override
            public void onConnectError(String message) {
                // Both error paths stop the refresh and load-more indicators and leave orderList
                // and nextPage unchanged, so a later load-more asks for the same failed page
                // again.
                searchResultList.stopRefresh();
                searchResultList.stopLoadMore();
                networkloadinglayout.setLoadingState(2);
            }

            @Override
            public void onHttpError(String message) {
                searchResultList.stopRefresh();
                searchResultList.stopLoadMore();
                networkloadinglayout.setLoadingState(6);
            }

            @Override
            public void onSuccess(Object object) {
                // The presenter's generic result is cast to MyOrderBean; any other type would
                // throw ClassCastException here.
                onOrdersLoaded((MyOrderBean) object);
            }
        });
        // The first page is requested only once the presenter's view callback is in place.
        loadPage(1);
        searchResultList.setAdapter(adapter);
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of orderList indexes, so position 1 maps to the
                // first order.
                MyOrderItemBean bean = orderList.get(position - 1);
                Intent intent;
                // Type "1" opens FailureOrderActivity and every other type opens
                // InspectOrderActivity, with the order id and the fixed extras passed along.
                if ("1".equals(bean.getType())) {
                    intent = new Intent(SearchManageOrderResultActivity.this, FailureOrderActivity.class);
                } else {
                    intent = new Intent(SearchManageOrderResultActivity.this, InspectOrderActivity.class);
                }
                intent.putExtra("order_id", bean.getId());
                intent.putExtra("from", 9);
                SearchManageOrderResultActivity.this.startActivityForResult(intent, 213);
            }
        });
        searchResultList.setPullLoadEnable(true);
        searchResultList.setPullRefreshEnable(true);
        searchResultList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                loadPage(1);
            }


            @Override
            public void onLoadMore() {
                loadPage(nextPage);
            }
        });

        networkloadinglayout.setOnRetryClickListner(this);
    }

    @Override
    public void onRetryClick() {
        // Retry always restarts from the first page, replacing whatever rows were shown.
        loadPage(1);
    }

    @OnClick({R.id.iv_back_action_bar})
    public void onViewClicked() {
        this.finish();
    }
}
