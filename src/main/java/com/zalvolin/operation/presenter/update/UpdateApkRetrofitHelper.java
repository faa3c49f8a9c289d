/*
 * Holds one shared Retrofit setup for the update API: the base URL from NetApi, an OkHttp client
 * from OkHttpUtil, a lenient Gson converter, NullOnEmptyConverterFactory and the RxJava call
 * adapter. getInstance builds it on the first call. createApi returns an UpdateApkApi proxy over
 * that Retrofit.
 */
package com.zalvolin.operation.presenter.update;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zalvolin.operation.net.NetApi;
import com.zalvolin.operation.net.NullOnEmptyConverterFactory;
import com.zalvolin.operation.utils.OkHttpUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateApkRetrofitHelper {

    private static UpdateApkRetrofitHelper instance;
    // 使用Gson进行解析
    GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder().setLenient().create());

    private Retrofit retrofit = null;

    public static UpdateApkRetrofitHelper getInstance(Context mComtext) {
        // Once the instance exists, the context passed on later calls is not used.
        if (instance == null) {
            instance = new UpdateApkRetrofitHelper(mComtext);
        }
        return instance;
    }

    private UpdateApkRetrofitHelper(Context mComtext) {
        init();
    }

    private OkHttpClient createHttpClient() {
        return OkHttpUtil.getInstance().buildClient();
    }

    private void init() {
        buildRetrofit();
    }

    private void buildRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(NetApi.getOmpBaseUrl())// 设置服务器路径
                .client(createHttpClient())
                .addConverterFactory(gsonConverterFactory)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public UpdateApkApi createApi() {
        return retrofit.create(UpdateApkApi.class);
    }

}
