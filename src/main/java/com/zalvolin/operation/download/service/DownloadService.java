package com.zalvolin.operation.download.service;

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

public class DownloadService extends IntentService {
  private static final String TAG = "DownloadAPI";
  public static final int TYPE_APK = 0x65;//101
  public static final int TYPE_DOC = 0x66;//102
  public static final int TYPE_PDF = 0x67;//103
  public static final int TYPE_XLS = 0x68;//104
  public static final int TYPE_TXT = 0x69;//105

  private NotificationManager manager;
  private NotificationCompat.Builder notificationBuilder;
  int downloadCount = 0;
  private File outputFile;

  private String apkUrl = "http://192.168.1.103:8080/files/app.apk";
  private String docUrl = "http://192.168.1.103:8080/files/党员e家.docx";
  private String pdfUrl = "http://192.168.1.103:8080/files/党员e家.pdf";
  private String downloadUrl;

  public DownloadService() {
    super(TAG);
  }

  @Override protected void onHandleIntent(Intent intent) {
    manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    notificationBuilder = new NotificationCompat.Builder(this)
        .setSmallIcon(R.mipmap.logo_launcher)
        .setContentTitle("文件下载")
        .setContentText("正在下载附件...")
        .setAutoCancel(true);
    manager.notify(0, notificationBuilder.build());
    int type = intent.getIntExtra("type", -1);
    String fileUrl = intent.getStringExtra("path");
    if (type != -1 && !TextUtils.isEmpty(fileUrl)) {
      download(type, fileUrl);
    }
    String url = intent.getStringExtra("url");
    String fileName = intent.getStringExtra("fileName");
    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)){
      downloadApk(url, fileName);
    }
  }

  private void download(int type, String finalUrl) {
    DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
      @Override
      public void update(long bytesRead, long contentLength, boolean done) {
        int progress = (int) ((bytesRead * 100) / contentLength);
        // 进度超过已记录的进度时更新通知栏
        if (downloadCount == 0 || progress > downloadCount) {
          Download download = new Download();
          download.setTotalFileSize(contentLength);
          download.setCurrentFileSize(bytesRead);
          download.setProgress(progress);
          sendNotification(download);
        }
      }
    };
    String fileName = finalUrl.substring(finalUrl.lastIndexOf("/") + 1);
    switch (type) {
      case TYPE_APK:
        outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        break;
      case TYPE_DOC:
        outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        break;
      case TYPE_PDF:
        outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        break;
      case TYPE_XLS:
        outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        break;
      case TYPE_TXT:
        outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        break;
    }
    if (outputFile == null) {
      return;
    }
    if (outputFile.exists()) {
      outputFile.delete();
    }
    // 生成主机名
    String baseUrl = StringUtils.getHostName(finalUrl);
    // 创建下载对象
    DownloadHelper downloadHelper = new DownloadHelper(baseUrl, downloadProgressListener);
    Subscriber subscriber = new Subscriber() {
      @Override
      public void onCompleted() {
        downloadCompleted(type);
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(DownloadService.this.getApplicationContext(), "下载失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onError: " + e.getMessage());
      }

      @Override public void onNext(Object o) {
      }
    };
    downloadHelper.downloadAPK(finalUrl, outputFile, subscriber);
  }

  private void downloadApk(String url, String fileName) {
    DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
      @Override
      public void update(long bytesRead, long contentLength, boolean done) {
        int progress = (int) ((bytesRead * 100) / contentLength);
        // 进度超过已记录的进度时更新通知栏
        if (downloadCount == 0 || progress > downloadCount) {
          Download download = new Download();
          download.setTotalFileSize(contentLength);
          download.setCurrentFileSize(bytesRead);
          download.setProgress(progress);
          sendNotification(download);
        }
      }
    };

    outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);

    downloadUrl = url;
    if (outputFile == null) {
      return;
    }
    if (outputFile.exists()) {
      outputFile.delete();
    }
    // 生成主机名
    String baseUrl = StringUtils.getHostName(downloadUrl);
    // 创建下载对象
    DownloadHelper downloadHelper = new DownloadHelper(baseUrl, downloadProgressListener);
    Subscriber subscriber = new Subscriber() {
      @Override
      public void onCompleted() {
        downloadCompleted(TYPE_APK);
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(DownloadService.this.getApplicationContext(), "下载失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onError: " + e.getMessage());
      }

      @Override public void onNext(Object o) {
      }
    };
    downloadHelper.downloadAPK(downloadUrl, outputFile, subscriber);
  }

  /**
   * 下载apk
   *
   * @param url
   * @param fileName
   */
  private void downloadApkFromServer(String url, String fileName) {
    DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
      @Override
      public void update(long bytesRead, long contentLength, boolean done) {
        int progress = (int) ((bytesRead * 100) / contentLength);
        // 进度超过已记录的进度时更新通知栏
        if (downloadCount == 0 || progress > downloadCount) {
          Download download = new Download();
          download.setTotalFileSize(contentLength);
          download.setCurrentFileSize(bytesRead);
          download.setProgress(progress);
          sendNotification(download);
        }
      }
    };

    outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);

    downloadUrl = url;
    if (outputFile == null) {
      return;
    }
    if (outputFile.exists()) {
      outputFile.delete();
    }
    // 生成主机名
    String baseUrl = StringUtils.getHostName(downloadUrl);
    // 创建下载对象
    DownloadHelper downloadHelper = new DownloadHelper(baseUrl, downloadProgressListener);
    Subscriber subscriber = new Subscriber() {
      @Override
      public void onCompleted() {
        downloadCompleted(TYPE_APK);
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(DownloadService.this.getApplicationContext(), "下载失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onError: " + e.getMessage());
      }

      @Override public void onNext(Object o) {
      }
    };
    downloadHelper.downloadAPK(downloadUrl, outputFile, subscriber);
  }

  private void downloadCompleted(int type) {
    Download download = new Download();
    download.setProgress(100);
    sendIntent(download);

    manager.cancel(0);
    notificationBuilder.setProgress(0, 0, false);
    notificationBuilder.setContentText("文件下载完成");
    manager.notify(0, notificationBuilder.build());

    handleCompete(type);
  }

  private void handleCompete(int type) {
    switch (type) {
      case TYPE_APK:
        installApk();
        break;
      case TYPE_DOC:
        openDoc();
        break;
      case TYPE_PDF:
        openPdf();
        break;
      case TYPE_TXT:
        openTxt();
        break;
      case TYPE_XLS:
        openXls();
        break;
    }
  }

  private void installApk() {
    Intent intent = FileUtils.getApkFileIntent(this, outputFile);
    startActivity(intent);
  }

  private void openDoc() {
    Intent intent = FileUtils.getDocFileIntent(this, outputFile);
    startActivity(intent);
    manager.cancel(0);
  }

  private void openPdf() {
    Intent intent = FileUtils.getPdfFileIntent(this, outputFile);
    startActivity(intent);
    manager.cancel(0);
  }

  private void openTxt() {
    Intent intent = FileUtils.getTextFileIntent(this, outputFile);
    startActivity(intent);
    manager.cancel(0);
  }

  private void openXls() {
    Intent intent = FileUtils.getExcelFileIntent(this, outputFile);
    startActivity(intent);
    manager.cancel(0);
  }

  private void sendIntent(Download download) {
    Intent intent = new Intent("message_progress");
    intent.putExtra("download", download);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  private void sendNotification(Download download) {
    sendIntent(download);
    notificationBuilder.setProgress(100, download.getProgress(), false);
    notificationBuilder.setContentText(
        StringUtils.getDataSize(download.getCurrentFileSize()) + "/" + StringUtils.getDataSize(
            download.getTotalFileSize()));
    manager.notify(0, notificationBuilder.build());
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    manager.cancel(0);
  }
}
