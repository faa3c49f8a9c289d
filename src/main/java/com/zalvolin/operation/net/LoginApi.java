/*
 * Declares the account, registration, enterprise, staff-directory, upload-token, device-attribute
 * and message-setting endpoints. LoginRetrofitHelper turns this interface into a client against
 * the base URL from NetApi.getEamBaseUrl(). Each method returns an rx Observable whose body is
 * decoded by the helper's lenient Gson converter, or handed back raw as a ResponseBody.
 */
package com.zalvolin.operation.net;

import com.zalvolin.operation.model.device.DeviceComAttrBean;
import com.zalvolin.operation.model.device.DeviceDetailBean;
import com.zalvolin.operation.model.login.InviteBean;
import com.zalvolin.operation.model.login.LoginBean;
import com.zalvolin.operation.model.login.UserInfoBean;
import com.zalvolin.operation.model.msg.MsgStatusBean;
import com.zalvolin.operation.model.msg.SetMsgStatusBean;
import com.zalvolin.operation.model.order.StaffListBean;
import com.zalvolin.operation.model.upload.QiniuTokenBean;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface LoginApi {

    /**
     * 登陆
     */
    @POST("index/login")
    Observable<LoginBean> login(@Body RequestBody requestBody);

    /**
     * 获取用户信息
     */
    @GET("index/user_info")
    Observable<LoginBean> getUserInfo();

    /**
     * 获取邀请地址
     */
    @GET("regedit/get_invite_url")
    Observable<InviteBean> getInviteUrl();

    /**
     * 获取发送短信验证码时所需的图形验证码
     */
    @GET("common/{sid}/graphic_verification_codes")
    Observable<ResponseBody> getGraphicVerificationCode(@Path("sid") String sid);

    /**
     * 注册（提交验证码）
     */
    @GET("regedit/{phone}/{code}")
    Observable<ResponseBody> verifyRegisterCode(@Path("phone") String phone, @Path("code") String verificationCode,
                                                @Query("invite_code") String inviteCode);

    /**
     * 注册（获取验证码）
     */
    @POST("regedit/{phone}/msg_code")
    Observable<ResponseBody> requestRegisterCode(@Path("phone") String phone, @Query("invite_code") String inviteCode);

    /**
     * 发送验证码
     */
    @POST("common/{phone}/sendmsg")
    Observable<ResponseBody> sendSmsCode(@Path("phone") String phone);

    /**
     * 退出登陆
     */
    @POST("index/logout")
    Observable<ResponseBody> logout();

    /**
     * 注册-提交个人资料
     */
    @FormUrlEncoded
    @POST("regedit/{id}/{invite_code}")
    Observable<ResponseBody> register(@Path("id") String phone, @Path("invite_code") String inviteCode,
                                      @Field("name") String name, @Field("password") String password);

    /**
     * 切换企业
     */
    @GET("index/change_enterprise/{enterprise_id}")
    Observable<UserInfoBean> changeEnterprise(@Path("enterprise_id") String enterpriseId, @Query("enterprise_name") String enterpriseName,
                                              @Query("app_type") String appType);

    /**
     * 获取通讯录
     */
    @GET("common/auth_enterprise_staff_trees")
    Observable<List<StaffListBean>> getStaffTree();

    /**
     * 修改员工信息
     */
    @PUT("index/staffs")
    Observable<ResponseBody> updateStaffs(@Body RequestBody requestBody);

    /**
     * 修改密码
     */
    @PUT("index/modify_password")
    Observable<ResponseBody> modifyPassword(@Body RequestBody requestBody);

    /**
     * 重置密码
     */
    @PUT("index/forget_password")
    Observable<ResponseBody> resetPassword(@Body RequestBody requestBody);

    /**
     * 修改手机号
     */
    @PUT("common/phone/reset")
    Observable<ResponseBody> resetPhone(@Body RequestBody requestBody);

    /**
     * 修改工作状态
     */
    @PUT("staffs/work/{status}")
    Observable<ResponseBody> updateWorkStatus(@Path("status")int status ,@Body RequestBody requestBody);

    /**
     * 获取七牛token
     */
    @GET("common/{type}/qiniu_token")
    Observable<QiniuTokenBean> getQiniuToken(@Path("type")int enterpriseType);

    /**
     * 获取设备查询属性
     */
    @GET("equipments/common_attrs")
    Observable<List<DeviceComAttrBean>> getCommonAttrs(@Query("industry_type")int enterpriseType, @Query("industry_id")String depId);

    /**
     * 获取消息通知配置
     */
    @GET("user/msg_tip_sets")
    Observable<List<MsgStatusBean>> getMsgTipStatuses();

    /**
     * 设置消息通知接收
     */
    @PUT("user/msg_tip_sets")
    Observable<ResponseBody> setMsgTipStatus(@Body SetMsgStatusBean setMsgStatus);

    /**
     *扫描设备二维码
     */
    @POST("equipments/scan")
    Observable<DeviceDetailBean> scanDevice(@Body RequestBody requestBody);

}
