/*
 * Declares the work-order, fault, task, device and inspection endpoints as a Retrofit interface,
 * which Retrofit implements at runtime. Each relative path is resolved against the base URL of the
 * Retrofit instance that creates it. Each method returns an rx Observable, so that Retrofit needs
 * an RxJava call adapter. Typed results are decoded by the registered converter. Action endpoints
 * return raw ResponseBody, and callers parse those replies themselves. Listing methods page
 * through page_num and page_size query values, while ids travel in @Path segments or order_id
 * query values.
 */
package com.zalvolin.operation.net;

import com.zalvolin.operation.model.device.DeviceDetailBean;
import com.zalvolin.operation.model.device.DeviceHistoryBean;
import com.zalvolin.operation.model.device.DeviceListBean;
import com.zalvolin.operation.model.device.PartsBean;
import com.zalvolin.operation.model.failure.IssueBean;
import com.zalvolin.operation.model.failure.IssueItemBean;
import com.zalvolin.operation.model.failure.IssueReqBean;
import com.zalvolin.operation.model.failure.PriorityBean;
import com.zalvolin.operation.model.order.CommentBean;
import com.zalvolin.operation.model.order.FailtypeBean;
import com.zalvolin.operation.model.order.InspectDetailBean;
import com.zalvolin.operation.model.order.MainOrderBean;
import com.zalvolin.operation.model.order.MyFailureBean;
import com.zalvolin.operation.model.order.MyFailureRequestBean;
import com.zalvolin.operation.model.order.MyOrderBean;
import com.zalvolin.operation.model.order.MyOrderDataBean;
import com.zalvolin.operation.model.order.OrderDetailBean;
import com.zalvolin.operation.model.order.OrderFinishBean;
import com.zalvolin.operation.model.order.OrderInfoBean;
import com.zalvolin.operation.model.order.RspResultBean;
import com.zalvolin.operation.model.order.SearchOrderBean;
import com.zalvolin.operation.model.order.ServiceCompanyBean;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BusinessApi {

    /**
     * 字典
     */
    @GET("dict/init")
    Observable<List<CommentBean>> getDictionary();

    /**
     * 获取故障分类列表
     */
    @GET("app/fail_type/list")
    Observable<List<FailtypeBean>> getFailTypeList();

    /**
     * 故障提交
     */
    @POST("failure/commit")
    Observable<ResponseBody> commitFailure(@Body RequestBody requestBody);

    /**
     * 更新工单有效时间
     */
    @POST("app/order/modify_time")
    Observable<ResponseBody> submitOrderForm(@Body RequestBody requestBody);

    /**
     * 工单列表
     */
    @GET("app/order/list")
    Observable<MainOrderBean> getOrderList(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * 主页-工单统计
     */
    @GET("app/index/data")
    Observable<OrderFinishBean> getOrderStatistics();

    /**
     * 根据工单id获取工单详情
     */
    @GET("get_detail/{id}")
    Observable<OrderDetailBean> getOrderDetail(@Path("id") String orderId);

    /**
     * 工单搜索
     */
    @POST("app/order/index")
    Observable<MainOrderBean> searchOrders(@Body SearchOrderBean requestBody);

    /**
     * 我的工单
     */
    @GET("app/my/order")
    Observable<MyOrderBean> getMyOrders(@Query("type") String type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * 用户数据统计
     */
    @GET("app/uc/data")
    Observable<MyOrderDataBean> getUserCenterData();

    /**
     * 部门工单
     */
    @GET("app/department/order")
    Observable<MyOrderBean> getDepartmentOrdersByType(@Query("type") String type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * 部门工单搜索
     */
    @GET("app/department/order")
    Observable<MyOrderBean> queryDepartmentOrders(
            @Query("titleOrNbr") String searchText,
            @Query("order_type") String orderType,
            @Query("dispatch_start") String dispatchStart,
            @Query("dispatch_end") String dispatchEnd,
            @Query("status") String status,
            @Query("page_num") int pageNum,
            @Query("page_size") int pageSize);

    /**
     * 故障搜索
     */
    @POST("problem/page")
    Observable<IssueBean> searchIssues(@Body IssueReqBean reqBody);

    /**
     * 我的故障
     */
    @POST("fail_orders")
    Observable<MyFailureBean> queryMyFailures(@Body MyFailureRequestBean reqBody);

    /**
     * 故障详情
     */
    @GET("problem/{id}")
    Observable<IssueItemBean> getIssueDetail(@Path("id") String issueId);

    /**
     * 查询所有故障级别
     */
    @GET("failure/get_all_priority")
    Observable<List<PriorityBean>> getPriorities();

    /**
     * 获取某分类下的设备信息
     */
    @POST("query_equ_info")
    Observable<DeviceListBean> queryDeviceList(@Body RequestBody body);

    /**
     * 评价工单
     */
    @PUT("order/evaluate")
    Observable<ResponseBody> evaluateOrder(@Body RequestBody requestBody);

    /**
     * 故障接受
     */
    @PUT("app/fail/accept")
    Observable<ResponseBody> acceptFailure(@Query("order_id") String orderId);

    /**
     * 故障拒绝
     */
    @PUT("app/fail/refuse")
    Observable<ResponseBody> refuseFailure(@Query("order_id") String orderId, @Query("type") String type, @Query("reason") String reason);

    /**
     * 故障取消
     */
    @PUT("app/fail/cancel/{id}")
    Observable<ResponseBody> cancelFailure(@Path("id") String orderId, @Query("remark") String remark);

    /**
     * 故障转交
     */
    @PUT("app/fail/dispatch")
    Observable<ResponseBody> dispatchFailure(@Body RequestBody requestBody);

    /**
     * 故障驳回
     */
    @PUT("app/fail/back/{id}")
    Observable<ResponseBody> returnFailure(@Path("id") String orderId, @Query("remark") String remark);

    /**
     * 故障升级
     */
    @POST("app/fail/up")
    Observable<ResponseBody> upgradeFailure(@Body RequestBody requestBody);

    /**
     * 故障滞留
     */
    @PUT("app/fail/turn_back/{id}")
    Observable<ResponseBody> turnBackFailure(@Path("id") String orderId, @Query("remark") String remark);

    /**
     * 故障处理结果上传
     */
    @POST("app/fail/deal")
    Observable<ResponseBody> dealFailure(@Body RequestBody requestBody);

    /**
     * 故障暂未抢单
     */
    @PUT("app/fail/catch/{id}")
    Observable<ResponseBody> catchFailure(@Path("id") String orderId);

    /**
     * 故障待确认
     */
    @PUT("app/fail/confirm/{id}")
    Observable<ResponseBody> confirmFailure(@Path("id") String orderId);

    /**
     * 故障纠错
     */
    @PUT("app/fail/mistake")
    Observable<ResponseBody> reportFailureMistake(@Body RequestBody requestBody);

    /**
     * 设备详情
     */
    @GET("failure/device_info/{id}")
    Observable<DeviceDetailBean> getDeviceInfo(@Path("id") String equipmentId);

    /**
     * 移动端设备详情
     */
    @GET("logic_equ/{id}")
    Observable<DeviceDetailBean> getLogicDeviceDetail(@Path("id") String equipmentId);

    /**
     * 维保记录
     */
    @GET("equ/maintenance/record")
    Observable<DeviceHistoryBean> getMaintenanceRecords(@Query("device_id") String equipmentId, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * 获取服务公司
     */
    @GET("task/service_provider/list")
    Observable<List<ServiceCompanyBean>> getServiceCompanies();

    /**
     * 任务接收
     */
    @PUT("app/task/accept")
    Observable<ResponseBody> acceptTask(@Query("order_id") String orderId);

    /**
     * 任务驳回
     */
    @PUT("app/task/back/{id}")
    Observable<ResponseBody> returnTask(@Path("id") String orderId, @Query("remark") String remark);

    /**
     * 任务拒绝
     */
    @PUT("app/task/refuse")
    Observable<ResponseBody> refuseTask(@Query("order_id") String orderId, @Query("type") String type, @Query("reason") String reason);

    /**
     * 任务转交
     */
    @PUT("app/task/dispatch")
    Observable<ResponseBody> dispatchTask(@Body RequestBody requestBody);

    /**
     * 任务待确认
     */
    @PUT("app/task/confirm/{id}")
    Observable<ResponseBody> confirmTask(@Path("id") String orderId);

    /**
     * 任务未抢单
     */
    @PUT("app/task/catch/{id}")
    Observable<ResponseBody> catchTask(@Path("id") String orderId);

    /**
     * 从首页数据去工单，故障，任务
     */
    @GET("app/index/data/list")
    Observable<RspResultBean<OrderInfoBean>> getOrderInfoList(@Query("type") String type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * 外来工单-接受
     */
    @PUT("app/out/accept")
    Observable<ResponseBody> acceptOutOrder(@Body RequestBody requestBody);

    /**
     * 外来工单-拒绝
     */
    @PUT("app/out/refuse")
    Observable<ResponseBody> refuseOutOrder(@Query("order_id") String orderId, @Query("type") String type, @Query("reason") String reason);

    /**
     * 外来任务-接受
     */
    @PUT("app/task/out/accept")
    Observable<ResponseBody> acceptTaskOutOrder(@Body RequestBody requestBody);

    /**
     * 外来任务-拒绝
     */
    @PUT("app/task/out/refuse")
    Observable<ResponseBody> refuseTaskOutOrder(@Query("order_id") String orderId, @Query("type") String type, @Query("reason") String reason);

    /**
     * 假删除
     */
    @DELETE("failure/delete")
    Observable<ResponseBody> deleteFailures(@Query("id_arr") String failIdArray);

    /**
     * 根据设备Id查询部件
     */
    @POST("app/equ/accessory")
    Observable<PartsBean> queryParts(@Body RequestBody requestBody);

    /**
     * 巡检-获取详情
     */
    @GET("loop/detail/{id}")
    Observable<InspectDetailBean> getInspectDetail(@Path("id") String orderId);

    /**
     * 巡检-更新
     */
    @POST("loop/update_info")
    Observable<ResponseBody> updateInspectInfo(@Body RequestBody requestBody);

}
