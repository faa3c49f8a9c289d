package com.zalvolin.operation.download.network;

import com.zalvolin.operation.download.network.download.DownloadProgressListener;
import com.zalvolin.operation.download.network.download.DownloadProgressResponseBody;
import com.zalvolin.operation.download.network.exception.CustomizeException;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Downloads a file through {@link DownloadAPI}, reporting the bytes read to a
 * {@link DownloadProgressListener} while the body is streamed to disk.
 */
public class DownloadHelper {

    private static final int TIMEOUT_SECONDS = 20;

    private final Retrofit retrofit;

    /**
     * @param baseUrl  a Retrofit base url ending in "/", see StringUtils.getHostName
     * @param listener told of the progress on the download thread
     */
    public DownloadHelper(String baseUrl, final DownloadProgressListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new DownloadProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Downloads url into file on an IO thread. The subscriber gets onNext(file) and onCompleted,
     * or onError, on the main thread.
     */
    public void downloadAPK(String url, final File file, Subscriber subscriber) {
        retrofit.create(DownloadAPI.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody body) {
                        writeFile(body, file);
                        return file;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static void writeFile(ResponseBody body, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } catch (IOException e) {
            file.delete();
            throw new CustomizeException(e.getMessage(), e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            body.close();
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
