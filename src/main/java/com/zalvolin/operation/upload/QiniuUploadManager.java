/*
 * Uploads local files to Qiniu storage through one shared UploadManager that picks its zone
 * automatically. uploadPics first fetches an upload token and domain through
 * GetQiniuTokenPresenter. Once they arrive, each non-null path is uploaded under a fresh UUID key,
 * and the listener gets either the URL or the error for each file.
 */
package com.zalvolin.operation.upload;

import android.content.Context;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zalvolin.operation.model.upload.QiniuTokenBean;
import com.zalvolin.operation.presenter.upload.GetQiniuTokenPresenter;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpResponseView;

import java.util.UUID;

import org.json.JSONObject;

public class QiniuUploadManager {
    private static QiniuUploadManager instance;
    private UploadManager uploader;

    public interface UploadPicCompletionListener {
        void onUploadSuccess(String url);

        void onUploadFail(String msg);
    }

    private QiniuUploadManager() {
        //创建配置实例
        Configuration configuration = new Configuration.Builder()
                //使用builder模式设置相关参数
                .zone(AutoZone.autoZone)
                // 创建上传实例,并传入上面的配置实例
                .build();
        uploader = new UploadManager(configuration);
    }

    /**
     * The first caller builds the manager under the class lock, and every later call returns the
     * same instance.
     */
    public static QiniuUploadManager getInstance() {
        if (instance == null) {
            synchronized (QiniuUploadManager.class) {
                if (instance == null) {
                    instance = new QiniuUploadManager();
                }
            }
        }
        return instance;
    }

    private void uploadFile(String filePath, String token, final String domainUrl, final UploadPicCompletionListener listener) {
        if (uploader == null) {
            return;
        }
        // A random key gives each upload a new object name, so sending the same path twice stores
        // two objects instead of overwriting one.
        String key = UUID.randomUUID().toString();
        uploader.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    LogUtil.logInfo("qiniu", "Upload Success" + RequestUtil.toJson(response));
                    // The URL is domain_url, a slash, then the key passed to complete.
                    listener.onUploadSuccess(domainUrl + "/" + key);
                } else {
                    LogUtil.logInfo("qiniu", "Upload Fail" + RequestUtil.toJson(response));
                    listener.onUploadFail(info.error);
                }
                LogUtil.logInfo("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    /**
     * The listener is called once per non-null path, so three paths give three onUploadSuccess or
     * onUploadFail calls. A token failure gives one onUploadFail and uploads nothing; with no
     * non-null paths, the token is still requested but the listener is never called.
     */
    public void uploadPics(Context context, final UploadPicCompletionListener listener, final String... paths) {
        final GetQiniuTokenPresenter presenter = new GetQiniuTokenPresenter(context);
        // Each call uses its own token presenter and installs its own callback.
        presenter.initialize();
        presenter.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object obj) {
                handleToken((QiniuTokenBean) obj);
            }

            @Override
            public void onError(String errMsg) {
                listener.onUploadFail(errMsg);
            }

            public void handleToken(QiniuTokenBean bean) {
                // One token and domain serve every file of this call.
                String token = bean.getToken();
                String domainUrl = bean.getDomain_url();
                for (String path : paths) {
                    if (path != null) {
                        uploadFile(path, token, domainUrl, listener);
                    }
                }
            }
        });
        presenter.requestToken(1);
    }
}
