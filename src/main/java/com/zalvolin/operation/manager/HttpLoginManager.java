/*
 * Forwards login, registration, account, message-setting, upload-token and device-scan requests to
 * the LoginApi obtained once from LoginRetrofitHelper for the given Context. Each public method
 * hands its arguments unchanged to one LoginApi method and returns that Observable as is, so
 * subscription, threading and error handling are left to the caller. The only state is the shared
 * api reference, so the calls may be made in any order.
 */
package com.zalvolin.operation.manager;

import android.content.Context;

import com.zalvolin.operation.model.device.DeviceComAttrBean;
import com.zalvolin.operation.model.device.DeviceDetailBean;
import com.zalvolin.operation.model.login.InviteBean;
import com.zalvolin.operation.model.login.LoginBean;
import com.zalvolin.operation.model.login.UserInfoBean;
import com.zalvolin.operation.model.msg.MsgStatusBean;
import com.zalvolin.operation.model.msg.SetMsgStatusBean;
import com.zalvolin.operation.model.order.StaffListBean;
import com.zalvolin.operation.model.upload.QiniuTokenBean;
import com.zalvolin.operation.net.LoginApi;
import com.zalvolin.operation.net.LoginRetrofitHelper;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

/**
 * 登录管理类
 */
public class HttpLoginManager {
    /**
     * Assigned only in the constructor and used by every method, so all requests of one manager go
     * through the same LoginApi.
     */
    private LoginApi api;
    public HttpLoginManager(Context ctx) {
        // The api is fetched from the helper once per manager here, not once per request.
        api = LoginRetrofitHelper.getInstance(ctx).getLoginApi();
    }


    /**
     * Takes no arguments and returns the LoginBean from getUserInfo; a login with credentials goes
     * through loginByBody instead.
     */
    public Observable<LoginBean> login() {
        return api.getUserInfo();
    }

    // 获取七牛Token
    public Observable<QiniuTokenBean> getQiniuToken(int type) {
        return api.getQiniuToken(type);
    }

    // 获取设备属性
    public Observable<List<DeviceComAttrBean>> getDeviceComAttrs(int enterpriseId, String category) {
        return api.getCommonAttrs(enterpriseId, category);
    }

    /**
     * Passes type and the caller-built body straight to updateWorkStatus; the raw ResponseBody
     * comes back unparsed.
     */
    public Observable<ResponseBody> sendFileByType(int type, RequestBody requestBody) {
        return api.updateWorkStatus(type, requestBody);

    }


    // 设置消息推送状态
    public Observable<ResponseBody> setMsgStatus(SetMsgStatusBean setMsgStatusBean) {
        return api.setMsgTipStatus(setMsgStatusBean);
    }

    public Observable<ResponseBody> requestByToken(String token) {
        return api.sendSmsCode(token);
    }

    /**
     * Sends the phone and the geetest_challenge value to requestRegisterCode; neither string is
     * checked here, so empty or null values reach the api as given.
     */
    public Observable<ResponseBody> bindDevice(String phone, String geetest_challenge) {
        return api.requestRegisterCode(phone, geetest_challenge);
    }

    public Observable<ResponseBody> updateUserPassword(String code, String password, String scope) {
        return api.verifyRegisterCode(code, password, scope);
    }

    public Observable<ResponseBody> submitRegister(String code, String password, String phone, String geetest_challenge) {
        return api.register(code, password, phone, geetest_challenge);
    }

    // 登录
    public Observable<LoginBean> loginByBody(RequestBody requestBody) {
        return api.login(requestBody);
    }

    // 获取推送状态
    public Observable<List<MsgStatusBean>> getMsgStatus(){
        return api.getMsgTipStatuses();
    }

    /**
     * Forwards type to getGraphicVerificationCode and returns its raw body.
     */
    public Observable<ResponseBody> markMsgRead(String type ){
        return api.getGraphicVerificationCode(type);
    }

    // 切换企业
    public Observable<UserInfoBean> getUserInfo(String enterpriseId, String usercomtyId_changes, String scope) {
        return api.changeEnterprise(enterpriseId, usercomtyId_changes, scope);
    }

    public Observable<ResponseBody> updateUserInfo(RequestBody requestBody) {
        return api.updateStaffs(requestBody);
    }

    // 获取邀请码
    public Observable<InviteBean> getInvite(){
        return api.getInviteUrl();
    }

    public Observable<ResponseBody> modifyPassword(RequestBody requestBody) {
        return api.modifyPassword(requestBody);
    }

    // 获取下属列表
    public Observable<List<StaffListBean>> getStaffList (){
        return api.getStaffTree();
    }

    public Observable<ResponseBody> assignStaff(RequestBody requestBody) {
        return api.resetPassword(requestBody);
    }

    // 退出登录
    public Observable<ResponseBody> logout() {
        return api.logout();
    }

    /**
     * Forwards the body to resetPhone; nothing is added to it here, so it must already hold every
     * field the endpoint expects.
     */
    public Observable<ResponseBody> changeSettings(RequestBody requestBody) {
        return api.resetPhone(requestBody);
    }

    // 获取扫码详情
    public Observable<DeviceDetailBean> getDeviceDetail(RequestBody requestBody) {
        return api.scanDevice(requestBody);
    }




}
