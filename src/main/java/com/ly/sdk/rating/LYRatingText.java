/*
 * Fetches the anti-addiction tip texts from the server and keeps them in static strings for other
 * code to read. initSDKText runs an AsyncTask whose background step sends a GET to
 * /sdk/getAntiAddictTipsText, signed the same way as the settings request. The task's main-thread
 * step then parses the reply. The strings stay null until a reply with state 1 arrives, and each
 * later such reply replaces all of them.
 */
package com.ly.sdk.rating;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LYProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * desc: 防沉迷系统文案配置
 * </pre>
 */
public class LYRatingText {

    /**
     * Created lazily by getInstatnce; the texts themselves are static and shared by every caller.
     */
    private static LYRatingText instance;

    private LYRatingText() {
    }

    /**
     * 单例
     *
     * @return 唯一实例
     */
    public synchronized static LYRatingText getInstatnce() {
        // Synchronized so that concurrent first calls share one instance.
        if (instance == null)
            instance = new LYRatingText();
        return instance;
    }

    /**
     * 获取防沉迷文案配置
     */
    public void initSDKText() {
        // Returns at once; the texts are set later on the main thread and read as null before the
        // first successful reply.
        new SDKTextTask().execute();
    }


    /**
     * 游客登录即将进行防沉迷验证提示
     */
    public static String touristLoginTip;

    /**
     * 游客累计游戏时长即将达到防沉迷时段验证限制提示 主动弹窗
     */
    public static String touristPreAddictActiveTip;
    /**
     * 游客累计游戏时长达到防沉迷时段验证限制提示 主动触发
     */
    public static String touristAddictLimitActiveTip;
    /**
     * 游客累计游戏时长即将达到防沉迷时段验证限制提示 被动提示
     */
    public static String touristPreAddictPassiveTip;
    /**
     * 游客累计游戏时长达到防沉迷时段验证限制提示 被动提示
     */
    public static String touristAddictLimitPassiveTip;
    ///限制每天游戏总时长
    public static String juvenilesSecondsAddictLimitTip;

    ///到达禁止登录时间点
    public static String juvenilesClockAddictLimitTip;
    /**
     * 获取防沉迷提示
     */
    private String getAntiAddictTipsText() {
        Log.i("LYSDK", "getAntiAddictTipsText");
        Map<String, String> params = new HashMap<>();
        params.put("channelId", LYSDK.getInstance().getCurrChannel() + "");
        // The signature is the lowercase MD5 hex of "channelId=", the channel id and the app key,
        // joined with no separator.
        String sb = "channelId=" + LYSDK.getInstance().getCurrChannel() +
                LYSDK.getInstance().getAppKey();
        Log.i("LYSDK", "getAntiAddictTipsText channelId = " + LYSDK.getInstance().getCurrChannel());
        String sign = EncryptUtils.md5(sb).toLowerCase();
        params.put("sign", sign);

        // This is a blocking network call, so it runs only from doInBackground, off the main
        // thread.
        return LYHttpUtils.httpGet(LYProxy.getLYServerUrl() + "/sdk/getAntiAddictTipsText", params);
    }

    /**
     * 请求防沉迷文案配置
     */
    class SDKTextTask extends AsyncTask<Object, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Object... params) {

            return getAntiAddictTipsText();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the static texts are written there.
            parseConfig(result);
        }
    }

    /**
     * 解析服务器返回的文案配置
     *
     * @param result 服务器返回的json
     */
    private void parseConfig(String result) {
        Log.i("LYSDK", "getAntiAddictTipsText = " + result);

        // A null or empty reply leaves the texts unchanged.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // 解析json结果
        String data = "data";
        String state = "state";
        String antiAddictParam = "antiAddictTipsTextParam";
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only state 1 updates the texts. Other states, unparsable JSON and a state 1 without
            // the data or its antiAddictTipsTextParam keep the previous values. A key missing from
            // antiAddictTipsTextParam sets its field to "".
            if (jsonObject.optInt(state) == 1) {
                // Both objects are fetched before any text is assigned, so a missing one throws
                // and no field changes.
                JSONObject dataBean = jsonObject.getJSONObject(data);
                JSONObject para = dataBean.getJSONObject(antiAddictParam);

                touristLoginTip = para.optString("touristLoginTip");
                touristPreAddictActiveTip = para.optString("touristPreAddictActiveTip");
                touristAddictLimitActiveTip = para.optString("touristAddictLimitActiveTip");
                touristPreAddictPassiveTip = para.optString("touristPreAddictPassiveTip");
                touristAddictLimitPassiveTip = para.optString("touristAddictLimitPassiveTip");
                juvenilesSecondsAddictLimitTip = para.optString("juvenilesSecondsAddictLimitTip");
                juvenilesClockAddictLimitTip = para.optString("juvenilesClockAddictLimitTip");
            }
        } catch (JSONException e) {
            // The failure is only printed; the logs below then show whatever texts are current.
            e.printStackTrace();
        }
        Log.i("LYSDK", "touristLoginTip = " + touristLoginTip);
        Log.i("LYSDK", "touristPreAddictActiveTip = " + touristPreAddictActiveTip);
        Log.i("LYSDK", "touristAddictLimitActiveTip = " + touristAddictLimitActiveTip);
        Log.i("LYSDK", "touristPreAddictPassiveTip = " + touristPreAddictPassiveTip);
        Log.i("LYSDK", "touristAddictLimitPassiveTip = " + touristAddictLimitPassiveTip);
        Log.i("LYSDK", "juvenilesSecondsAddictLimitTip = " + juvenilesSecondsAddictLimitTip);
        Log.i("LYSDK", "juvenilesClockAddictLimitTip = " + juvenilesClockAddictLimitTip);
    }
}
