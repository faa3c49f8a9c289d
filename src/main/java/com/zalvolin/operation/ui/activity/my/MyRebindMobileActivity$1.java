package com.zalvolin.operation.ui.activity.my;

import android.widget.Toast;

import com.zalvolin.operation.view.HttpResponseView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class MyRebindMobileActivity$1 implements HttpResponseView {
  MyRebindMobileActivity activity;

  @Override
  public void onError(String error) {
    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
  }

  public void parseSessionId(ResponseBody data) {
    try {
      String json = data.string();
      if (json != null) {
        JSONObject jsonObject = new JSONObject(json);
        activity.sessionId = jsonObject.getString("session_id");
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onSuccess(Object data) {
    parseSessionId((ResponseBody) data);
  }
}
