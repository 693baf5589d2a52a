package com.ly.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ly.sdk.log.Log;

/**
 * SDK 扩展功能
 */
public class LYSDKExt {

    /**
     * 打开应用市场中本应用的详情页，没有应用市场时只记录日志
     */
    public static void toMarket(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The new-task flag starts the market in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("LYSDK", "no market app to open " + uri, e);
        }
    }
}
