package com.zalvolin.operation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Dialogs shown after a permission request was refused: they explain why the permission is
 * needed and offer to open the app's settings page (or the location settings for GPS).
 */
public class PermissionDialog {

    /**
     * @param permission the refused permission; nothing is shown if it has been granted
     * @param messageRes string resource explaining what the permission is for
     */
    public static void showPermissionDialog(final Activity activity, String permission, int messageRes) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(activity.getString(messageRes))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showPermissionDialogFromResource(Activity activity, String permission, int messageRes) {
        showPermissionDialog(activity, permission, messageRes);
    }

    public static void show(Activity activity, String permission, int messageRes) {
        showPermissionDialog(activity, permission, messageRes);
    }

    public static void showGpsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("定位服务未开启")
                .setMessage("请打开GPS定位，以便获取准确的位置")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
