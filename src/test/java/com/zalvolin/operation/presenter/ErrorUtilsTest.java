package com.zalvolin.operation.presenter;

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

/** The rules every screen's error path rests on: server messages and network failures. */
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
    public void serverMessagesAndNetworkFailuresReachTheView() {
        new ErrorUtils<>().handleResponseError(error(400, "{\"err_code\":30001,\"err_msg\":\"状态不允许\"}"), responseView);
        new ErrorUtils<>().handleResponseError(error(500, "<html>"), responseView);
        new ErrorUtils<>().handleConnectError(error(400, "{\"err_code\":30001,\"err_msg\":\"状态不允许\"}"), connectView);
        new ErrorUtils<>().handleConnectError(new ConnectException(), connectView);

        assertEquals("[状态不允许, 连接服务器出错, http:状态不允许, connect:网络连接异常]", calls.toString());
    }
}
