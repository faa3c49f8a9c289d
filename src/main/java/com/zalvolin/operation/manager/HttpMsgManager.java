/*
 * Wraps the MsgApi from MsgRetrofitHelper for the given Context and forwards unread-count, paged
 * message list and mark-as-read requests, returning each Observable unchanged for the caller to
 * subscribe to.
 */
package com.zalvolin.operation.manager;

import android.content.Context;

import com.zalvolin.operation.model.msg.MsgListBean;
import com.zalvolin.operation.model.msg.MsgReadBean;
import com.zalvolin.operation.net.MsgApi;
import com.zalvolin.operation.net.MsgRetrofitHelper;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * 消息管理类
 */
public class HttpMsgManager {
    private MsgApi api;
    public HttpMsgManager(Context ctx) {
        api = MsgRetrofitHelper.getInstance(ctx).getMsgApi();
    }

    public Observable<ResponseBody> getUnreadCount(){
        // Sends the same fixed "osm" argument as readAllMsg.
        return api.getUnreadCount("osm");
    }

    // 获取消息列表
    public Observable<MsgListBean> getMsgList(int pageIndex, int pageSize, String queries){
        // pageIndex, pageSize and queries go to getMessageList as given; no range check is made
        // here.
        return api.getMessageList(pageIndex, pageSize, queries);
    }


    public Observable<ResponseBody> readMsg(MsgReadBean messageBean){
        return api.markMessagesRead(messageBean);
    }


    public Observable<ResponseBody> readAllMsg() {
       return api.markAllMessagesRead("osm");

    }
}
