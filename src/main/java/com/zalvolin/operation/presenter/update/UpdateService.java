/*
 * Downloads an APK in the background, shows progress in a notification and in local broadcasts,
 * then starts an intent to open the file. onHandleIntent posts the first notification, reads the
 * url, fileName and size extras, and calls startDownload. startDownload deletes any old copy in
 * the public Downloads folder and hands a progress listener and a completion subscriber to
 * DownloadHelper. The listener feeds updateProgress, and the subscriber's onCompleted calls
 * onDownloadComplete, which reports 100 percent, changes the notification text and opens the file.
 * Every step uses notification id 0, so each notify replaces the previous one.
 */
package com.zalvolin.operation.presenter.update;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalvolin.operation.R;
import com.zalvolin.operation.download.bean.Download;
import com.zalvolin.operation.download.network.DownloadHelper;
import com.zalvolin.operation.download.network.download.DownloadProgressListener;
import com.zalvolin.operation.download.utils.FileUtils;
import com.zalvolin.operation.download.utils.StringUtils;

import java.io.File;

import rx.Subscriber;

public class UpdateService extends IntentService {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private File file;
    /**
     * Compared with each new percentage in the listener; while it is 0, every update is reported.
     */
    int lastProgress = 0;
    private String url;

    public UpdateService() {
        super("DownloadAPI");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.logo_launcher)
                .setContentTitle("码上好在线升级")
                .setContentText("正在下载安装包...")
                .setAutoCancel(true); //将 AutoCancel 设为 true 后，当你点击通知栏的图标后，它会自动被取消消失，如果你不设置的话，它则不会消失 (不会自动清除)

        notificationManager.notify(0, notificationBuilder.build());
        // url and fileName are required, and size defaults to 0 when the extra is absent.
        String url = intent.getStringExtra("url");
        String fileName=intent.getStringExtra("fileName");
        long totalFileSize=intent.getLongExtra("size",0);
        // If either required extra is empty, work stops here and the starting notification posted
        // above stays shown.
        if (TextUtils.isEmpty(url)||TextUtils.isEmpty(fileName)){
            return;
        }
        startDownload(url, fileName,totalFileSize);
    }

    private void onDownloadComplete() {
        Download download = new Download();
        download.setProgress(100);
        broadcastProgress(download);

        notificationManager.cancel(0);
        // A maximum of 0 removes the progress bar from the notification.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("安装包下载完成");
        notificationManager.notify(0, notificationBuilder.build());

        openApkFile();
    }

    private void updateProgress(Download download) {
        broadcastProgress(download);

        int progress = (int) download.getProgress();
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentText(StringUtils.getDataSize(download.getCurrentFileSize()) + "/" + StringUtils.getDataSize(download.getTotalFileSize()));
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void startDownload(String url, String fileName,final long totalFileSize) {
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {

                // Multiplying before dividing keeps integer precision. For example, 2,500,000
                // bytes read of a 10,000,000-byte size gives 250,000,000 / 10,000,000 = 25
                // percent. The total comes from the intent extra, not from contentLength.
                int progress = (int) ((bytesRead * 100) / totalFileSize);
                if (lastProgress == 0 || progress > lastProgress) {
                    Download download = new Download();
                    download.setTotalFileSize(totalFileSize);
                    download.setCurrentFileSize(bytesRead);
                    download.setProgress(progress);
                    updateProgress(download);
                }

            }
        };

        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        this.url = url;
        if (file == null) return;

        // An earlier file with the same name is deleted so the download writes a fresh copy.
        if (file.exists()) {
            file.delete();
        }

        // DownloadHelper is built from the host part of the url, while downloadAPK receives the
        // full url.
        String baseUrl = StringUtils.getHostName(this.url);
        DownloadHelper downloadHelper = new DownloadHelper(baseUrl, listener);

        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
                onDownloadComplete();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "下载失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("DownloadAPI", "onError: " + e.getMessage());
                // On failure a toast shows the message and the progress notification is removed.
                notificationManager.cancel(0);
            }

            @Override
            public void onNext(Object o) {

            }
        };
        downloadHelper.downloadAPK(this.url, file, subscriber);
    }

    private void openApkFile() {
        Intent intent = FileUtils.getApkFileIntent(this, file);
        startActivity(intent);
    }

    private void broadcastProgress(Download download) {
        // Receivers listen for the "message_progress" action and read the Download from the
        // "download" extra; LocalBroadcastManager delivers it only inside this app process.
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes the notification when the app's task is swiped away.
        notificationManager.cancel(0);
    }
}
