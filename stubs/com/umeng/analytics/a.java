/*
 * Stand-in for the Umeng analytics SDK's configuration calls (app key and channel), recorded in
 * the device log like MobclickAgent's.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class a {
    public static void setAppkey(Context context, String appKey) {
        Log.i(MobclickAgent.TAG, "app key: " + appKey);
    }

    public static void setChannel(String channel) {
        Log.i(MobclickAgent.TAG, "channel: " + channel);
    }
}
