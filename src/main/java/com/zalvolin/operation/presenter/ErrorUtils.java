/*
 * Maps failures from Retrofit and RxJava calls to messages on different view types, with one
 * handler per view contract. Each handler reads an HTTP error body as JSON, treats error codes
 * 20007 and 401 as an expired login by showing a toast, logging an analytics event and calling
 * clearSessionAndRedirectToLogin, and otherwise forwards the server's err_msg. Connection, timeout
 * and unknown-host failures get a fixed network message, and any other throwable is passed on as
 * its toString text. clearSessionAndRedirectToLogin is static and can also be called on its own to
 * wipe login state and reopen the login screen.
 */
package com.zalvolin.operation.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.App;
import com.zalvolin.operation.jpush.TagAliasOperatorHelper;
import com.zalvolin.operation.model.login.LoginErrorBean;
import com.zalvolin.operation.model.order.TrashErrorBean;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.utils.ACache;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.view.HttpOrderView;
import com.zalvolin.operation.view.HttpResponseView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ErrorUtils<T> {
    /**
     * Network failures go to onConnectError and everything else to onHttpError; on an expired
     * login the view receives no call at all, because that branch does not fall through to
     * onHttpError.
     */
    public <V> void handleOrderError(Throwable throwable, HttpOrderView<V> view) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            //httpException.response()返回的是httpException修饰的请求的返回
            ResponseBody body = httpException.response().errorBody();
            try {

                // Any failure from here on, including an unreadable body or JSON that does not
                // match TrashErrorBean, is reported with the generic server error text.
                String msg = body.string();
                LogUtil.logError("errormsg " + msg);
                Gson gson = new Gson();
                TrashErrorBean errorBean = gson.fromJson(msg, TrashErrorBean.class);

                //判断token是否失效
                if (errorBean != null && errorBean.getErr_msg() != null) {
                    if (errorBean.getErr_code() == 20007 || errorBean.getErr_code() == 401) {
                        Toast.makeText(App.getContext(), "登录失效，请重新登录", Toast.LENGTH_LONG).show();
                        TCAgent.onEvent(App.getContext(), "登录失效");
                        clearSessionAndRedirectToLogin();
                    } else
                        view.onHttpError(errorBean.getErr_msg());
                } else {
                    view.onHttpError("连接服务器出错");
                }
            } catch (Exception e) {
                view.onHttpError("连接服务器出错");
                e.printStackTrace();
            }

        } else if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException) {
            view.onConnectError("网络连接异常");
        } else {
            view.onHttpError(throwable.toString());
        }
    }

    /**
     * Same branching as handleOrderError; the message is collected in errorMsg so a single
     * onHttpError call covers both the server-message and the generic case.
     */
    public <V> void handleConnectError(Throwable throwable, HttpConnectView<V> view) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            //httpException.response()返回的是httpException修饰的请求的返回
            ResponseBody body = httpException.response().errorBody();
            try {
                String msg = body.string();
                LogUtil.logError("errormsg " + msg);
                String errorMsg;
                TrashErrorBean errorBean = null;
                Gson gson = new Gson();
                errorBean = gson.fromJson(msg, TrashErrorBean.class);
                if (errorBean != null && errorBean.getErr_msg() != null) {

                    if (errorBean.getErr_code() == 20007 || errorBean.getErr_code() == 401) {
                        Toast.makeText(App.getContext(), "登录失效，请重新登录", Toast.LENGTH_LONG).show();
                        TCAgent.onEvent(App.getContext(), "登录失效");
                        clearSessionAndRedirectToLogin();
                        // Returning here keeps the view from also getting an error message after
                        // the redirect.
                        return;
                    } else {
                        errorMsg = errorBean.getErr_msg();
                    }
                } else {
                    errorMsg = "连接服务器出错";
                }

                view.onHttpError(errorMsg);
            } catch (Exception e) {
                view.onHttpError("连接服务器出错");
                e.printStackTrace();
            }
        } else if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException) {
            view.onConnectError("网络连接异常");
        } else {
            view.onHttpError(throwable.toString());
        }
    }

    /**
     * The login flag is cleared and the stored push and company values are removed before the
     * login screen is started, so that screen opens in a logged-out state.
     */
    public static void clearSessionAndRedirectToLogin() {
        JPushInterface.clearAllNotifications(App.getContext());
        SPUtil.putDefaultSpValue(App.getContext(), "is_login", false);
        SPUtil.removeAppSpValue("jalias");
        SPUtil.removeAppSpValue("jtag");
        SPUtil.removeAppSpValue("registration_id");
        SPUtil.removeAppSpValue("company");
        // The cached entry is keyed by the stored mobile number, which this method reads but
        // leaves in place.
        ACache.get(App.getContext()).remove((String) SPUtil.getAppSpValue("mobile_number", ""));
        ACache.get(App.getContext()).remove("enterprise");
        // The alias and the tag set are both overwritten with "0" rather than cleared.
        TagAliasOperatorHelper.getInstance().setAlias(5, "0");
        Set<String> tags = new HashSet<>();
        tags.add("0");
        TagAliasOperatorHelper.getInstance().setTags(6, tags);
        Intent intent = new Intent(App.getContext(), LoginActivity.class);
        // The context is the application, not an Activity, so FLAG_ACTIVITY_NEW_TASK is required
        // to start an activity from it; CLEAR_TASK drops the existing back stack so the screens
        // opened before the redirect are gone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Every outcome, including network failures, goes to onError because HttpResponseView is used
     * here; the body is parsed as LoginErrorBean, which also carries an s_id.
     */
    public <V> void handleLoginError(Throwable throwable, HttpResponseView<V> view) {
        String errorMsg;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            //httpException.response()返回的是httpException修饰的请求的返回
            ResponseBody body = httpException.response().errorBody();
            try {
                String msg = body.string();
                LogUtil.logError("errormsg " + msg);

                LoginErrorBean errorBean = null;
                Gson gson = new Gson();
                errorBean = gson.fromJson(msg, LoginErrorBean.class);
                if (errorBean != null && errorBean.getErr_msg() != null) {

                    if (errorBean.getErr_code() == 20007 || errorBean.getErr_code() == 401) {
                        Toast.makeText(App.getContext(), "登录失效，请重新登录", Toast.LENGTH_LONG).show();
                        TCAgent.onEvent(App.getContext(), "登录失效");
                        clearSessionAndRedirectToLogin();
                        return;
                    } else if (errorBean.getErr_code() == 20006 && !TextUtils.isEmpty(errorBean.getS_id())) {
                        SPUtil.putAppSpValue("error_sid", errorBean.getS_id());
                        view.onError(errorBean.getErr_msg() + errorBean.getErr_code());
                        return;
                    } else {
                        errorMsg = errorBean.getErr_msg();
                    }
                } else {
                    errorMsg = "连接服务器出错";
                }

                view.onError(errorMsg);
            } catch (Exception e) {
                view.onError("连接服务器出错");
                e.printStackTrace();
            }
        } else if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException) {
            view.onError("网络连接异常");
        } else {
            view.onError(throwable.toString());
        }
    }

    /**
     * Same as handleLoginError without the 20006 case, parsing TrashErrorBean and reporting
     * network failures through onError.
     */
    public <V> void handleResponseError(Throwable throwable, HttpResponseView<V> view) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            //httpException.response()返回的是httpException修饰的请求的返回
            ResponseBody body = httpException.response().errorBody();
            try {
                String msg = body.string();
                LogUtil.logError("errormsg " + msg);
                TrashErrorBean errorBean = null;
                Gson gson = new Gson();
                String errorMsg;
                errorBean = gson.fromJson(msg, TrashErrorBean.class);
                if (errorBean != null && errorBean.getErr_msg() != null) {
                    if (errorBean.getErr_code() == 20007 || errorBean.getErr_code() == 401) {
                        Toast.makeText(App.getContext(), "登录失效，请重新登录", Toast.LENGTH_LONG).show();
                        TCAgent.onEvent(App.getContext(), "登录失效");
                        clearSessionAndRedirectToLogin();
                        return;
                    } else {
                        errorMsg = errorBean.getErr_msg();
                    }
                } else {
                    errorMsg = "连接服务器出错";
                }

                view.onError(errorMsg);
            } catch (Exception e) {
                view.onError("连接服务器出错");
                e.printStackTrace();
            }
        } else if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException) {
            view.onError("网络连接异常");
        } else {
            view.onError(throwable.toString());
        }
    }
}
