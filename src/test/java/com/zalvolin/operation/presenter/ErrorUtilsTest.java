package com.zalvolin.operation.presenter;

import android.content.Intent;

import com.zalvolin.operation.App;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.view.HttpResponseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules every screen's error path rests on: session expiry, server messages, network failures. */
@RunWith(RobolectricTestRunner.class)
public class ErrorUtilsTest {

    private final List<String> calls = new ArrayList<>();

    private final HttpResponseView<Object> responseView = new HttpResponseView<Object>() {
        @Override
        public void onSuccess(Object o) {
            calls.add("success");
        }

        @Override
        public void onError(String msg) {
            calls.add(msg);
        }
    };

    private final HttpConnectView<Object> connectView = new HttpConnectView<Object>() {
        @Override
        public void onSuccess(Object o) {
            calls.add("success");
        }

        @Override
        public void onHttpError(String msg) {
            calls.add("http:" + msg);
        }

        @Override
        public void onConnectError(String msg) {
            calls.add("connect:" + msg);
        }
    };

    private static HttpException error(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void expiredSessionClearsTheLoginAndOpensTheLoginScreen() {
        SPUtil.put("is_login", true);
        new ErrorUtils<>().handleResponseError(error(401, "{\"err_code\":20007,\"err_msg\":\"expired\"}"), responseView);
        new ErrorUtils<>().handleConnectError(error(401, "{\"err_code\":401,\"err_msg\":\"expired\"}"), connectView);

        assertEquals(0, calls.size());
        assertFalse((Boolean) SPUtil.get("is_login", true));
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void serverMessagesAndNetworkFailuresReachTheView() {
        new ErrorUtils<>().handleResponseError(error(400, "{\"err_code\":30001,\"err_msg\":\"状态不允许\"}"), responseView);
        new ErrorUtils<>().handleResponseError(error(500, "<html>"), responseView);
        new ErrorUtils<>().handleConnectError(error(400, "{\"err_code\":30001,\"err_msg\":\"状态不允许\"}"), connectView);
        new ErrorUtils<>().handleConnectError(new ConnectException(), connectView);

        assertEquals("[状态不允许, 连接服务器出错, http:状态不允许, connect:网络连接异常]", calls.toString());
    }

    @Test
    public void loginAskingForThePictureCodeKeepsItsSid() {
        new ErrorUtils<>().handleLoginError(error(400, "{\"err_code\":20006,\"err_msg\":\"请输入验证码\",\"s_id\":\"abc\"}"), responseView);

        assertEquals("[请输入验证码20006]", calls.toString());
        assertEquals("abc", SPUtil.getAppSpValue("error_sid", ""));
    }
}
