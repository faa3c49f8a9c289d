package com.zalvolin.operation.download.network;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadAPI {

  /**
   * 下载文件
   */
  @Streaming
  @GET
  Observable<ResponseBody> download(@Url String url);
}
