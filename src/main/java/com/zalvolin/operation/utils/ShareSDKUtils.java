package com.zalvolin.operation.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the WeChat share: the WeChat SDK is not available in this build, so the text is
 * shared through the system's ACTION_SEND chooser, where the user can pick WeChat if installed.
 */
public class ShareSDKUtils {

    public static void shareToWechat(Activity activity, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
