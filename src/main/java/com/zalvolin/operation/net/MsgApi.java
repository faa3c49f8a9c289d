/*
 * Declares the notification endpoints used through MsgRetrofitHelper: an unread count, a paged
 * list, and marking messages read in a batch or all at once. A realm query value filters each of
 * these calls.
 */
package com.zalvolin.operation.net;

import com.zalvolin.operation.model.msg.MsgListBean;
import com.zalvolin.operation.model.msg.MsgReadBean;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getUnreadCount returns a raw ResponseBody, so the caller parses the count itself.
 * markMessagesRead sends MsgReadBean through the Gson converter as the JSON body.
 */
public interface MsgApi {

    /**
     * 获取未读消息个数
     */
    @GET("notify/statistics/unread")
    Observable<ResponseBody> getUnreadCount(@Query("realm") String realm);

    /**
     * 获取消息列表
     */
    @GET("notify/paging")
    Observable<MsgListBean> getMessageList(@Query("page_num") int curPage, @Query("page_size") int pageSize,
                                           @Query("realm")String sourceType);

    /**
     * 消息标记已读
     */
    @PUT("notify/read/batch")
    Observable<ResponseBody> markMessagesRead(@Body MsgReadBean msgReadBean);

    /**
     * 消息全部标记已读
     */
    @PUT("notify/read/all")
    Observable<ResponseBody> markAllMessagesRead(@Query("realm") String notifyRealm);


}
