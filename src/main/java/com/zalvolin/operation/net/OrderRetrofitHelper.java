/*
 * Keeps one process-wide Retrofit instance aimed at the base URL from NetApi, using the shared
 * OkHttp client, a lenient Gson converter and RxJava call adapters, and hands out BusinessApi
 * proxies built from it. The Retrofit object is built once, when getInstance first creates the
 * helper.
 */
package com.zalvolin.operation.net;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zalvolin.operation.utils.OkHttpUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrderRetrofitHelper {

    private static OrderRetrofitHelper instance = null;
    private Retrofit retrofit = null;
    private OrderRetrofitHelper(Context context) {
        init();
    }

    public static OrderRetrofitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OrderRetrofitHelper(context);
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this factory already exists when
     * init() builds Retrofit; lenient parsing accepts loosely formed JSON.
     */
    GsonConverterFactory gsonConverterFactory =
            GsonConverterFactory.create(new GsonBuilder().setLenient().create());

    private OkHttpClient createClient() {
        return OkHttpUtil.getInstance().buildClient();
    }

    private void init() {
        buildRetrofit();
    }

    private void buildRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(NetApi.getOsmBaseUrl())
                .client(createClient())
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Each call creates a new proxy backed by the same Retrofit instance.
     */
    public BusinessApi getBusinessApi() {
        return retrofit.create(BusinessApi.class);
    }
}
