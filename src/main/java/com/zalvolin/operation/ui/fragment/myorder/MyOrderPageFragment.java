/*
 * Shows one page of work orders in a pull-to-refresh list, filtered by the method and type given
 * to newInstance. initView reads those arguments, wires the adapter and the click, refresh and
 * retry listeners, registers with OrderListManager and loads page 1. loadPage picks one of two
 * presenter calls by method. Each response callback formats the items, replaces or extends
 * orderItems, updates the load-more switch and nextPage, and hands the list to the adapter.
 * Manager notices either reload page 1 at once or set dataChanged so that onResume reloads.
 */
package com.zalvolin.operation.ui.fragment.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.MyOrderPageAdapter;
import com.zalvolin.operation.model.order.MyOrderBean;
import com.zalvolin.operation.model.order.MyOrderItemBean;
import com.zalvolin.operation.presenter.order.OrderListPresenter;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.observer.OrderListManager;
import com.zalvolin.operation.ui.activity.order.observer.OrderListObserver;
import com.zalvolin.operation.ui.fragment.BaseFragment;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

//工单列表页面

public class MyOrderPageFragment extends BaseFragment implements OrderListObserver, NetworkLoadingLayout.OnRetryClickListner {

    private boolean loaded = true;

    /**
     * Created on the first load and reused by every later load, whichever fetch method runs.
     */
    private OrderListPresenter presenter;

    /**
     * 0 selects fetchOrders and any other value selects fetchOrdersByType; 1 also changes the from
     * extra sent on item clicks.
     */
    private int method;             //分类方式
    private String type;            //分类类型
    private MyOrderPageAdapter adapter;
    /**
     * Backing list for the adapter: replaced by the response list on page 1 and appended to on
     * later pages, or holding one placeholder item when the loaded total is empty.
     */
    private List<MyOrderItemBean> orderItems;
    /**
     * Set to page + 1 only after a successful response, so a failed load-more asks for the same
     * page again next time.
     */
    private int nextPage;
    private int currentPage;

    @BindView(R.id.my_order_pull_ref_list)
    XListView myOrderPullRefList;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkLoadingLayout;

    /**
     * Set only by the pull gestures, so hideRefreshing stops just the indicator the user started;
     * loads from initView, onResume or the manager leave both false.
     */
    private boolean pullRefreshing = false;
    private boolean loadingMore = false;
    Unbinder binding;

    /**
     * Set by update(); onResume reloads page 1 and clears it, so changes reported while the page
     * is away are picked up when it returns.
     */
    boolean dataChanged = false;

    /**
     * Arguments go in the Bundle rather than in fields, so they survive the system recreating the
     * fragment; initView reads them back with defaults of 0 and an empty string.
     */
    public static MyOrderPageFragment newInstance(int method, String type) {
        MyOrderPageFragment f = new MyOrderPageFragment();
        Bundle args = new Bundle();
        args.putInt("method", method);
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_page, container, false);
        // Views must be bound before initView, which uses both the list and the loading layout.
        binding = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is registered in initView and removed in onDestroyView and here, so the
        // manager stops calling back once the view or the fragment is gone.
        OrderListManager.getInstance().removeObserver(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OrderListManager.getInstance().removeObserver(this);
        // unbind sets myOrderPullRefList and networkLoadingLayout to null, so nothing may touch
        // them until onCreateView binds again.
        binding.unbind();
        runPresenter(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataChanged) {
            loadPage(1);
            dataChanged = false;
        }
        LogUtil.logInfo("onResume hasChange:" + dataChanged);
    }

    //目前先通过onResume和update()来做
    @Override
    public void update(Observable observable, Object data) {
        dataChanged = true;
    }

    private void initView() {

        OrderListManager.getInstance().addObserver(this);

        Bundle args = getArguments();
        method = args.getInt("method", 0);
        type = args.getString("type", "");

        // A fresh list on each view creation; because page 1 later replaces this reference, each
        // response passes the current list to the adapter again through setItems.
        orderItems = new ArrayList<>();
        adapter = new MyOrderPageAdapter(getActivity(), orderItems);

        myOrderPullRefList.setAdapter(adapter);
        myOrderPullRefList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //由于添加了下拉刷新，所有在点击时需要将位置-1
                if (position < 1) {
                    return;
                }
                MyOrderItemBean chosenItem = orderItems.get(position - 1);
                if (chosenItem != null) {
                    // An item with a null or empty type opens nothing.
                    if (TextUtils.isEmpty(chosenItem.getType())) {
                        return;
                    }
                    RequestUtil.toJson(chosenItem);
                    // Type "1" opens FailureOrderActivity; any other type opens
                    // InspectOrderActivity, which also gets the out status when it is present.
                    // Both get the order id and a from value of 9 when method is 1, otherwise 7.
                    if ("1".equals(chosenItem.getType())) {
                        Intent intent = new Intent(getActivity(), FailureOrderActivity.class);
                        intent.putExtra("order_id", chosenItem.getId());
                        if (method != 1) {
                            intent.putExtra("from", 7);
                        } else {
                            intent.putExtra("from", 9);
                        }
                        startActivityForResult(intent, 213);
                    } else {
                        Intent intent = new Intent(getActivity(), InspectOrderActivity.class);
                        intent.putExtra("order_id", chosenItem.getId());
                        if (chosenItem.getOutStatus() != null) {
                            intent.putExtra("inspect_out_status", chosenItem.getOutStatus());
                        }
                        if (method != 1) {
                            intent.putExtra("from", 7);
                        } else {
                            intent.putExtra("from", 9);
                        }
                        startActivityForResult(intent, 213);
                    }
                }
            }
        });

        // Load-more starts on; each successful response turns it off once orderItems holds
        // total_num items or more.
        myOrderPullRefList.setPullLoadEnable(true);
        myOrderPullRefList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pullRefreshing = true;
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadingMore = true;
                loadPage(nextPage);
            }
        });

        networkLoadingLayout.setOnRetryClickListner(this);
        // The first load runs as soon as the view is built, with no pull gesture, so
        // hideRefreshing has no indicator to stop for it.
        loadPage(1);
    }

    /**
     * Method 0 uses loadOrderList and any other value uses loadOrderListPage. currentPage is
     * recorded before the response arrives. A later loadPage call cancels an earlier load still
     * pending, so each result that arrives is merged by the page it requested.
     */
    private void loadPage(int page) {
        if (method == 0) {
            fetchOrders(type, page);
        } else {
            fetchOrdersByType(type, page);
        }
        currentPage = page;
    }

    private void fetchOrders(String orderType, final int page) {
        // Both fetch paths request 20 items per page.
        final int PAGE_SIZE = 20;
        if (presenter == null) {
            presenter = new OrderListPresenter(getActivity());
        } else {
            runPresenter(presenter);
        }
        // The presenter is created once and reused. Every load cancels the one still pending,
        // since the presenter answers only its latest callback, and installs a fresh callback.
        presenter.init();
        presenter.setView(new HttpConnectView() {
            @Override
            public void onSuccess(Object obj) {
                handleOrders((MyOrderBean) obj);
            }

            public void handleOrders(MyOrderBean bean) {
                // The pull or load-more indicator is stopped first, on success as on either error.
                hideRefreshing();

                List<MyOrderItemBean> tempList = bean.getData_list();

                //计算离用户距离，格式化派单时间和生效规则时间
                for (MyOrderItemBean itemBean : tempList) {
                    itemBean.setDistance();
                    itemBean.setDispatchTimeStr();
                    itemBean.setRuleTime();
                    itemBean.setCtimeStr();
                }

                // Page 1 swaps in the response list, dropping old items and any placeholder; later
                // pages append.
                if (page == 1) {
                    orderItems = tempList;
                } else {
                    orderItems.addAll(tempList);
                }
                // Example with total_num 45: page 1 gives 20 items, 20 < 45 keeps load-more on and
                // nextPage becomes 2; page 3 brings the count to 45, and 45 >= 45 turns load-more
                // off.
                if (orderItems.size() >= bean.getTotal_num()) {
                    myOrderPullRefList.setPullLoadEnable(false);
                } else {
                    myOrderPullRefList.setPullLoadEnable(true);
                }

                nextPage = page + 1;

                // An empty result with total_num 0 gives 0 >= 0, so load-more is already off; the
                // placeholder item lets the adapter draw its empty layout.
                if (orderItems.size() == 0) {
                    //此时，需要一空的实例来填充空布局
                    orderItems.add(new MyOrderItemBean());
                    adapter.setEmptyState(true);
                    myOrderPullRefList.showFooter(false, true);
                } else {
                    adapter.setEmptyState(false);
                }
                adapter.setItems(orderItems);
                networkLoadingLayout.setStatus(0);
            }

            @Override
            public void onHttpError(String errMsg) {
                hideRefreshing();
                // A status page replaces the list only while no items are loaded; with items on
                // screen, the error is shown as a toast and the list stays. HTTP and connection
                // errors set different statuses.
                if (orderItems.size() == 0) {
                    networkLoadingLayout.setStatus(6);
                } else {
                    showToast(errMsg);
                }
            }

            @Override
            public void onConnectError(String errMsg) {
                hideRefreshing();
                if (orderItems.size() == 0) {
                    networkLoadingLayout.setStatus(2);
                } else {
                    showToast(errMsg);
                }
            }
        });
        presenter.loadOrderList(orderType, page, PAGE_SIZE);
    }

    /**
     * Same flow as fetchOrders, with the same presenter, list and paging state, but it requests
     * through loadOrderListPage; it is used for any method other than 0.
     */
    private void fetchOrdersByType(String orderType, final int page) {
        final int PAGE_SIZE = 20;
        if (presenter == null) {
            presenter = new OrderListPresenter(getActivity());
        } else {
            runPresenter(presenter);
        }
        presenter.init();
        presenter.setView(new HttpConnectView() {
            @Override
            public void onSuccess(Object obj) {
                handleOrders((MyOrderBean) obj);
            }

            public void handleOrders(MyOrderBean bean) {
                hideRefreshing();

                List<MyOrderItemBean> tempList = bean.getData_list();

                //计算离用户距离，格式化派单时间和生效规则时间
                for (MyOrderItemBean itemBean : tempList) {
                    itemBean.setDistance();
                    itemBean.setDispatchTimeStr();
                    itemBean.setRuleTime();
                    itemBean.setCtimeStr();
                }

                if (page == 1) {
                    orderItems = bean.getData_list();
                } else {
                    orderItems.addAll(bean.getData_list());
                }
                if (orderItems.size() >= bean.getTotal_num()) {
                    myOrderPullRefList.setPullLoadEnable(false);
                } else {
                    myOrderPullRefList.setPullLoadEnable(true);
                }

                nextPage = page + 1;

                if (orderItems.size() == 0) {
                    //此时，需要一空的实例来填充空布局
                    orderItems.add(new MyOrderItemBean());
                    adapter.setEmptyState(true);
                    myOrderPullRefList.showFooter(false, true);
                } else {
                    adapter.setEmptyState(false);
                }
                adapter.setItems(orderItems);
                networkLoadingLayout.setStatus(0);
            }

            @Override
            public void onHttpError(String errMsg) {
                hideRefreshing();
                if (orderItems.size() == 0) {
                    networkLoadingLayout.setStatus(6);
                } else {
                    showToast(errMsg);
                }
            }

            @Override
            public void onConnectError(String errMsg) {
                hideRefreshing();
                if (orderItems.size() == 0) {
                    networkLoadingLayout.setStatus(2);
                } else {
                    showToast(errMsg);
                }
            }
        });
        presenter.loadOrderListPage(orderType, page, PAGE_SIZE);
    }

    /**
     * Each flag is cleared after stopping, so a later response, or one from a load started without
     * a gesture, does not stop the list again.
     */
    private void hideRefreshing() {
        if (pullRefreshing) {
            myOrderPullRefList.stopRefresh();
            pullRefreshing = false;
        }
        if (loadingMore) {
            myOrderPullRefList.stopLoadMore();
            loadingMore = false;
        }
    }

    /**
     * Reloads page 1 at once, unlike update(), which waits for onResume.
     */
    @Override
    public void onOrderListChanged() {
        loadPage(1);
        loaded = !loaded;
    }
}
