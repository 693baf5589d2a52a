/*
 * Reads string settings from an assets .properties file and from application meta-data, and shows
 * or hides a blocking progress dialog. Read failures are logged and return an empty map or null
 * instead of an exception. showProgressTip returns the dialog, which the caller keeps and later
 * passes to hideProgressTip.
 */
package com.ly.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ly.sdk.log.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * SDK 工具：assets 配置、manifest meta-data、等待提示框
 */
public class SDKTools {

    /**
     * 等待提示框的用途
     */
    public enum WattingDailogType {
        /**
         * This is the only value, and showProgressTip uses the type only in its log line.
         */
        LOGIN_AUTH
    }

    /**
     * 读取 assets 下的 .properties 文件(UTF-8)。文件不存在或读取失败时返回空 Map，并记录日志
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        Map<String, String> configs = new HashMap<String, String>();
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            Properties prop = new Properties();
            // An explicit UTF-8 reader keeps non-ASCII values intact, because loading the raw
            // stream would decode it as ISO-8859-1.
            prop.load(new InputStreamReader(in, "UTF-8"));
            for (String key : prop.stringPropertyNames()) {
                configs.put(key, prop.getProperty(key));
            }
        } catch (Exception e) {
            Log.e("LYSDK", "read asset config failed: " + assetName, e);
        } finally {
            // Closes the stream on both paths; a failure while closing is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return configs;
    }

    /**
     * application 节点下 meta-data 的值，按字符串返回(数字值也转成字符串)；没有时返回 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required, because without it metaData comes back null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
                Object value = appInfo.metaData.get(key);
                // Non-string values are converted, so an integer 100 becomes "100".
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LYSDK", "read meta-data failed: " + key, e);
        }
        return null;
    }

    /**
     * Whitespace counts as content, so " " returns false.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 显示一个不可取消的等待框并返回它，用 hideProgressTip 关闭
     */
    public static Dialog showProgressTip(Activity context, String msg, WattingDailogType type) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        // Back and outside taps cannot close it, so the caller must dismiss it, normally through
        // hideProgressTip.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(msg);
        dialog.show();
        Log.d("LYSDK", "show progress tip(" + type + "): " + msg);
        return dialog;
    }

    public static void hideProgressTip(Dialog dialog) {
        // Accepts null, so passing a dialog reference that was never set does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
