package com.zalvolin.operation.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.App;
import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.MainOrderPageAdapter;
import com.zalvolin.operation.common.Constants;
import com.zalvolin.operation.model.login.BannerInfoBean;
import com.zalvolin.operation.model.order.MainOrderBean;
import com.zalvolin.operation.model.order.OrderFinishBean;
import com.zalvolin.operation.model.order.OrderItemBean;
import com.zalvolin.operation.presenter.login.BannerInfoPresenter;
import com.zalvolin.operation.presenter.login.LoginOutPresenter;
import com.zalvolin.operation.presenter.msg.MsgHandlePresenter;
import com.zalvolin.operation.presenter.order.MainOrderDataPresenter;
import com.zalvolin.operation.presenter.order.MainOrderPresenter;
import com.zalvolin.operation.ui.activity.msg.MsgActivity;
import com.zalvolin.operation.ui.activity.msg.MsgManager;
import com.zalvolin.operation.ui.activity.msg.MsgObserver;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.SearchOrderActivity;
import com.zalvolin.operation.ui.fragment.BaseFragment;
import com.zalvolin.operation.utils.ACache;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.MyDialog2;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.view.HttpResponseView;
import com.zalvolin.operation.widget.MainNetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import q.rorbin.badgeview.QBadgeView;

/**
 * 首页
 */

public class MainFragment extends BaseFragment implements MainOrderPageAdapter.GetOrderListener,
        MsgObserver, MainNetworkLoadingLayout.OnRetryClickListner {

    Unbinder binder;
    @BindView(R.id.icon_work_main)
    ImageView iconWorkMain;
    @BindView(R.id.txt_work_main)
    TextView txtWorkMain;
    @BindView(R.id.et_search_main)
    EditText etSearchMain;
    @BindView(R.id.img_msg_main)
    ImageView imgMsgMain;
    @BindView(R.id.main_search_layout)
    LinearLayout mainSearchLayout;
    @BindView(R.id.main_pull_ref_list)
    XListView mainPullRefList;
    @BindView(R.id.content_main)
    LinearLayout contentMain;
    @BindView(R.id.main_network_loading_layout)
    MainNetworkLoadingLayout mainNetworkLoadingLayout;

    private MainOrderPageAdapter orderAdapter;
    private List<OrderItemBean> orderList;
    private List<OrderItemBean> cachedOrderList;

    private MainOrderPresenter orderPresenter;
    private MainOrderDataPresenter orderDataPresenter;
    private MsgHandlePresenter msgPresenter;
    private LoginOutPresenter loginOutPresenter;
    private int loadedCount;
    private Handler handler;
    private QBadgeView badgeView;
    private boolean isWorking;
    private boolean refreshPending = false;
    private boolean loadMorePending = false;
    private boolean viewsInitialized = false;
    private boolean workStatusPending;
    private int nextPage;
    private int currentPage;
    private BannerInfoPresenter bannerPresenter;
    private boolean bannerLoadFailed;

    /**
     * Order loading only runs while on shift. Requests are 20 per page, and page 1 also refreshes
     * the finished-order summary and the banners.
     */
    private void loadPage(int page) {
        if (!isWorking) {
            return;
        }
        currentPage = page;
        orderPresenter.loadMainOrders(page, 20);
        if (page == 1) {
            orderDataPresenter.loadOrderData(); //加载完成订单数据
            loadBanners();    //刷新banner
        }
    }

    /**
     * 更改上下班状态
     *
     * @param isWork 是否上班
     */
    private void updateWorkState(boolean isWork) {
        // Going off shift leaves only the placeholder row at index 0. It turns off pull-to-refresh
        // and load-more, so no request starts until work resumes.
        if (!isWork) { //下班
            isWorking = false;
            orderList.clear();
            orderList.add(new OrderItemBean());
            // Sets the loading layout to state 7 and lets the list wrap its content, since any
            // state other than 0 uses WRAP_CONTENT.
            updateListLayout(7);
            orderAdapter.setOrders(orderList);
            mainPullRefList.setAdapter(orderAdapter);
            mainPullRefList.stopRefresh();
            mainPullRefList.stopLoadMore();
            mainPullRefList.setFooterState(false, true);
            mainPullRefList.setPullRefreshEnable(false);
            txtWorkMain.setText("下班");
            iconWorkMain.setImageResource(R.mipmap.main_off_work);
            //上报下班状态
            reportWorkStatus(0);
            TCAgent.onEvent(getActivity(), "下班");
        } else {
            //开始上班
            isWorking = true;
            // The loading layout is put into state 1 before page 1 is requested. A success then
            // sets state 0.
            mainPullRefList.setFooterState(false, true);
            mainPullRefList.setPullRefreshEnable(true);
            mainNetworkLoadingLayout.setLoadingState(1);
            loadPage(1);
            txtWorkMain.setText("上班");
            iconWorkMain.setImageResource(R.mipmap.main_on_work);
            //上报上班状态
            reportWorkStatus(1);
            TCAgent.onEvent(getActivity(), "上班");
        }
    }

    private void updateBanners(boolean show, List<BannerInfoBean> banners) {
        orderAdapter.setBannerData(show, banners);
    }

    /**
     * Runs at most once per confirmed toggle, because the pending flag is cleared before the
     * request. A new presenter is created and attached on each report.
     */
    private void reportWorkStatus(final int status) {
        if (!workStatusPending) {
            return;
        }
        workStatusPending = false;
        loginOutPresenter = new LoginOutPresenter(getActivity());
        loginOutPresenter.init();
        loginOutPresenter.attachView(new HttpResponseView<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                LogUtil.logInfo("workonoroff success status:" + status);
            }

            @Override
            public void onError(String errMsg) {
                LogUtil.logError(errMsg + " status:" + status);
            }
        });
        // Coordinates are read as stored longs and divided by 1000000 into decimal degrees.
        // Longitude is sent as location_x and latitude as location_y.
        long lat = (long) SPUtil.getAppSpValue("latitude", 0L);
        long lng = (long) SPUtil.getAppSpValue("longitude", 0L);
        double latitude = lat / 1000000.0;
        double longitude = lng / 1000000.0;
        Map<String, String> map = new HashMap<>();
        map.put("location_x", "" + longitude);
        map.put("location_y", "" + latitude);
        RequestBody body = RequestUtil.toRequestBody(map);
        loginOutPresenter.logOut(status, body);
    }

    /**
     * State 0 lets the list fill the screen. Every other state shrinks it to its content so the
     * loading layout stays visible.
     */
    private void updateListLayout(int networkState) {
        showNetworkState(networkState);
        ViewGroup.LayoutParams layoutParams = mainPullRefList.getLayoutParams();
        if (networkState == 0) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mainPullRefList.setLayoutParams(layoutParams);
    }

    private void showNetworkState(int networkState) {
        if (mainNetworkLoadingLayout != null) {
            mainNetworkLoadingLayout.setLoadingState(networkState);
            LogUtil.logInfo("mNetworkLayout!=null");
        }
    }

    /**
     * Receives the result of loadPage. currentPage tells it whether this is a fresh first page or
     * an appended one.
     */
    private HttpConnectView<MainOrderBean> orderConnectView = new HttpConnectView<MainOrderBean>() {

        @Override
        public void onSuccess(MainOrderBean orders) {
            handleOrders(orders);
        }

        private void handleOrders(MainOrderBean orderBean) {
            // For page 1 the list is rebuilt from the placeholder row. Later pages are appended.
            // loadedCount keeps the size before appending.
            dismissProgress();
            if (currentPage == 1) {
                orderList.clear();
                orderList.add(new OrderItemBean());
            }
            loadedCount = orderList.size();
            finishRefresh();
            List<OrderItemBean> orders = orderBean.getData_list();
            if (orders != null) {
                // Display strings and distance are computed once here, before the beans reach the
                // adapter.
                for (OrderItemBean bean : orders) {
                    bean.setCtimeStr();
                    bean.setDispatchTimeStr();
                    bean.setAtimeStr();
                    bean.setDistance();
                    bean.setRuleTime();
                }
                orderList.addAll(orders);
                RequestUtil.toJson(orders);
            }
            // The placeholder row carries the empty-list flag. A size of 1 means no real orders
            // were returned.
            if (orderList.size() == 1) {
                orderList.get(0).setNoOrder(true);
            } else {
                orderList.get(0).setNoOrder(false);
            }
            orderAdapter.setOrders(orderList);
            if (currentPage == 1) { //首次加载数据后，显示顶部
                mainPullRefList.setSelection(0);
            }
            mainPullRefList.setPullRefreshEnable(true);
            // The placeholder row is not one of the orders counted by total_num.
            if (orderList.size() - 1 >= orderBean.getTotal_num()) { //所有订单都已加载完成
                mainPullRefList.setPullLoadEnable(false);
            } else {
                mainPullRefList.setPullLoadEnable(true);
            }

            if (orderList.size() == 1) {
                mainPullRefList.setFooterState(false, true);
            }
            mainNetworkLoadingLayout.setLoadingState(0);
            //缓存首页订单
            ACache.get(App.getContext()).put(Constants.mainOrderListKey(), (Serializable) orderList);
            // Advanced only on success, so a failed load-more asks for the same page again.
            nextPage = currentPage + 1;
        }

        @Override
        public void onConnectError(String msg) {
            dismissProgress();
            finishRefresh();
            cachedOrderList = (List<OrderItemBean>) ACache.get(App.getContext()).getAsObject(Constants.mainOrderListKey());
            // If something can still be shown, page 1 falls back to the cached list, and later
            // pages keep what is loaded. Otherwise the error state 2 is shown over a
            // placeholder-only list.
            if (refreshPending || loadMorePending || orderList.size() > 1 || cachedOrderList != null) {
                if (currentPage == 1) {
                    orderList = cachedOrderList;
                } else {
                    loadedCount = orderList.size();
                }
                orderAdapter.setOrders(orderList);
                mainNetworkLoadingLayout.setLoadingState(0);
            } else {
                mainPullRefList.setFooterState(false, true);
                // Unlike onHttpError, a connection failure with nothing to show also turns off
                // pull-to-refresh. Recovery then goes through the retry button.
                mainPullRefList.setPullRefreshEnable(false);
                if (orderList.size() == 0) {
                    orderList.add(new OrderItemBean());
                }
                orderList.get(0).setNoOrder(false);
                orderAdapter.setOrders(orderList);
                mainNetworkLoadingLayout.setLoadingState(2);
            }
            if (msg != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onHttpError(String msg) {
            dismissProgress();
            finishRefresh();
            cachedOrderList = (List<OrderItemBean>) ACache.get(App.getContext()).getAsObject(Constants.mainOrderListKey());
            if (refreshPending || loadMorePending || orderList.size() > 1 || cachedOrderList != null) {
                if (currentPage == 1) {
                    orderList = cachedOrderList;
                } else {
                    loadedCount = orderList.size();
                }
                orderAdapter.setOrders(orderList);
                mainNetworkLoadingLayout.setLoadingState(0);
            } else {
                mainPullRefList.setFooterState(false, true);
                if (orderList.size() == 0) {
                    orderList.add(new OrderItemBean());
                }
                orderList.get(0).setNoOrder(false);
                orderAdapter.setOrders(orderList);
                mainNetworkLoadingLayout.setLoadingState(2);
            }
            if (msg != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private HttpResponseView<OrderFinishBean> finishOrderView = new HttpResponseView<OrderFinishBean>() {
        @Override
        public void onSuccess(OrderFinishBean orderFinishBean) {
            handleOrderFinish(orderFinishBean);
        }

        private void handleOrderFinish(OrderFinishBean orderFinishBean) {
            orderAdapter.setOrderFinish(orderFinishBean);
            //缓存数据
            ACache.get(App.getContext()).put("finish_order_data", orderFinishBean);
        }

        @Override
        public void onError(String errMsg) {
            LogUtil.logError(errMsg);
        }
    };

    /**
     * Stops only the gesture that started the request, and clears its flag so the next callback
     * does not stop it again.
     */
    private void finishRefresh() {
        if (refreshPending) {
            mainPullRefList.stopRefresh();
            refreshPending = false;
        }
        if (loadMorePending) {
            mainPullRefList.stopLoadMore();
            loadMorePending = false;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_main2, container, false);
        binder = ButterKnife.bind(this, main);
        initViews();
        return main;
    }


    /**
     * Presenters and views must be set up before updateWorkState, because it touches the adapter
     * and may call loadPage.
     */
    private void initViews() {

        viewsInitialized = true;
        handler = new Handler();
        orderPresenter = new MainOrderPresenter(getActivity());
        orderPresenter.initialize();
        orderPresenter.setView(orderConnectView);

        orderDataPresenter = new MainOrderDataPresenter(getActivity());
        orderDataPresenter.initialize();
        orderDataPresenter.setView(finishOrderView);

        mainNetworkLoadingLayout.setOnRetryClickListner(this);
        initMsgBadge();

        //初始化订单
        orderList = new ArrayList<>();
        // The cached list replaces the empty one. A restart shows the last orders before any
        // request returns.
        cachedOrderList = (List<OrderItemBean>) ACache.get(App.getContext()).getAsObject(Constants.mainOrderListKey());
        if (cachedOrderList != null) {
            orderList = cachedOrderList;
        }
        orderAdapter = new MainOrderPageAdapter(getActivity(), orderList, this);
        OrderFinishBean finishBean = (OrderFinishBean) ACache.get(App.getContext()).getAsObject("finish_order_data");
        orderAdapter.setOrderFinish(finishBean);
        mainPullRefList.setAdapter(orderAdapter);
        mainPullRefList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is taken by the list header, and position 1 maps to the placeholder
                // at index 0. Real orders start at position 2, which is orderList.get(1).
                if (position <= 1) {
                    return;
                }
                if (position > orderList.size()) {
                    return;
                }
                OrderItemBean orderItemBean = orderList.get(position - 1);
                if (orderItemBean == null || TextUtils.isEmpty(orderItemBean.getType())) {
                    return;
                }
                RequestUtil.toJson(orderItemBean);
                Intent intent;
                // Type "1" opens FailureOrderActivity. Any other non-empty type opens
                // InspectOrderActivity.
                if ("1".equals(orderItemBean.getType())) {  //维修单
                    intent = new Intent(getActivity(), FailureOrderActivity.class);
                } else {      //巡检单
                    intent = new Intent(getActivity(), InspectOrderActivity.class);
                }
                intent.putExtra("order_id", orderItemBean.getId());
                intent.putExtra("from", 7);
                // Request code 213 is matched in onActivityResult.
                startActivityForResult(intent, 213);
            }
        });
        mainPullRefList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshPending = true;
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadMorePending = true;
                loadPage(nextPage);
            }
        });

        // Defaults to on shift when nothing is stored.
        isWorking = (boolean) SPUtil.getDefaultSpValue(getActivity(), "is_work", true);
        updateWorkState(isWorking);
        loadBanners();
    }

    private void initMsgBadge() {
        badgeView = MsgManager.getInstance().createBadge(getActivity(), imgMsgMain);
        MsgManager.getInstance().registerBadge(this, badgeView);
    }

    /**
     * Removing pending callbacks first collapses a burst of updates into one reload, 500 ms after
     * the last one. The flags are cleared when the reload actually runs.
     */
    private void scheduleReload() {
        if (!isWorking) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgress("数据更新中...");
                    hasUpdate = false;
                    isFromMsg = false;
                    loadPage(1);
                }
            }, 500);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
        orderAdapter.cancelRequest();
        MsgManager.getInstance().unregisterBadge(this, badgeView);
        runPresenters(orderDataPresenter, orderPresenter, msgPresenter, bannerPresenter);
    }

    //    用于PageAdapter
    @Override
    public void onOrdersUpdated(List<OrderItemBean> list) {
        // A size of at most 1 means only the placeholder is left, so page 1 is reloaded. The
        // finished-order summary is refreshed in every case.
        if (list.size() <= 1) {
            mainPullRefList.setFooterState(false, true);
            loadPage(1);
        }
        if (orderDataPresenter != null) {
            orderDataPresenter.loadOrderData();
        }
    }

    @Override
    public void onRetryClick() {
        loadPage(1);
    }

    @Override
    public void onStartWork() {
        // Only the state is switched here. The server report depends on workStatusPending, which
        // the confirm dialog sets before calling this.
        updateWorkState(true);
        SPUtil.putDefaultSpValue(getActivity(), "is_work", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 213:
                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.logInfo("mainfragment onActivityResult success");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
        LogUtil.logInfo("mainfragment hidden:" + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        orderAdapter.pauseBanner();
        runPresenter(msgPresenter);
        isResumed = false;
        LogUtil.logInfo("mainfragment onPause");
    }

    /**
     * hasUpdate records a message notification that arrived while the fragment was not resumed, so
     * the next onResume can reload.
     */
    boolean hasUpdate = false;
    boolean isFromMsg = false;
    boolean isResumed = false;

    @Override
    public void onResume() {
        super.onResume();
        // This local variable shadows the currentPage field. It holds the stored "fragment_page"
        // value, and the work below only runs when that value is 0.
        int currentPage = (int) SPUtil.getAppSpValue("fragment_page", 0);
        if (currentPage == 0) {
            orderAdapter.resumeBanner();
            checkUnreadMsg();
            isResumed = true;
            if (bannerLoadFailed) {
                loadBanners();
            }
            // Updates flagged as coming from a message do not trigger a reload on resume.
            if (hasUpdate && !isFromMsg) {
                scheduleReload();
            }
        }
        LogUtil.logInfo("mainfragment onResume isVisible " + isVisible() + " page " + currentPage
                + " hasUpdate:" + hasUpdate + " isFromMsg " + isFromMsg);
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg is unboxed directly, so observers must always pass a Boolean. A null would throw
        // here.
        isFromMsg = (boolean) arg;
        LogUtil.logInfo("msg update MainFragment isFromMsg= " + isFromMsg + " isResume= " + isResumed);
        hasUpdate = true;
        if (isResumed) {
            checkUnreadMsg();
            scheduleReload();
        }
    }

    private void checkUnreadMsg() {
        //检查未读消息
        final int unreadCount = (int) SPUtil.getAppSpValue("msg_unread_count", 0);
        MsgManager.getInstance().setBadgeCount(unreadCount);
        if (msgPresenter == null) {
            msgPresenter = new MsgHandlePresenter(getActivity());
        }
        msgPresenter.init();
        msgPresenter.setView(new HttpConnectView<ResponseBody>() {
            @Override
            public void onConnectError(String msg) {

            }

            @Override
            public void onHttpError(String msg) {

            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                handleUnreadCount(responseBody);
            }

            private void handleUnreadCount(ResponseBody body) {
                try {
                    // The response body is read as a plain integer count.
                    int count = Integer.parseInt(body.string());
                    if (unreadCount == count) {
                        return;
                    }
                    MsgManager.getInstance().setBadgeCount(count);
                    SPUtil.putAppSpValue("msg_unread_count", count);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        msgPresenter.fetchUnreadCount();
    }

    private void loadBanners() {
        // Cached banners are shown before the request. An error keeps them, and only hides the
        // banner area when there was no cache.
        final List<BannerInfoBean> banners = (List<BannerInfoBean>) ACache.get(getActivity()).getAsObject("banners");
        if (banners != null && banners.size() > 0) {
            updateBanners(true, banners);
        } else {
            updateBanners(false, null);
        }
        if (bannerPresenter == null) {
            bannerPresenter = new BannerInfoPresenter(getActivity());
        }
        bannerPresenter.init();
        bannerPresenter.attachView(new HttpResponseView<List<BannerInfoBean>>() {
            @Override
            public void onSuccess(List<BannerInfoBean> infoBeanList) {
                handleBanners(infoBeanList);
            }

            private void handleBanners(List<BannerInfoBean> banners) {
                // An empty reply hides the banners but leaves the cached ones in place. Those
                // cached banners reappear on the next loadBanners.
                if (banners.size() > 0) {
                    updateBanners(true, banners);
                    //缓存banners
                    ACache.get(getActivity()).put("banners", (Serializable) banners);
                } else {
                    updateBanners(false, null);
                }
                bannerLoadFailed = false;
            }

            @Override
            public void onError(String errMsg) {
                if (banners == null || banners.size() == 0) {
                    updateBanners(false, null);
                }
                // Makes the next onResume on page 0 try again.
                bannerLoadFailed = true;
            }
        });

        bannerPresenter.loadBanners("1");
    }

    public void refreshDistances() {
        // Skipped when only the placeholder row exists.
        if (orderList != null && orderList.size() > 1) {
            for (OrderItemBean orderItemBean : orderList) {
                orderItemBean.setDistance();
            }
            orderAdapter.setOrders(orderList);
        }
    }

    @OnClick({R.id.icon_work_main, R.id.txt_work_main, R.id.et_search_main, R.id.img_msg_main, R.id.main_search_layout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.icon_work_main:
            case R.id.txt_work_main:
                // The current shift is read from the label text. "下班" means off shift, so tapping
                // offers to start work.
                if (txtWorkMain.getText().toString().trim().equals("下班")) {
                    DialogUtil.showDialog(getActivity(), "确定开始上班？", "确定", "取消", new MyDialog2.ButtonClickListener() {
                        @Override
                        public void onPositive() {
                            // Set before the state change so the status report is actually sent.
                            workStatusPending = true;
                            onStartWork();
                            DialogUtil.dismissDialog();
                        }

                        @Override
                        public void onNegative() {
                            DialogUtil.dismissDialog();
                        }
                    });
                } else {
                    DialogUtil.showDialog(getActivity(), "确定下班？", "确定", "取消", new MyDialog2.ButtonClickListener() {
                        @Override
                        public void onPositive() {
                            workStatusPending = true;
                            updateWorkState(false);
                            SPUtil.putDefaultSpValue(getActivity(), "is_work", false);
                            DialogUtil.dismissDialog();
                        }

                        @Override
                        public void onNegative() {
                            DialogUtil.dismissDialog();
                        }
                    });
                }
                break;
            case R.id.et_search_main:
            case R.id.main_search_layout:
                intent = new Intent(getActivity(), SearchOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.img_msg_main:
                intent = new Intent(getActivity(), MsgActivity.class);
                startActivity(intent);
                TCAgent.onEvent(getActivity(), "查看消息列表");
                break;
            default:
                break;
        }
    }
}
