/*
 * Forwards work-order, fault, inspection, device, parts and dictionary requests to the BusinessApi
 * that OrderRetrofitHelper supplies for the given Context. Each public method passes its arguments
 * in the same order to one BusinessApi method and returns that Observable without subscribing,
 * transforming or caching anything. Methods typed with ResponseBody return the raw body, which the
 * caller has to read itself, while the others return parsed beans. The api reference is the only
 * shared state, so no call order is required.
 */
package com.zalvolin.operation.manager;

import android.content.Context;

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
import com.zalvolin.operation.net.BusinessApi;
import com.zalvolin.operation.net.OrderRetrofitHelper;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

/**
 * 工单数据请求管理类
 */
public class HttpOrderManager {

    /**
     * Set once in the constructor; every method reads it and none replaces it.
     */
    private BusinessApi api;

    public HttpOrderManager(Context ctx) {
        // The api is fetched from the helper instance once per manager, not per request.
        api = OrderRetrofitHelper.getInstance(ctx).getBusinessApi();
    }

    // 订单完成情况
    public Observable<OrderFinishBean> getOrderFinish() {
        return api.getOrderStatistics();
    }

    // 获取主页订单列表
    public Observable<MainOrderBean> getMainOrders(int pageNum, int pageSize) {
        // pageNum and pageSize go to getOrderList unchecked, so a zero or negative value reaches
        // the request as it is.
        return api.getOrderList(pageNum,pageSize);
    }

    public Observable<IssueBean> submitIssue(IssueReqBean issueReqBean) {
        // Sends the IssueReqBean to searchIssues and returns the matching IssueBean.
        return api.searchIssues(issueReqBean);
    }

    // 获取我的故障工单列表
    public Observable<MyFailureBean> getMyFailures(MyFailureRequestBean myFailureRequestBean) {
        return api.queryMyFailures(myFailureRequestBean);
    }

    // 获取订单列表
    public Observable<MainOrderBean> searchOrders(SearchOrderBean searchOrderBean) {
        return api.searchOrders(searchOrderBean);
    }

    public Observable<ResponseBody> submitOrderBody(RequestBody requestBody) {
        // Returns the raw ResponseBody of submitOrderForm; any success or error detail inside it
        // is left for the caller to parse.
        return api.submitOrderForm(requestBody);
    }

    public Observable<ResponseBody> cancelOrder(String issueId) {
        return api.acceptFailure(issueId);
    }

    public Observable<ResponseBody> rateOrder(String issueId, String score) {
        return api.returnFailure(issueId, score);
    }

    public Observable<ResponseBody> updateOrderStatus(String issueId, String status, String parts) {
        // Passes issueId, status and parts in that order to refuseFailure; updateDevice,
        // updateInspect and updateOrderRemark use the same three-string shape for other endpoints.
        return api.refuseFailure(issueId, status, parts);
    }
    // 根据条件搜索我的订单
    public Observable<MyOrderBean> searchMyOrders(String status, String type, String code, String name, String key, int pageNum, int pageSize) {
        // All seven arguments are passed positionally to queryDepartmentOrders, so swapping two of
        // the String parameters at a call site still compiles but sends different filters.
        return api.queryDepartmentOrders(status, type, code, name, key, pageNum, pageSize);
    }


    public Observable<MyOrderBean> getMyOrders(String status, int pageNum, int pageSize) {
        // Unlike searchMyOrders, only the status filter and paging are sent.
        return api.getMyOrders(status, pageNum, pageSize);
    }

    public Observable<MyOrderDataBean> getMyOrderData() {
        return api.getUserCenterData();
    }

    public Observable<ResponseBody> submitFinish(RequestBody requestBody) {
        return api.reportFailureMistake(requestBody);
    }

    public Observable<ResponseBody> finishOrder(String issueId) {
        return api.catchFailure(issueId);
    }

    public Observable<ResponseBody> assignOrder(String type, String empCode) {
        // type and empCode go to returnTask; acceptInspect and addOrderRemark pass the same pair
        // to cancelFailure and turnBackFailure.
        return api.returnTask(type, empCode);
    }

    public Observable<ResponseBody> updateDevice(String id, String status, String parts) {
        return api.refuseOutOrder(id, status, parts);
    }

    public Observable<RspResultBean<OrderInfoBean>> getOrderInfo(String type, int pageNum, int pageSize) {
        // The result arrives wrapped in RspResultBean with OrderInfoBean as its type argument,
        // unlike the bare beans of the other getters.
        return api.getOrderInfoList(type, pageNum, pageSize);
    }

    // 获取企业
    public Observable<List<ServiceCompanyBean>> getServiceCompanies() {
        return api.getServiceCompanies();
    }

    public Observable<ResponseBody> submitInspectBody(RequestBody requestBody) {
        // Inspection submissions, like the other body-based actions, return the raw ResponseBody,
        // here from upgradeFailure.
        return api.upgradeFailure(requestBody);
    }

    public Observable<ResponseBody> startOrder(String issueId) {
        return api.confirmFailure(issueId);
    }

    public Observable<ResponseBody> acceptInspect(String type, String empCode) {
        return api.cancelFailure(type, empCode);
    }

    public Observable<ResponseBody> updateInspect(String type, String status, String parts) {
        return api.refuseTaskOutOrder(type, status, parts);
    }

    public Observable<MyOrderBean> getInspectOrders(String type,int page, int maxPageSize) {
        // page and maxPageSize are forwarded to getDepartmentOrdersByType along with type.
        return api.getDepartmentOrdersByType(type, page,maxPageSize);
    }

    // 获取故障类型
    public Observable<List<FailtypeBean>> getFailTypes() {
        return api.getFailTypeList();
    }

    public Observable<ResponseBody> submitRemark(RequestBody remarks) {
        // The remarks body is handed to dealFailure unchanged.
        return api.dealFailure(remarks);
    }

    public Observable<ResponseBody> deleteOrder(String issueId) {
        return api.deleteFailures(issueId);
    }

    public Observable<ResponseBody> addOrderRemark(String type, String empCode) {
        return api.turnBackFailure(type, empCode);
    }

    public Observable<ResponseBody> updateOrderRemark(String type, String status, String parts) {
        return api.refuseTask(type, status, parts);
    }

    // 获取设备历史
    public Observable<DeviceHistoryBean> getDeviceHistory(String code, int pageNum, int pageSize) {
        // code, pageNum and pageSize go to getMaintenanceRecords in that order.
        return api.getMaintenanceRecords(code, pageNum, pageSize);
    }

    // 获取优先级
    public Observable<List<PriorityBean>> getPriorities() {
        return api.getPriorities();
    }

    // 获取工单详情
    public Observable<OrderDetailBean> getOrderDetail(String issueId) {
        return api.getOrderDetail(issueId);
    }

    public Observable<ResponseBody> submitPriority(RequestBody requestBody) {
        // The body goes to dispatchFailure; submitComment below sends its body to dispatchTask the
        // same way.
        return api.dispatchFailure(requestBody);
    }

    public Observable<List<CommentBean>> getComments() {
        // Returns the list from getDictionary as CommentBean items.
        return api.getDictionary();
    }

    public Observable<ResponseBody> submitComment(RequestBody requestBody) {
        return api.dispatchTask(requestBody);
    }

    // 获取故障详情
    public Observable<IssueItemBean> getIssueItem(String issueId) {
        return api.getIssueDetail(issueId);
    }

    public Observable<ResponseBody> submitInspectResult(RequestBody requestBody) {
        return api.acceptOutOrder(requestBody);
    }

    public Observable<InspectDetailBean> getInspectDetail(String issueId) {
        return api.getInspectDetail(issueId);
    }


    public Observable<ResponseBody> submitPartsUpdate(RequestBody body) {
        return api.acceptTaskOutOrder(body);
    }

    public Observable<ResponseBody> deleteInspect(String issueId) {
        return api.acceptTask(issueId);
    }


    // 获取配件
    public Observable<PartsBean> getParts(RequestBody requestBody) {
        // Like getDeviceList, the query takes a caller-built RequestBody, so all filters live in
        // that body.
        return api.queryParts(requestBody);
    }

    public Observable<ResponseBody> deletePart(String issueId) {
        return api.catchTask(issueId);
    }

    // 获取设备
    public Observable<DeviceListBean> getDeviceList(RequestBody requestBody) {
        return api.queryDeviceList(requestBody);
    }

    public Observable<ResponseBody> deleteDevice(String issueId) {
        return api.confirmTask(issueId);
    }


    public Observable<ResponseBody> submitDeviceUpdate(RequestBody requestBody) {
        return api.evaluateOrder(requestBody);
    }

    public Observable<DeviceDetailBean> getDeviceDetailById(String issueId) {
        // Looks up by issueId through getDeviceInfo, whereas getDeviceDetailByCode passes a
        // scanned string to getLogicDeviceDetail.
        return api.getDeviceInfo(issueId);
    }

    public Observable<ResponseBody> submitDeviceCreate(RequestBody requestBody) {
        return api.commitFailure(requestBody);
    }

    public Observable<DeviceDetailBean> getDeviceDetailByCode(String scan) {
        return api.getLogicDeviceDetail(scan);
    }

    public Observable<ResponseBody> submitDeviceRemove(RequestBody requestBody) {
        // Sends the body to updateInspectInfo and returns the raw response.
        return api.updateInspectInfo(requestBody);
    }


}
