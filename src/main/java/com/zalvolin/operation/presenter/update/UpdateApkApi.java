/*
 * Retrofit interface for the endpoints, resolved against the base URL set in
 * UpdateApkRetrofitHelper: version check, feedback post, banner list and a streamed package
 * download. Each method returns an RxJava Observable through the RxJava call adapter registered
 * there.
 */
package com.zalvolin.operation.presenter.update;

import com.zalvolin.operation.model.login.BannerInfoBean;
import com.zalvolin.operation.model.update.FeedbackBean;
import com.zalvolin.operation.model.update.UpdateApk;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

public interface UpdateApkApi {


    /**
     * The three arguments are sent as the version_code, app_type and term_type query parameters.
     */
    @GET("v1.0/app_versions/check")
    Observable<UpdateApk> checkVersion(@Query("version_code") String version_code, @Query("app_type") String app_type, @Query("term_type") String term_type);


   /**
    * 发送反馈建议
    */
    @POST("v1.0/suggest")
    Observable<ResponseBody> postFeedback(@Body FeedbackBean suggest);

    /**
     * 获取banner图片
     */
    @GET("v1.0/banners/list")
    Observable<List<BannerInfoBean>> getBanners(@Query("apply_product") String applyProduct);

    /**
     * 下载版本
     */

    @Streaming
    @GET("v1.0/app_versions/download")
    Observable<ResponseBody> downloadApk(@Query("path") String path);
}
