package com.zalvolin.operation.download.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Intents that open a downloaded file in another app. They carry the manifest's FileProvider
 * content:// uri with read permission granted, and FLAG_ACTIVITY_NEW_TASK, since they are started
 * from a service.
 */
public class FileUtils {

    public static Intent getApkFileIntent(Context context, File file) {
        return getViewIntent(context, file, "application/vnd.android.package-archive");
    }

    public static Intent getDocFileIntent(Context context, File file) {
        return getViewIntent(context, file, "application/msword");
    }

    public static Intent getExcelFileIntent(Context context, File file) {
        return getViewIntent(context, file, "application/vnd.ms-excel");
    }

    public static Intent getPdfFileIntent(Context context, File file) {
        return getViewIntent(context, file, "application/pdf");
    }

    public static Intent getTextFileIntent(Context context, File file) {
        return getViewIntent(context, file, "text/plain");
    }

    private static Intent getViewIntent(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), mimeType);
        return intent;
    }
}
