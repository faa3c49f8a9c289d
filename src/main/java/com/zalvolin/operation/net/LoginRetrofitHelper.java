/*
 * Lazily creates one shared helper that owns the Retrofit instance for LoginApi. The first
 * getInstance call builds Retrofit with the client from OkHttpUtil, a lenient Gson converter and
 * the RxJava adapter. Later calls return the same helper, and getLoginApi makes proxies from that
 * one Retrofit.
 */
package com.zalvolin.operation.net;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zalvolin.operation.utils.OkHttpUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginRetrofitHelper {

    private static LoginRetrofitHelper instance;
    /**
     * Lenient Gson accepts input such as unquoted names or single-quoted strings that strict
     * parsing rejects.
     */
    GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder().setLenient().create());
    private Retrofit retrofit = null;

    /**
     * The base URL is read only during the first construction. A later change in AppUtil.isDebug()
     * does not move the existing instance to the other host.
     */
    public static LoginRetrofitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LoginRetrofitHelper(context);
        }
        return instance;
    }

    private LoginRetrofitHelper(Context context) {
        initialize();
    }

    private OkHttpClient createOkHttpClient() {
        return OkHttpUtil.getInstance().buildClient();
    }

    private void initialize() {
        buildRetrofit();
    }

    private void buildRetrofit() {

        // Retrofit requires the base URL to end in '/'. With the /eam/v1.0/ base, index/login
        // resolves beneath v1.0 instead of replacing it.
        retrofit = new Retrofit.Builder().baseUrl(NetApi.getEamBaseUrl()).client(createOkHttpClient())
                .addConverterFactory(gsonConverterFactory).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Each call builds a new proxy, and all of them share this Retrofit and its OkHttp client.
     */
    public LoginApi getLoginApi() {
        return retrofit.create(LoginApi.class);
    }
}
