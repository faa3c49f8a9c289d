package com.mob;

import android.content.Context;

/**
 * Stand-in for the MobTech share SDK's MobSDK: there is no share service, so init does nothing.
 */
public class MobSDK {

    public static void init(Context context) {
    }
}
