package com.zalvolin.operation.utils;

import com.google.gson.Gson;
import com.zalvolin.operation.model.failure.PriorityBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns beans and maps into JSON request bodies with Gson. Null fields are left out; numbers in
 * maps stay JSON numbers.
 */
public class RequestUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();

    /**
     * The priority list last loaded by FailureReportActivity.
     */
    private static List<PriorityBean> priorities;

    public static RequestBody toRequestBody(Object object) {
        return RequestBody.create(JSON, gson.toJson(object));
    }

    public static RequestBody mapToRequestBody(Map<String, ?> map) {
        return toRequestBody(map);
    }

    public static RequestBody createJsonBody(Object object) {
        return toRequestBody(object);
    }

    public static RequestBody createMapBody(Map<String, ?> map) {
        return toRequestBody(map);
    }

    /**
     * The JSON text of object (a JSONObject gives its own text), also written to the info log.
     */
    public static String toJson(Object object) {
        String json = object instanceof JSONObject ? object.toString() : gson.toJson(object);
        LogUtil.logInfo(json);
        return json;
    }

    public static void setPriorities(List<PriorityBean> list) {
        priorities = list;
    }
}
