/*
 * Shows the user's message list, paging it in from MsgListPresenter 20 items at a time with
 * pull-to-refresh and load-more, and opens a tapped message. A tap marks the row read locally,
 * asks MsgHandlePresenter to mark it read on the server, tells MsgManager to notify its badge
 * observers and clears the matching push notification. It then opens either MsgDetailActivity with
 * the message URL or an order screen chosen from the JSON in the message extras. The "read all"
 * button sends one request through the same presenter and reloads page 1 on success. currentPage
 * is shared by loadPage, the list callbacks and the error handlers, and decides whether a response
 * replaces or extends msgItems.
 */
package com.zalvolin.operation.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.MsgAdapter;
import com.zalvolin.operation.model.msg.MsgItemBean;
import com.zalvolin.operation.model.msg.MsgListBean;
import com.zalvolin.operation.model.msg.MsgReadBean;
import com.zalvolin.operation.presenter.msg.MsgHandlePresenter;
import com.zalvolin.operation.presenter.msg.MsgListPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {

    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.msg_list)
    XListView msgList;
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.msg_read_all)
    TextView msgReadAll;

    private MsgListPresenter msgListPresenter;
    // 下一次加载更多时请求的页数
    private int currentPage;
    /**
     * Backing list for msgAdapter; the response for page 1 replaces it, and later pages are
     * appended to it.
     */
    private List<MsgItemBean> msgItems;
    private MsgAdapter msgAdapter;
    /**
     * orderType, orderId and fromType are written by openMessage and read by openOrderDetail, so
     * they must be set before that call.
     */
    private String orderType;
    private String orderId;
    private int fromType;
    /**
     * Created lazily and shared by markRead and markAllRead; each of them installs its own view
     * callback, so the most recent setView decides which handlers run.
     */
    private MsgHandlePresenter msgHandlePresenter;


    /**
     * currentPage is moved one past the requested page before the request goes out, so load-more
     * asks for the next page: loadPage(1) leaves currentPage at 2, and the next load-more calls
     * loadPage(2), which leaves it at 3.
     */
    private void loadPage(int page) {
        currentPage = page + 1;
        msgListPresenter.loadMsgList(page, 20);
    }

    /**
     * Badges are notified and the server read request is sent before the message data is checked,
     * so a message that cannot be opened is still marked read.
     */
    private void openMessage(MsgItemBean msgItem) {
        RequestUtil.toJson(msgItem);
        MsgManager.getInstance().notifyMessageChanged(true);
        markRead(msgItem.getId());
        try {
            String msgType = msgItem.getType();
            if (TextUtils.isEmpty(msgType)) {
                toast("消息数据异常，无法打开");
                return;
            }

            // Type "1" needs a non-empty URL for MsgDetailActivity; every other type needs a JSON
            // extras string that names an order.
            if (msgType.equals("1")) {
                String msgUrl = msgItem.getUrl();
                if (TextUtils.isEmpty(msgUrl)) {
                    toast("消息数据异常，无法打开");
                    return;
                }
                Intent intent = new Intent(this, MsgDetailActivity.class);
                if (msgItem.getId() != null) {
                    intent.putExtra("msg_id", msgItem.getId());
                }
                intent.putExtra("msg_url", msgUrl);
                startActivity(intent);
            } else {
                String extras = msgItem.getExtras();
                if (TextUtils.isEmpty(extras)) {
                    toast("消息数据异常，无法打开");
                    return;
                }
                // JSONObject.get throws JSONException when a key is missing, so extras without
                // order_type or order_id end in the catch block.
                JSONObject json = new JSONObject(extras);
                orderType = (String) json.get("order_type");
                orderId = (String) json.get("order_id");
                String page = "";
                // "page" is optional; without it page stays "" and falls through to the last
                // branch.
                if (json.has("page")) {
                    page = (String) json.get("page");
                }

                // Maps page to fromType as "1" to 9, "2" to 7, "3" to 6, and anything else to 7.
                if (page.equals("1")) {
                    fromType = 9;
                } else if (page.equals("2")) {
                    fromType = 7;
                } else if (page.equals("3")) {
                    fromType = 6;
                } else {
                    fromType = 7;
                }

                openOrderDetail(msgItem);
            }

        } catch (JSONException ex) {
            // On a JSON failure, orderType and orderId are cleared so openOrderDetail returns
            // early, and an error is shown.
            ex.printStackTrace();
            orderType = null;
            orderId = null;
            toast("消息数据异常，无法打开");
            fromType = 2;
            openOrderDetail(msgItem);
        }

    }

    /**
     * Sends a single-id read request; a null id sends nothing. Success only logs the response
     * body, and errors are shown as a toast.
     */
    private void markRead(String msgId) {
        if (msgId == null) {
            return;
        }

        if (msgHandlePresenter == null) {
            msgHandlePresenter = new MsgHandlePresenter(this);
        }
        // The presenter is initialised and given a fresh view before every request, because
        // markAllRead may have replaced the callback in between.
        msgHandlePresenter.init();
        msgHandlePresenter.setView(new HttpConnectView() {
            @Override
            public void onSuccess(Object data) {
                logBody((ResponseBody) data);
            }

            public void logBody(ResponseBody body) {
                try {
                    LogUtil.logInfo(body.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpError(String err) {
                toast(err);

            }

            @Override
            public void onConnectError(String err) {
                toast(err);

            }
        });

        MsgReadBean msgReadBean = new MsgReadBean();
        List<String> ids = new ArrayList<>();
        ids.add(msgId);
        msgReadBean.setIds(ids);
        msgHandlePresenter.handleMsg(msgReadBean);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Sets up the adapter, the refresh and load-more listeners, the item click handling and the
     * list presenter callbacks, then requests page 1.
     */
    private void initView() {
        setActionBarTitle(R.string.my_msg_notice);
        msgItems = new ArrayList<>();
        msgAdapter = new MsgAdapter(this, msgItems);
        msgList.setAdapter(msgAdapter);
        msgList.setPullRefreshEnable(true);
        msgList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                // currentPage already points one past the last page loaded, so no increment is
                // needed here.
                loadPage(currentPage);
            }
        });

        msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TCAgent.onEvent(MsgActivity.this, "查看消息详情");
                // List positions are one ahead of msgItems indexes, so position - 1 selects the
                // tapped item.
                msgItems.get(position - 1).setRead_status("1");
                msgAdapter.setMsgs(msgItems);
                openMessage(msgItems.get(position - 1));
                // push_no is used as the notification id; a value that is not an integer is caught
                // and logged, and no notification is cleared.
                String cloudNo = msgItems.get(position - 1).getPush_no();
                if (!TextUtils.isEmpty(cloudNo)) {
                    try {
                        int notifyid = Integer.parseInt(cloudNo);
                        JPushInterface.clearNotificationById(MsgActivity.this, notifyid);
                        LogUtil.logInfo("notifyid:" + notifyid);
                    } catch (Exception ex) {
                        LogUtil.logError(ex.toString());
                    }

                }

            }
        });

        msgListPresenter = new MsgListPresenter(this);
        msgListPresenter.init();
        msgListPresenter.setView(new HttpConnectView() {
            @Override
            public void onSuccess(Object data) {
                applyListData((MsgListBean) data);
            }

            public void applyListData(MsgListBean data) {
                msgList.stopRefresh();
                msgList.stopLoadMore();
                // currentPage is 2 or less only when the response belongs to page 1, because
                // loadPage has already added one.
                if (currentPage <= 2) {
                    msgItems = data.getRows();
                } else {
                    msgItems.addAll(data.getRows());
                }

                if (null != msgItems && msgItems.size() > 0) {
                    networkloadinglayout.setRefreshResult(0);
                    msgAdapter.setMsgs(msgItems);
                    // Load-more is switched off once everything is loaded: with a total of 45,
                    // pages 1 and 2 give 40 items and keep it on, and page 3 brings 45 and turns
                    // it off.
                    if (msgItems.size() >= data.getTotal()) {
                        msgList.setPullLoadEnable(false);
                    } else {
                        msgList.setPullLoadEnable(true);
                    }
                } else {
                    networkloadinglayout.setRefreshResult(5);
                }
            }

            @Override
            public void onHttpError(String err) {
                // Undoes the advance made in loadPage, so the next load-more asks for the same
                // page again.
                currentPage--;
                networkloadinglayout.setRefreshResult(6);
            }

            @Override
            public void onConnectError(String err) {
                currentPage--;
                networkloadinglayout.setRefreshResult(2);
            }
        });


        networkloadinglayout.setOnRetryClickListner(this);
        loadPage(1);
    }

    /**
     * Returns without opening anything if either order field is empty. An orderType of "1" opens
     * FailureOrderActivity and any other value opens InspectOrderActivity, passing the order id,
     * fromType and message id.
     */
    private void openOrderDetail(MsgItemBean msgItem) {
        if (TextUtils.isEmpty(orderType) || TextUtils.isEmpty(orderId)) {
            return;
        }

        Intent intent;
        if (orderType.equals("1")) {
            intent = new Intent(this, FailureOrderActivity.class);
        } else {
            intent = new Intent(this, InspectOrderActivity.class);
        }

        intent.putExtra("order_id", orderId);
        intent.putExtra("from", fromType);
        intent.putExtra("msg_id", msgItem.getId());
        startActivity(intent);
    }

    /**
     * Sends one "mark all read" request. On success it reloads page 1 so the read states come from
     * the server, and then notifies the badge observers.
     */
    private void markAllRead() {
        if (msgHandlePresenter == null) {
            msgHandlePresenter = new MsgHandlePresenter(this);
        }
        msgHandlePresenter.init();
        msgHandlePresenter.setView(new HttpConnectView() {
            @Override
            public void onSuccess(Object data) {
                handleMarkAllSuccess((ResponseBody) data);

            }

            public void handleMarkAllSuccess(ResponseBody data) {
                dimissProgressDialog();
                toast("已全部标记为已读");
                loadPage(1);
                MsgManager.getInstance().notifyMessageChanged(true);

            }

            @Override
            public void onHttpError(String err) {
                dimissProgressDialog();
                toast(err);

            }

            @Override
            public void onConnectError(String err) {
                dimissProgressDialog();
                toast(err);

            }
        });
        msgHandlePresenter.markAllRead();
        // The progress dialog is shown after the request is issued, and each of the three
        // callbacks dismisses it.
        showProgressDialog("正在提交数据");
    }

    /**
     * Retry reloads page 1 and resets currentPage to follow it.
     */
    @Override
    public void onRetryClick() {
        loadPage(1);
    }


    /**
     * A single handler for both bound clicks: back closes the screen, and "read all" calls
     * markAllRead.
     */
    @OnClick({R.id.iv_back_action_bar, R.id.msg_read_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.msg_read_all:
                markAllRead();
                break;
        }
    }
}
