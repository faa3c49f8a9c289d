/*
 * Parses a JSON response body and writes its session_id value into the sessionId field of the
 * linked RegisterActivity. Read or JSON errors go to onError, which shows the message as a toast
 * on that activity.
 */
package com.zalvolin.operation.ui.activity.login;

import android.widget.Toast;

import com.zalvolin.operation.view.HttpResponseView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class SessionIdResponseView implements HttpResponseView {
    /**
     * The RegisterActivity that receives the session id and hosts the error toasts; it must be set
     * before a response arrives.
     */
    RegisterActivity activity;
    @Override
    public void onSuccess(Object response) {
        parseSessionId((ResponseBody) response);
    }

    public void parseSessionId(ResponseBody body) {
        try {
            String json = body.string();
            if (json != null) {
                JSONObject object = new JSONObject(json);
                // getString throws JSONException when session_id is missing, and that exception is
                // routed to onError.
                activity.sessionId = object.getString("session_id");
            }
        } catch (IOException e) {
            e.printStackTrace();
            onError(e.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            onError(e.toString());
        }
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
