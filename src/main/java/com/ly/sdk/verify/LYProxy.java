package com.ly.sdk.verify;

import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.LYHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与LY服务器的交互：服务器地址与登录认证
 */
public class LYProxy {

    private static final String SERVER_URL = "https://server1.example";
    private static final String SERVER_URL_BACKUP = "https://server2.example";

    /**
     * Setting that points the SDK at another server, e.g. -Dly.server.url=http://127.0.0.1:8080.
     */
    public static final String SERVER_URL_PROPERTY = "ly.server.url";

    /**
     * Flipped by LYHttpUtils when a server keeps failing, so later requests go to the other one.
     */
    public static boolean changeServerUrl = false;

    public static String getLYServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return changeServerUrl ? SERVER_URL_BACKUP : SERVER_URL;
    }

    /**
     * 登录认证：把渠道登录信息交给LY服务器验证。
     * Posts appId, channelId and the channel's user info (extension), signed with the app key, to
     * /user/auth. The parsed answer is handed to LYSDK (its AuthTask reads "state" and "data").
     * State 1 with a "data" object gives a successful token; anything else a failed one.
     *
     * @param userInfo 渠道登录返回的用户信息(JSON)
     */
    public static UToken auth(String userInfo) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appId", "" + LYSDK.getInstance().getAppID());
            params.put("channelId", "" + LYSDK.getInstance().getCurrChannel());
            params.put("extension", userInfo);
            params.put("sign", MapsUtils.sign(params, LYSDK.getInstance().getAppKey()));

            String result = LYHttpUtils.httpPost(getLYServerUrl() + "/user/auth", params);
            Log.d("LYSDK", "The auth result is " + result);
            return parseAuthResult(result);
        } catch (Exception e) {
            Log.e("LYSDK", "lyserver auth exception.", e);
        }
        return new UToken();
    }

    /**
     * Answer: {"state":1,"data":{"userID":…,"sdkUserID":…,"username":…,"sdkUsername":…,"token":…,
     * "extension":…,"adId":…,"realNameInfo":{"realNameType":…,"age":…},
     * "antiAddictInfo":{"antiAddictType":…,"antiAddictDesc":…}}}; realNameInfo, antiAddictInfo
     * and adId may be absent.
     */
    private static UToken parseAuthResult(String authResult) {
        if (TextUtils.isEmpty(authResult)) {
            return new UToken();
        }
        try {
            JSONObject json = new JSONObject(authResult);
            LYSDK.getInstance().setAuthJsonData(json);
            int state = json.optInt("state");
            JSONObject data = json.optJSONObject("data");
            if (state != 1 || data == null) {
                Log.d("LYSDK", "auth failed. the state is " + state);
                return new UToken();
            }

            UToken token = new UToken(data.optLong("userID"), data.optString("sdkUserID"),
                    data.optString("username"), data.optString("sdkUsername"),
                    data.optString("token"), data.optString("extension"));
            token.setAdId(data.optString("adId"));

            JSONObject antiAddictInfo = data.optJSONObject("antiAddictInfo");
            if (antiAddictInfo != null) {
                token.setAntiAddictType(antiAddictInfo.optInt("antiAddictType"));
                token.setAntiAddictDesc(antiAddictInfo.optString("antiAddictDesc"));
            }
            JSONObject realNameInfo = data.optJSONObject("realNameInfo");
            if (realNameInfo != null) {
                token.setRealNameInfo(LRealNameInfo.parseFromJson(realNameInfo.toString()));
            }
            return token;
        } catch (JSONException e) {
            Log.e("LYSDK", "auth result is not json: " + authResult, e);
        }
        return new UToken();
    }
}
