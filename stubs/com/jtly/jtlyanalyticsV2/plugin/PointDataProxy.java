/*
 * Stand-in for the analytics SDK's data proxy (outside code, not available here): the host SDK
 * supplies device, account and SDK values through it; Point uses what it gives and falls back to
 * its own values where it gives none.
 */
package com.jtly.jtlyanalyticsV2.plugin;

import android.content.Context;

public interface PointDataProxy {
    String getWebViewUA(Context context);

    String getPhone(Context context);

    String getPhoneMod(Context context);

    String getAndroidId(Context context);

    String getOaid(Context context);

    String getSessionId(Context context);

    String getChannelSortId(Context context);

    String getAccountNum(Context context);

    String getAccountId(Context context);

    String getChannelAccountId(Context context);

    String getChannelId(Context context);

    String getSdkServerType(Context context);

    String getSdkUiType(Context context);

    String getSdkVersion(Context context);

    String getSdkBuild(Context context);

    String getSubpackageId(Context context);

    String getPackageType(Context context);

    String getNetworkTypeName(Context context);

    String getLocalUUID(Context context);

    String getIMSI(Context context);

    String getCurrentImei(Context context);
}
