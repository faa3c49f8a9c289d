package com.zalvolin.operation.download.utils;

import java.text.DecimalFormat;

import okhttp3.HttpUrl;

public class StringUtils {

    /**
     * size in bytes as text, such as "512B", "3.50KB", "12.25MB" or "1.02GB".
     */
    public static String getDataSize(long size) {
        if (size < 0) {
            size = 0;
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * The "scheme://host[:port]/" part of an http or https url, for use as a Retrofit base url.
     * Any other text is returned as it is.
     */
    public static String getHostName(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        return httpUrl.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
    }
}
