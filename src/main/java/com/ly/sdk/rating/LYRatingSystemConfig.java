/*
 * Holds the anti-addiction settings fetched from the server and applies them to the play durations
 * the caller reports. initSDK runs an AsyncTask that sends a signed GET to /sdk/init on a
 * background thread and parses the reply on the main thread into the static fields. Those fields
 * keep their defaults or earlier values until a state 1 reply arrives. handleTimeLimmitEevent
 * reads the fields and the logged-in user's real-name info, then routes to the tourist or minor
 * checks; a check that trips stops duration statistics and shows a WarnDialog through
 * callWarnDialog. The dialog callback then starts real-name verification, resumes statistics after
 * the one-time tip, or logs out and ends the process.
 */
package com.ly.sdk.rating;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.realname.WarnDialog;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * desc: 防沉迷系统服务条件配置（根据接口返回的状态及事件类型，做相应操作）
 * 1. 未实名（游客），游戏时长 >= TouristLimit，登出
 * 2. 实名，未成年人(超过禁止登陆时间点 || 游戏时长 >= JuvenilesLimit),登出
 * </pre>
 */
public class LYRatingSystemConfig {
    ///sdk实名页开关0: 关，1: 强制，2: 非强制
    public static int realNamePageFlag;
    ///时长限制开关，0: 关，1: 开
    public static int playSecondsLimitFlag;

    ///充值限制开关
    public static int chargeLimitFlag;

    ///未实名(游客)玩家累计最大游戏时长，单位：秒
    public static int touristPlaySeconds = 3600;
    ///未成年人每天最大游戏时长，单位：秒
    public static int juvenilesPlaySeconds = 3600;
    ///未成年人禁止登陆时间点，格式：时间戳
    public static long juvenilesLimitLoginTime = -1;
    ///上报间隔时间，单位：秒，由服务器下发
    public static int reportOnlineSeconds = 2 * 60;

    ///游客限制时间重置。0：按累计时长，1：每天重置
    public static int touristLimitResetFlag;
    ///实名页开关取值
    public static final int REALNAME_CLOSE = 0 //关
            , REALNAME_FORCE = 1;//强制弹出

    public static final int ANTIADDICTTYPE_NORMAL = 0 //无限制状态
    ;

    /**
     * Set from the server reply by parseConfig; stays empty until a state 1 reply arrives.
     */
    public static String realNamePageUrl = "";
    public static String antiAddtictTipsPageUrl = "";
    /**
     * Created lazily by getInstatnce; all settings are static, so the instance only carries
     * initSDK and the parser.
     */
    private static LYRatingSystemConfig instance;
    /**
     * The WarnDialog now on screen, or null. It is only read and written inside the main-thread
     * runnable of callWarnDialog, so at most one warning shows at a time.
     */
    private static WarnDialog dialog;
    public static boolean notify;
    ///提前提醒退出时间 // 0 表示不显示
    public static int preShowRealNameTipSeconds;
    /**
     * Set once the tourist tip has been requested; nothing here clears it, so handleTouristTip
     * reports true at most once per process.
     */
    private static boolean hasShowTip;

    private LYRatingSystemConfig() {
    }

    ///单例
    public synchronized static LYRatingSystemConfig getInstatnce() {

        // Synchronized so that threads racing on the first call share one instance.
        if (instance == null)
            instance = new LYRatingSystemConfig();
        return instance;
    }

    /**
     *  防沉迷开关，获取开关，和参数
     */
    public void initSDK() {

        // Returns at once; the settings change later, on the main thread, when the task finishes,
        // and checks made before then use the previous values.
        new SDKinitTask().execute();
    }

    /**
     * sdk是否为强制实名页面
     *
     * @return true = 强制 false = 非强制
     */
    public boolean isForceRealName() {
        // Only flag 1 counts as forced; 0 (off) and 2 (optional) both give false.
        return realNamePageFlag == REALNAME_FORCE;
    }

    /**
     * 获取防沉迷开关，获取开关，和参数
     *
     * @return 返回结果
     */
    private String sdkInit() {

        Log.i("LYSDK", "sdkInit");
        Map<String, String> params = new HashMap<>();
        params.put("channelId", LYSDK.getInstance().getCurrChannel() + "");
        // The signature is the lowercase MD5 hex of "channelId=", then the channel id, then the
        // app key appended directly with no separator.
        String sb = "channelId=" + LYSDK.getInstance().getCurrChannel() +
                LYSDK.getInstance().getAppKey();
        Log.i("LYSDK", "sdkInit channelId = " + LYSDK.getInstance().getCurrChannel());
        String sign = EncryptUtils.md5(sb).toLowerCase();
        params.put("sign", sign);

        // This is a blocking network call, so it runs only from doInBackground, off the main
        // thread; parseConfig ignores a null or empty result.
        return LYHttpUtils.httpGet(LYProxy.getLYServerUrl() + "/sdk/init", params);
    }

    /**
     * 初始化参数
     */
    class SDKinitTask extends AsyncTask<Object, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Object... params) {

            return sdkInit();
        }

        /**
         * Runs on the main thread, so the static settings are always written there.
         */
        @Override
        protected void onPostExecute(String result) {
            parseConfig(result);
        }
    }

    /**
     * 解析服务器配置
     *
     * @param result 解析保存
     */
    private void parseConfig(String result) {
        Log.i("LYSDK", "parseConfig = " + result);

        // A null or empty reply leaves every setting unchanged.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // 解析json结果
        String data = "data";
        String state = "state";
        String antiAddictParam = "antiAddictParam";
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only state 1 applies values. Other states, unparsable JSON and a state 1 without the
            // data or its antiAddictParam keep the previous values. A key missing from
            // antiAddictParam sets its field to 0 or "", not back to its default.
            if (jsonObject.optInt(state) == 1) {
                // Both lookups run before any assignment, so a missing object throws before any
                // field changes and all settings keep their old values.
                JSONObject dataBean = jsonObject.getJSONObject(data);
                JSONObject para = dataBean.getJSONObject(antiAddictParam);

                realNamePageFlag = para.optInt("realNamePageFlag");
                playSecondsLimitFlag = para.optInt("playSecondsLimitFlag");
                chargeLimitFlag = para.optInt("chargeLimitFlag");
                touristPlaySeconds = para.optInt("touristPlaySeconds");
                juvenilesPlaySeconds = para.optInt("juvenilesPlaySeconds");
                juvenilesLimitLoginTime = para.optLong("juvenilesLimitLoginTime");
                reportOnlineSeconds = para.optInt("reportOnlineSeconds");
                realNamePageUrl = para.optString("realNamePageUrl");
                antiAddtictTipsPageUrl = para.optString("antiAddtictTipsPageUrl");
                preShowRealNameTipSeconds = para.optInt("preShowRealNameTipSeconds");
            }
        } catch (JSONException e) {
            // The failure is only printed; no caller is told, and the log below still prints the
            // current URL.
            e.printStackTrace();
        }
        Log.i("LYSDK", "parseConfig=======realNamePageUrl==========" + realNamePageUrl);
    }

    /**
     *  强制防沉迷时间限制处理
     * @param curDayDuration 当天时长
     * @param totalDuration  总时长
     * @param currentTime    当前时间
     */
    public static void handleTimeLimmitEevent(long curDayDuration, long totalDuration, long
            currentTime) {
        Log.i("LYSDK", "sdk实名页面开关0: 关，1: 强制，2: 非强制==========" + realNamePageFlag);

        Log.i("LYSDK", "时长限制开关，0: 关，1: 开。 开启==========" + playSecondsLimitFlag);

        Log.i("LYSDK", "游客限制时间重置，超过限制可重新登录。0：15天重置，1：每天重置=========="
                + touristLimitResetFlag);

        Log.i("LYSDK", "未实名(游客)玩家累计最大游戏时长，单位：秒 = " + touristPlaySeconds);

        Log.i("LYSDK", "未成年人每天最大游戏时长，单位：秒=" + juvenilesPlaySeconds);

        Log.i("LYSDK", "未成年人禁止登陆时间点，格式：时间戳=" + juvenilesLimitLoginTime);

        Log.i("LYSDK", "上报间隔时间，单位：秒=" + reportOnlineSeconds);

        Log.i("LYSDK", "提前通知退出时间 =" + preShowRealNameTipSeconds);

        Log.i("LYSDK", "curDayDuration=" + curDayDuration + "  totalDuration = " + totalDuration
                + " currentTime = " + currentTime);

        // Without a user token nothing is checked.
        if (LYSDK.getInstance().getUToken() == null) return;

        /// 0: 关，1: 开
        if (playSecondsLimitFlag == 0) {
            return;
        }

        // A null real-name info is treated as a tourist below; adults pass with no limit, and
        // every other age type goes to the minor checks.
        LRealNameInfo info = LYSDK.getInstance().getUToken().getRealNameInfo();
        if (info != null) {
            info.debugRealNameType();

            if (info.getRealNameAgeType() == LRealNameInfo.AGE_TYPE_UN_REALNAME) {
                handleTouristLimitTwoWay(curDayDuration, totalDuration, currentTime);     // 处理游客限制最简单的逻辑
            } else if (info.getRealNameAgeType() == LRealNameInfo.AGE_TYPE_ADULT) {
                // 成年人不限制
            } else {
                handleJuvenilesPlay(curDayDuration, totalDuration, currentTime); //未成年限制
            }

        } else {
            handleTouristLimitTwoWay(curDayDuration, totalDuration, currentTime);     // 处理游客限制最简单的逻辑
        }
    }

    /**
     * 未成年玩法处理
     *
     * @param curDayDuration 当天时长
     * @param totalDuration  总时长
     * @param currentTime    当前时间
     */
    private static void handleJuvenilesPlay(long curDayDuration, long totalDuration, long
            currentTime) {
        // The daily limit is checked before the login cut-off, so when both hold, the timeout type
        // is shown and no settings refresh happens. For example, juvenilesPlaySeconds 3600 and
        // curDayDuration 3600 log out with EXIT_GAME_NOAGE_TIMEOUT.
        if (curDayDuration >= juvenilesPlaySeconds) {
            Log.d("LYSDK", "未成年限制 JuvenilesLimmit = " + juvenilesPlaySeconds + "  logout by " +
                    "curDayDuration = " + curDayDuration);
            callLogout(curDayDuration, totalDuration, currentTime, WarnDialog.EXIT_GAME_NOAGE_TIMEOUT);
        } else if (currentTime > juvenilesLimitLoginTime) {
            Log.d("LYSDK", "未成年限制 curDayEndGameTime = " + juvenilesLimitLoginTime + "  logout by " +
                    "currentTime = " + currentTime);
            // After the clock cut-off the settings are also fetched again, asynchronously, so a
            // new cut-off from the server applies to later checks, not to this one.
            callLogout(curDayDuration, totalDuration, currentTime, WarnDialog.EXIT_GAME_NOAGE_TIME_LIMIT);

            ///重新获取防沉迷参数
            getInstatnce().initSDK();
        }
    }

    /**
     * 游客限制逻辑
     * 游客限制时间重置。0：按累计时长，1：每天重置
     *
     * @param curDayDuration 当天时长
     * @param totalDuration  总时长
     * @param currentTime    当前时间
     */
    private static void handleTouristLimitTwoWay(long curDayDuration, long totalDuration, long currentTime) {
        Log.i("LYSDK", "TouristLimit check logout");
        // Logout wins over the tip: the tip is only considered while the limit is not yet reached.
        if (handleTouristLimit(curDayDuration, totalDuration, currentTime)) {
            callLogout(curDayDuration, totalDuration, currentTime, WarnDialog.EXIT_GAME_TOURIST_TIMEOUT); //游客限制
        } else if (handleTouristTip(curDayDuration, totalDuration, currentTime)) {
            callTipDialog();
        }
    }

    /**
     * 游客登出限制条件： 登出游戏 并弹出待实名窗口
     *
     * @param curDayDuration 当天时长
     * @param totalDuration  总时长
     * @param currentTime    当前时间
     * @return true 执行登出 false 不执行登出
     */
    private static boolean handleTouristLimit(long curDayDuration, long totalDuration, long currentTime) {
        // Flag 1 compares today's duration and any other value compares the total. For example,
        // with limit 3600, flag 1, today 3600 and total 9000, this returns true; with flag 0,
        // today 100 and total 3600, it also returns true.
        if (touristLimitResetFlag == 1) { //当天限时游戏
            if (curDayDuration >= touristPlaySeconds) {
                Log.d("LYSDK", "游客限制TouristLimit= " + touristPlaySeconds + "  logout by curDayDuration = " + curDayDuration);
                return true;
            }
        } else { //累计限时游戏
            if (totalDuration >= touristPlaySeconds) {
                Log.d("LYSDK", "游客限制totalDurationLinmit = " + touristPlaySeconds + "  logout by totalDurationLinmit = " + curDayDuration);
                return true;
            }
        }
        return false;
    }

    /**
     * 提前退出提示
     *
     * @param curDayDuration 当天时长
     * @param totalDuration  总时长
     * @param currentTime    当前时间
     * @return true 弹出提示 false 不提示
     */
    private static boolean handleTouristTip(long curDayDuration, long totalDuration, long
            currentTime) {
        // After callTipDialog sets hasShowTip, this never returns true again.
        if (hasShowTip) {
            return false;
        }

        // preShowRealNameTipSeconds is how long before the limit the tip shows. With 600 and
        // touristPlaySeconds 3600, the tip shows at 3000 s played, 600 s before logout. A value of
        // 0 or below disables the tip.
        int tipTime = preShowRealNameTipSeconds;
        if (tipTime <= 0) {
            return false;
        }
        // If preShowRealNameTipSeconds exceeds touristPlaySeconds, tipTime turns negative and any
        // duration of 0 or more shows the tip.
        tipTime = touristPlaySeconds - tipTime;
        if (touristLimitResetFlag == 1) {                           //当天限时游戏
            if (curDayDuration >= tipTime) {
                Log.d("LYSDK", "游客提示TouristLimit= " + touristPlaySeconds + "  tip by curDayDuration = " + curDayDuration);
                return true;
            }
        } else {                                                    //累计限时游戏
            if (totalDuration >= tipTime) {
                Log.d("LYSDK", "游客提示totalDurationLinmit = " + touristPlaySeconds + "  tip by totalDurationLinmit = " + curDayDuration);
                return true;
            }
        }
        return false;
    }

    /**
     *  提前提示弹窗，只弹一次
     */
    private static void callTipDialog() {
        // Statistics pause while the tip is up; the dialog callback restarts them when the tip is
        // closed without starting verification.
        DurationStatistics.getInstance().stopStaticscicsTask();
        callWarnDialog(WarnDialog.EXIT_GAME_TOURIST_TIME_TIP);
        // This is set after the show request is queued, so hasShowTip is true even if another
        // dialog was already on screen and the tip request was dropped.
        hasShowTip = true;
    }

    /**
     *  退出逻辑
     * @param curDayDuration 当天时长
     * @param totalDuration  总时长
     * @param currentTime    当前时间
     * @param type           退出类型
     */
    private static void callLogout(long curDayDuration, long totalDuration, long currentTime, int type) {
        // Statistics stop first, so the periodic task has ended before the final day and total
        // durations are reported and the dialog appears.
        DurationStatistics.getInstance().stopStaticscicsTask();
        LYRatingSystem.getInstance().reportLogoutTimeToU8(curDayDuration, totalDuration);
        callWarnDialog(type);
    }

    /**
     * 显示游戏规则Dialog
     */
    public static void callWarnDialog(final int type) {
        // The dialog is built and shown on the main thread. A request that arrives while a dialog
        // is showing is logged and dropped, so its type is lost.
        LYSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null == dialog) {
                    dialog = new WarnDialog(LYSDK.getInstance().getContext(), type, new WarnDialog.WarnCallBackInterface() {
                        @Override
                        public void call(WarnDialog.ActivateStatus status, String warning) {
                            // SUCCESS starts real-name verification: RealNameActivity when
                            // supportGameLimmitType() is 1, otherwise the channel's
                            // realNameRegister if supported. Statistics stay stopped in both
                            // cases.
                            if (WarnDialog.ActivateStatus.SUCCESS == status) {      // 激活实名
                                if (LYUser.getInstance().supportGameLimmitType() == 1) {
                                    RealNameActivity.startRealNameActivity(LYSDK.getInstance().getContext(), true);
                                } else {
                                    if (LYUser.getInstance().isSupport("realNameRegister")) {
                                        LYUser.getInstance().realNameRegister();
                                    }
                                }

                                DurationStatistics.getInstance().stopStaticscicsTask();
                            } else {
                                // Closing the tip resumes play and statistics. Closing any other
                                // type logs the user out and kills the app's own process, so
                                // nothing after this runs for those types.
                                if (type == WarnDialog.EXIT_GAME_TOURIST_TIME_TIP) { //关闭提示游戏继续
                                    Log.i("LYSDK", "close tip  go on game");
                                    DurationStatistics.getInstance().startStaticscicsTask();
                                } else { //关闭登出
                                    LYSDK.getInstance().onLogout();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }

                            // Cleared for every outcome that reaches here, so the next request can
                            // show a new dialog.
                            dialog = null;
                        }
                    });
                    dialog.show();
                } else {
                    Log.d("LYSDK", "dialog is show");
                }
            }
        });
    }
}
