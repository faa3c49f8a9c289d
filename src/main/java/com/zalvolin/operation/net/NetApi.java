/*
 * Chooses the base URL for each backend service. Every getter checks AppUtil.isDebug() on each
 * call and returns either the debug host or the fixed production host, followed by that service's
 * path prefix.
 */
package com.zalvolin.operation.net;

import com.zalvolin.operation.utils.AppUtil;

public class NetApi {

    /** Debug host; -Doperation.debug.host=http://127.0.0.1:PORT points the debug branches at a stand-in. */
    private static final String DEBUG_HOST = System.getProperty("operation.debug.host", "http://192.168.8.111:7100");

    /**
     * Every returned URL ends with '/', as Retrofit.Builder.baseUrl requires.
     */
    public static String getEamBaseUrl() {

        if (AppUtil.isDebug()) {
            return DEBUG_HOST + "/eam/v1.0/";
        } else {
            return "https://api.asset.example/eam/v1.0/";
        }
    }

    public static String getOsmBaseUrl() {

        if (AppUtil.isDebug()) {
            return DEBUG_HOST + "/osm/v1.0/";
        } else {
            return "https://api.asset.example/osm/v1.0/";
        }
    }

    public static String getMcBaseUrl () {

        if (AppUtil.isDebug()) {
            return DEBUG_HOST + "/mc/v1.0/";
        } else {
            return "https://api.asset.example/mc/v1.0/";
        }
    }

    /**
     * Unlike the other three prefixes, this one has no version segment, so relative paths resolve
     * directly under omp/.
     */
    public static String getOmpBaseUrl () {

        if (AppUtil.isDebug()) {
            return DEBUG_HOST + "/omp/";
        } else {
            return "https://api.asset.example/omp/";
        }
    }
}
