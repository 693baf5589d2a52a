package com.ly.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.ly.sdk.log.Log;
import com.ly.sdk.protocol.LYProtocolDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息工具
 */
public class GUtils {

    private static final String SP_NAME = "ly_sdk_gutils";
    private static final String KEY_WEBVIEW_UA = "webview_ua";
    private static final String KEY_FIRST_LAUNCH = "first_launch";

    private static String webViewUA = null;

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The device IMEI; "" without the phone-state permission or when the system refuses it.
     */
    public static String getCurrentImei(Context context) {
        if (!hasPhoneStatePermission(context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            Log.w("LYSDK", "getCurrentImei failed: " + e);
            return "";
        }
    }

    /**
     * The SIM's IMSI; "" without the phone-state permission, without a ready SIM or when the
     * system refuses it.
     */
    public static String getCurrentImsi(Context context) {
        if (!hasPhoneStatePermission(context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return "";
            }
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            Log.w("LYSDK", "getCurrentImsi failed: " + e);
            return "";
        }
    }

    private static boolean hasPhoneStatePermission(Context context) {
        return context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The SDK's device id sent to its servers: the Android id once the privacy protocol is agreed,
     * otherwise (or when the device has none) the install id kept by Installation.
     */
    public static String getDeviceID(Context context) {
        if (LYProtocolDialog.getIsProtocol(context)) {
            String androidId = getAndroidId(context);
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
        }
        return Installation.id(context);
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G" or the network's own type name; "NONE" without a connection
     * (or when its state cannot be read).
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return TextUtils.isEmpty(info.getSubtypeName()) ? "unknown" : info.getSubtypeName();
        }
    }

    public static boolean isWifiNetWork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            Log.w("LYSDK", "no network state permission: " + e);
            return null;
        }
    }

    /**
     * 设备型号, e.g. "SM-G9250"; "" when unknown.
     */
    public static String getPhoneMod(Context context) {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * Package names of the installed apps (those visible to this app).
     *
     * @param onlyThirdParty true leaves out system apps
     */
    public static List<String> getPkgList(Activity activity, boolean onlyThirdParty) {
        List<String> pkgList = new ArrayList<String>();
        List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            boolean isSystem = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (onlyThirdParty && isSystem) {
                continue;
            }
            pkgList.add(info.packageName);
        }
        return pkgList;
    }

    /**
     * Reads the WebView user agent once and keeps it (also on disk) for getWebViewUA.
     */
    public static void setWebViewUA(Context context) {
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable t) {
            Log.w("LYSDK", "getDefaultUserAgent failed: " + t);
        }
        if (TextUtils.isEmpty(ua)) {
            return;
        }
        webViewUA = ua;
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_WEBVIEW_UA, ua).apply();
    }

    /**
     * The user agent kept by setWebViewUA (this run or an earlier one), else the system's
     * http.agent; "" when neither is known.
     */
    public static String getWebViewUA(Context context) {
        if (TextUtils.isEmpty(webViewUA)) {
            webViewUA = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_WEBVIEW_UA, null);
        }
        if (!TextUtils.isEmpty(webViewUA)) {
            return webViewUA;
        }
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /**
     * True on the first call after install, false ever after.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        boolean first = sp.getBoolean(KEY_FIRST_LAUNCH, true);
        if (first) {
            sp.edit().putBoolean(KEY_FIRST_LAUNCH, false).commit();
        }
        return first;
    }
}
