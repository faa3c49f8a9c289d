/*
 * Parses a successful HTTP response as JSON and copies its session_id string into the activity's
 * sessionId. Read or parse failures go to onError, which shows the message in a short toast over
 * the activity.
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
     * Activity that receives sessionId and serves as the toast context.
     */
    ForgetPwdActivity activity;

    @Override
    public void onSuccess(Object response) {
        handleResponse((ResponseBody) response);
    }

    public void handleResponse(ResponseBody response) {
        try {
            String string = response.string();
            if (string != null) {
                JSONObject jsonObject = new JSONObject(string);
                activity.sessionId = jsonObject.getString("session_id");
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
    public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
