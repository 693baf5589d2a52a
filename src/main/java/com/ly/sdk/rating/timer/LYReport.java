/*
 * Reports play time to the server and applies the reply to the daily limit. reportTime builds a
 * query URL with a fresh nonce and a JSON body describing the user, the interval length and the
 * device. It posts the encrypted body on a new thread and hands the reply to parseTimeReport,
 * which forwards the day's and total durations to LYRatingSystemConfig.handleTimeLimmitEevent when
 * the game uses a limit type. Every step catches its own exceptions, so a failed report is only
 * logged and is not retried.
 */
package com.ly.sdk.rating.timer;

import android.content.Context;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.point.Config;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.utils.MPSE;
import com.ly.sdk.utils.SdkInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报游戏时长
 */

public class LYReport {
    public static void reportTime() {
        Log.d("LYSDK", "LYReport token = " + LYSDK.getInstance().getUToken());
        // Only users whose token has the ANTIADDICTTYPE_NORMAL anti-addiction type are reported;
        // otherwise the call returns at once without starting a thread.
        if (LYSDK.getInstance().getUToken() != null && LYSDK.getInstance().getUToken().getAntiAddictType() == LYRatingSystemConfig.ANTIADDICTTYPE_NORMAL) {
            // The request runs on its own thread, so neither the caller nor the timer thread that
            // calls this from onFinish waits on the network.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String nonce = randomGet();
                        //	拼接链接
                        StringBuffer urlBuffer = new StringBuffer();
                        // The parameters v (SDK version), z (the nonce) and p (package name) are
                        // appended directly to Config.getTimeReportPath(), with no separator added
                        // before v.
                        urlBuffer.append(Config.getTimeReportPath()).append("v=")
                                .append(SdkInfo.sdkVersion).append("&z=").append(nonce)
                                .append("&p=").append(LYSDK.getInstance().getContext().getPackageName());
                        String url = urlBuffer.toString();
                        String strJson = creteReportTimeJson();
                        // The body is encrypted with MPSE, and parseTimeReport decrypts the reply
                        // the same way.
                        byte[] reply = LYHttpUtils.httpPostByte(url, MPSE.DO_ENCRYPT(strJson));
                        Log.d("LYSDK", "reportTime url = " + url);
                        Log.d("LYSDK", "reportTime Json = " + strJson);
                        parseTimeReport(reply);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public static String randomGet() {
        // 获取一个随机数
        UUID uuid = UUID.randomUUID();
        // The 32 hex digits of a random UUID with the dashes removed, so each report carries a
        // distinct value.
        return uuid.toString().replace("-", "");
    }

    private static String creteReportTimeJson() {
        JSONObject jsActiveObject = new JSONObject();
        try {
            // reportTime checks that the token is non-null before this runs. intervalTs is the
            // configured interval in seconds, not a measured play time.
            jsActiveObject.put("userId", "" + LYSDK.getInstance().getUToken().getUserID());
            jsActiveObject.put("intervalTs", DurationStatistics.getInstance().getCountdownTime());
            jsActiveObject.put("ExtendParamBean", "");
            jsActiveObject.put("common", createCommon(LYSDK.getInstance().getContext()));

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the fields after it are left out and the partial object is still sent.
        return jsActiveObject.toString();
    }

    private static JSONObject createCommon(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", GUtils.getDeviceID(context));
            jsonObject.put("packageName", context.getPackageName());
            jsonObject.put("platform", "ANDROID");
            jsonObject.put("client", createClient());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static JSONObject createClient() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", SdkInfo.sdkVersion);
            jsonObject.put("buildNo", SdkInfo.SDK_BUILD_VERSION);
            jsonObject.put("os", Config.OS);
            jsonObject.put("language", "CHINA");
            jsonObject.put("sdkServerType", Config.SDKSERVERTYPE);
            jsonObject.put("sdkPackageType", "STANDARD");
            jsonObject.put("sdkUiType", "MAINLAND");   //大陆
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static void parseTimeReport(byte[] resultstr) {
        String str = MPSE.DO_DECRYPT(resultstr);
        Log.d("LYSDK", "resultstr =  " + MPSE.DO_DECRYPT(resultstr));
        try {
            JSONObject jsonObject = new JSONObject(str);
            // optInt yields 0 when code is absent, which takes the failure branch; only a code of
            // 200 is applied.
            int code = jsonObject.optInt("code");
            if (code == 200) {
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                long usedTime = dataJsonObject.optLong("curDayDuration");
                long totalTime = dataJsonObject.optLong("totalDuration");
                long curTime = dataJsonObject.optLong("currentTime");

                // With a limit type of 0, the durations are read but not passed on.
                if (LYUser.getInstance().supportGameLimmitType() != 0) {
                    LYRatingSystemConfig.handleTimeLimmitEevent(usedTime, totalTime, curTime);
                }
            } else {
                Log.d("LYSDK", "reportTime fail");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
