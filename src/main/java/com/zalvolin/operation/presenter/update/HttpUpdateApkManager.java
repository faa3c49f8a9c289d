/*
 * Thin wrapper that gets an UpdateApkApi from the shared UpdateApkRetrofitHelper and forwards each
 * call to it unchanged. It returns the Retrofit Observables as they are, so no request is sent
 * until a caller subscribes and picks the threads.
 */
package com.zalvolin.operation.presenter.update;

import android.content.Context;

import com.zalvolin.operation.model.login.BannerInfoBean;
import com.zalvolin.operation.model.update.FeedbackBean;
import com.zalvolin.operation.model.update.UpdateApk;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

public class HttpUpdateApkManager {

    private UpdateApkApi api;

    public HttpUpdateApkManager(Context mContext) {
        // The helper is a singleton, so every manager shares one Retrofit instance and its HTTP
        // client.
        api= UpdateApkRetrofitHelper.getInstance(mContext).createApi();
    }

    public Observable<ResponseBody> postFeedback(FeedbackBean suggest){
       return api.postFeedback(suggest);
    }

    public Observable<List<BannerInfoBean>> getBanners(String applyProduct){
        return api.getBanners(applyProduct);
    }

    public Observable<UpdateApk> checkUpdate(String versionCode,String appType,String termType){
        return api.checkVersion(versionCode,appType,termType);
    }
}
