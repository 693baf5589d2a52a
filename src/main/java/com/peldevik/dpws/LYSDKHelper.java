/*
 * Connects a Unity game to two Android SDK layers: LYPlatform/LYSDK for platform init, protocol
 * screens, public device data and lifecycle forwarding, and SuperHelper for login, logout, pay,
 * exit and role data. The game calls public methods, often passing JSON strings, and gets results
 * back through UnityPlayer.UnitySendMessage to "_GameRoot" as short semicolon or digit codes.
 * Static state ties the flows together: mInitState becomes 1 only on a successful login, and until
 * then every lifecycle forward and most queries are skipped, while mWaitingForLoginResult marks a
 * pending login that the logout listener or the onResume timer can report as failed. Analytics go
 * out as asynchronous posts built from Point's public data, and role events also rebuild a
 * GameInfor snapshot that the logout path reports. The constructor must run first, because it
 * fills publicParams and registers the logout listener the other flows depend on.
 */
package com.peldevik.dpws;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.jtly.jtlyanalyticsV2.Point;
import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;
import com.qipa.base.HttpFactory;
import com.qipa.okhttp3.Request;
import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;
import com.supersdk.presenter.SuperHelper;
import com.unity3d.player.UnityPlayer;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetInstnce keeps one shared instance, and SDK callbacks that fire later read its fields
 * (publicParams, super_user_id, gameInfor, isPayCallBack).
 */
public class LYSDKHelper {

    /**
     * Replaced by every constructor and GetInstnce call, so all SDK calls, UI-thread posts and
     * preference reads use the activity set most recently.
     */
    private static MainActivity mActivity = null;
    private static LYSDKHelper mInstance = null;

    private static int mInitState = 2; // 1: init success, 2: not initialized

    /**
     * Starts at 5 and nothing in this class assigns it, so CheckLoginSuccess, which compares
     * against 5, returns true here.
     */
    private static int mLoginState = 5;
    /**
     * Cache of the public-data JSON. An empty string means not fetched yet, and
     * getStaticPublicData takes that as its cue to fetch.
     */
    private static String staticPublicDataJsonStr = "";
    /**
     * True from the moment login's runnable starts until a login success or failure, a logout, or
     * the onResume timeout clears it. While it is true, a logout_success is reported to the game
     * as a failed login.
     */
    private static boolean mWaitingForLoginResult = false;
    /**
     * Set only by login success, from the channel response. upload_event and send_pay_event fall
     * back to it when the public data has no account_id, so reports sent before login carry null.
     */
    private String super_user_id;
    /**
     * Filled once in initSDK from Point. upload_event and the login report read it directly, so
     * initSDK must have run before either.
     */
    private HashMap<String, String> publicParams;

    /**
     * pay resets it and any of pay's three callbacks sets it. The 10-second timer reads it to
     * decide whether to report a failure.
     */
    boolean isPayCallBack = false;

    /**
     * Preference file and key for the first-launch flag that HandleOpenGameEvent reads and writes.
     */
    private final static String PREFS_NAME = "MyPrefsFile";
    private final static String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    /**
     * Last role snapshot. doCustomizeEvent rebuilds it on create, enter and level-up events, and
     * logout_success clears it. Null means no role event since the last logout.
     */
    private GameInfor gameInfor ;

    /**
     * Each construction stores the activity, reads public data, inits LYPlatform and registers a
     * logout listener. GetInstnce constructs at most once.
     */
    public LYSDKHelper(MainActivity activity) {
        mActivity = activity;
        initSDK();
    }

    /**
     * Later calls return the existing instance with the activity they pass, so a recreated
     * activity replaces the earlier one. The constructor is public, and each new instance
     * overwrites the static activity and registers another logout listener.
     */
    public static LYSDKHelper GetInstnce(MainActivity activity) {
        if (mInstance == null) {
            mInstance = new LYSDKHelper(activity);
        }
        mActivity = activity;

        return mInstance;
    }

    /**
     * True only after a login success has set mInitState to 1. The platform's onInitResult does
     * not touch it.
     */
    public static boolean CheckInitSuccess(){
        return mInitState == 1;
    }

    public static boolean CheckLoginSuccess(){
        return mLoginState == 5;
    }

    // SDK Init
    private void initSDK() {
        Log.e("LYSDKHelper", "--------initSDK-------------------");

        // Read before LYPlatform init. The map supplies the keys that upload_event and the login
        // report copy into every post, such as session_id and oaid.
        publicParams = Point.getPublicData(mActivity);

        // The game SDK (plugins, its event side, the protocol) starts here; the game's login and
        // pay go through the channel SDK below, so its callbacks are only logged.
        LYPlatform.getInstance().init(mActivity, new LYInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("LYSDKHelper", "LYPlatform onInitResult " + code + " " + msg);
            }

            @Override
            public void onLoginResult(int code, UToken token) {
                Log.d("LYSDKHelper", "LYPlatform onLoginResult " + code);
            }

            @Override
            public void onSwitchAccount(UToken token) {
                Log.d("LYSDKHelper", "LYPlatform onSwitchAccount");
            }

            @Override
            public void onLogout() {
                Log.d("LYSDKHelper", "LYPlatform onLogout");
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.d("LYSDKHelper", "LYPlatform onPayResult " + code + " " + msg);
            }

            @Override
            public void onExit(int code) {
                Log.d("LYSDKHelper", "LYPlatform onExit " + code);
            }

            @Override
            public void onRealNameResult(LRealNameInfo realNameInfo) {
                Log.d("LYSDKHelper", "LYPlatform onRealNameResult " + realNameInfo);
            }
        });

        // The listener settles a pending login before it reports a logout, so the game never gets
        // a logout message while it waits for a login result.
        SuperHelper.geApi().register_logoutListen(new LogoutListen() {
            @Override
            public void logout_success(String t) {
                // A logout during a pending login means that login will not finish. The game gets
                // "0;1;", the same failure string the login failure callbacks send.
                if (mWaitingForLoginResult) {
                    UnityPlayer.UnitySendMessage("_GameRoot", "_SDKLoginCallback", "0;1;");
                    mWaitingForLoginResult = false;
                } else {
                    UnityPlayer.UnitySendMessage("_GameRoot", "_SDKLogoutCallback", "");
                }

                // Role fields come from the last role event. With no snapshot, role_logout carries
                // only the common fields that upload_event adds.
                HashMap<String, Object> hashMap = new HashMap<>();
                if(gameInfor !=null)
                {
                    hashMap.put("server_id", gameInfor.getService_id());           // 区服
                    hashMap.put("server_name", gameInfor.getService_name());           // 区服
                    hashMap.put("role_id", gameInfor.getRole_id());            // 角色
                    hashMap.put("role_name", gameInfor.getRole_name());          // 角色名
                    hashMap.put("role_level", gameInfor.getRole_level());         // 角色等级
                    hashMap.put("power_value", gameInfor.getPower_value());
                }

                upload_event("role_logout", hashMap);
                // Cleared after the upload, so a second logout with no new role event reports no
                // role data.
                gameInfor = null;
            }

            @Override
            public void logout_defeat(String t) {
                // Both failure callbacks send the same empty logout message as a plain logout, so
                // the game cannot tell them apart.
                UnityPlayer.UnitySendMessage("_GameRoot", "_SDKLogoutCallback", "");
            }

            @Override
            public void defeat(String t) {
                UnityPlayer.UnitySendMessage("_GameRoot", "_SDKLogoutCallback", "");
            }
        });
    }

    // Login
    public void login() {

        Log.e("LYSDKHelper", "--------SDKLogin-------------------");

        // The channel login runs on the UI thread. The pending flag is set inside the runnable, so
        // a check that runs before the runnable still sees the old value.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWaitingForLoginResult = true;
                SuperHelper.geApi().login(new LoginListen() {
                    @Override
                    public void login_success(String t) {
                        try {
                            // The response must contain super_user_id, token, auth and birthday. A
                            // missing key throws JSONException, which skips the game callback and
                            // leaves mWaitingForLoginResult true.
                            JSONObject jo = new JSONObject(t);
                            super_user_id = jo.getString("super_user_id");
                            String token = jo.getString("token");
                            // auth and birthday are read only to require that they exist; their
                            // values are discarded.
                            jo.getInt("auth");
                            jo.getString("birthday");
                            //sign = md5(userID + token)
                            StringBuilder sb = new StringBuilder();
                            // Example: user id 42 and token abc are hashed as md5 of
                            // "userID=42token=abc", with no separator between the two pairs.
                            sb.append("userID=").append(super_user_id).append("token=").append(token);
                            String sign = EncryptUtils.md5(sb.toString());
                            // The success format is "1;id;token;sign"; every failure path sends
                            // "0;1;" instead.
                            String resultInfo = "1;" + super_user_id + ";" + token + ";" + sign;
                            // Refreshes the public-data cache and sends it to the game before the
                            // login callback is sent.
                            getPublicData();
                            UnityPlayer.UnitySendMessage("_GameRoot", "_SDKLoginCallback", resultInfo);
                            // This is the only place mInitState becomes 1, so lifecycle forwards,
                            // pay and most queries do nothing until the first successful login.
                            mInitState = 1;

                            mWaitingForLoginResult = false;
                            String oaid = "";
                            if (publicParams != null && publicParams.containsKey("oaid")) {
                                oaid = publicParams.get("oaid");
                            }
                            //点点
                            Point.setUserData(super_user_id, "", "", oaid);

                            // Exceptions in the reports are caught here, so they cannot undo the
                            // login result already sent to the game.
                            try {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("account_id", super_user_id);
                                Point.doCustomizeEvent(mActivity, "sdk_login", hashMap);

                                HashMap<String, Object> sendData = new HashMap<>();
                                sendData.put("country_code", "CN");                         // 地区码 CN,UA
                                sendData.put("game_version", "1.0");                        // 游戏版本号
                                sendData.put("test_version", "1.0");                        // 游戏测试版本
                                sendData.put("session_id", publicParams.get("session_id")); // 启动id
                                sendData.put("channel_sort_id", publicParams.get("channel_sort_id")); // 渠道id
                                sendData.put("package_name", publicParams.get("package_name"));       // 包名

                                sendData.put("imei", publicParams.get("imei"));         // 设备号
                                sendData.put("oaid", publicParams.get("oaid"));         //  oaid 获取数据
                                sendData.put("android_id", publicParams.get("android_id")); // 安卓id
                                sendData.put("imsi", publicParams.get("imsi"));        // imsi
                                sendData.put("idfa", publicParams.get("idfa"));         //  ios 设备描述
                                sendData.put("idfv", publicParams.get("idfv"));         // ios 设备描述
                                sendData.put("uuid", publicParams.get("uuid"));          // UUID
                                // A non-empty public account_id takes priority over the channel
                                // user id, the same rule upload_event applies.
                                String account_id = super_user_id;
                                if (!TextUtils.isEmpty(publicParams.get("account_id"))) {
                                    account_id = publicParams.get("account_id");           // 第3方id
                                }
                                sendData.put("account_id", account_id);
                                sendData.put("event_name", "role_login");                      //事件名
                                sendData.put("ip", getIPAddress());          // ip地址
                                sendData.put("time", getCurrentDate());        // 时间

                                // Posted flat, without the parameterAll field that upload_event
                                // adds. Both callbacks post empty runnables, so the result is
                                // ignored.
                                HttpFactory.postDataAsyncJson("https://game-server.example/api/v1/order/dpPay", sendData, new HttpFactory.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void defeat(String t) {
                        mWaitingForLoginResult = false;
                        UnityPlayer.UnitySendMessage("_GameRoot", "_SDKLoginCallback", "0;1;");
                    }

                    @Override
                    public void login_defeat(String t) {
                        mWaitingForLoginResult = false;
                        UnityPlayer.UnitySendMessage("_GameRoot", "_SDKLoginCallback", "0;1;");
                    }
                });
            }
        });
    }

    //上报
    public void upload_event(String event_name, HashMap<String, Object> otherData) {

        // Needs publicParams from initSDK. account_id stays null before login unless the public
        // data supplies one.
        String account_id = super_user_id;

        HashMap<String, Object> sendData = new HashMap<>();
        sendData.put("country_code", "CN");                         // 地区码 CN,UA
        sendData.put("game_version", "1.0");                        // 游戏版本号
        sendData.put("test_version", "1.0");                        // 游戏测试版本
        sendData.put("session_id", publicParams.get("session_id")); // 启动id
        sendData.put("channel_sort_id", publicParams.get("channel_sort_id")); // 渠道id
        sendData.put("package_name", publicParams.get("package_name"));       // 包名

        sendData.put("imei", publicParams.get("imei"));         // 设备号
        sendData.put("oaid", publicParams.get("oaid"));         //  oaid 获取数据
        sendData.put("android_id", publicParams.get("android_id")); // 安卓id
        sendData.put("imsi", publicParams.get("imsi"));        // imsi
        sendData.put("idfa", publicParams.get("idfa"));         //  ios 设备描述
        sendData.put("idfv", publicParams.get("idfv"));         // ios 设备描述
        sendData.put("uuid", publicParams.get("uuid"));          // UUID
        if (!TextUtils.isEmpty(publicParams.get("account_id")))  {
            account_id = publicParams.get("account_id");           // 第3方id
        }
        sendData.put("account_id", account_id);
        sendData.put("event_name", event_name);                      //事件名
        sendData.put("ip", getIPAddress());          // ip地址
        sendData.put("time", getCurrentDate());        // 时间

        // otherData is merged last, so on a clashing key such as account_id its value wins, but
        // only inside the JSON. The flat fields keep the common values.
        HashMap<String, Object> AllData = new HashMap<>();
        AllData.putAll(sendData);
        AllData.putAll(otherData);

        // Map转成json字符串
        JSONObject jsonObject = new JSONObject(AllData);
        String jsonStr = jsonObject.toString();

        // The posted body is the common fields plus parameterAll, a JSON string of the merged map.
        // Keys from otherData appear only inside that string.
        sendData.put("parameterAll", jsonStr);

        HttpFactory.postDataAsyncJson("https://game-server.example/api/v1/order/dpPay", sendData, new HttpFactory.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    // 登出
    public void logout() {
        // The result arrives at the logout listener registered in initSDK, not at this call.
        SuperHelper.geApi().logout();
    }

    /**
     * Copies each top-level key into a Bundle through getString, so a number such as 10000 becomes
     * "10000" and a nested object becomes its JSON text.
     */
    private Bundle GetInfoBundle(String strJson) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Bundle infoBundle = new Bundle();

        try {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();

                String value = jsonObject.getString(key);
                infoBundle.putString(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return infoBundle;
    }

    //{
    // 	"productId":"com.peldevik.dpwssdk1",
    // 	"productName":"100元",
    // 	"productDesc":"100元",
    // 	"productPrice":"10000",
    // 	"roleId":"client send 1",
    // 	"roleName":"client send 2",
    // 	"roleLevel":"client send 3",
    // 	"serverId":"client send 4",
    // 	"serverName":"client send 5",
    // 	"vipLevel":"client send 6",
    // 	"partyName":"client send 7",
    // 	"extension":"client 扩展字段",
    // 	"callbackinfo":"user define callback info"
    //}
    // pay
    public void pay(String strJson) {

        Log.e("LYSDKHelper", "--------SDKPay-----000--------------strJson:" + strJson);
        // Pay is refused until a login has succeeded, because only login sets mInitState. In that
        // case the game gets no pay callback at all.
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        Log.e("LYSDKHelper", "--------SDKPay-----111--------------");
        // Reset before the timer is posted, so a flag left set by an earlier pay cannot cancel
        // this order's timeout.
        isPayCallBack = false;
        Bundle payBundle = GetInfoBundle(strJson);

        SupersdkPay supersdkPay = new SupersdkPay();


        // Count is fixed at 1; the money set below is the whole order amount.
        supersdkPay.setCount(1);


        // Only the text before the first dash becomes the game order number: "A12-extra" gives
        // "A12", and text with no dash is used whole. callbackinfo must be present.
        String[] callbackParts = payBundle.getString("callbackinfo").split("-");
        Log.e("LYSDKHelper", "--------SDKPay-----222s--------------"+callbackParts[0]);
        supersdkPay.setGame_order_sn(callbackParts[0]);
        supersdkPay.setGood_id(payBundle.getString("productId"));
        supersdkPay.setGood_name(payBundle.getString("productName"));
        // productPrice is an integer in hundredths: "10000" gives 100.0 and "650" gives 6.5. A
        // non-integer string throws NumberFormatException out of pay.
        float payMoney = Integer.parseInt(payBundle.getString("productPrice")) / 100f;
        supersdkPay.setMoney(payMoney);
        // Pay time is the epoch milliseconds, written as a string.
        supersdkPay.setPay_time("" + System.currentTimeMillis());
        supersdkPay.setRemark(payBundle.getString("productId"));
        supersdkPay.setRole_id(payBundle.getString("roleId"));
        supersdkPay.setRole_name(payBundle.getString("roleName"));
        supersdkPay.setRole_level(payBundle.getString("roleLevel"));
        supersdkPay.setService_name(payBundle.getString("serverName"));
        supersdkPay.setService_id(payBundle.getString("serverId"));

        //上报充值事件
        send_pay_event(supersdkPay);

        // 10秒内没有支付回调则按失败通知游戏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 10000 ms after posting and does nothing if any callback has set the flag.
                // The Handler uses the calling thread's Looper, so pay needs a thread that has
                // one. A callback that arrives after the timer still sends its own result, so the
                // game can see "1" and then "0".
                if(!isPayCallBack)
                    UnityPlayer.UnitySendMessage("_GameRoot", "_SDKPayCallback", "1");
            }
        }, 10000);

        // The game gets "0" from pay_success and "1" from either failure callback.
        SuperHelper.geApi().pay(supersdkPay,new PayListen() {
            @Override
            public void pay_success(String json) {
                isPayCallBack = true;
                UnityPlayer.UnitySendMessage("_GameRoot", "_SDKPayCallback", "0");
            }

            @Override
            public void pay_defeat(String string) {
                isPayCallBack = true;
                UnityPlayer.UnitySendMessage("_GameRoot", "_SDKPayCallback", "1");
            }

            @Override
            public void defeat(String defeat) {
                isPayCallBack = true;
                UnityPlayer.UnitySendMessage("_GameRoot", "_SDKPayCallback", "1");
            }
        });
    }


    //充值上报
    private void send_pay_event(SupersdkPay supersdkPay) {

        // Read again here instead of taken from the field, so the recharge report uses the current
        // public data.
        HashMap<String, String> publicParams = Point.getPublicData(mActivity);

        HashMap<String, Object> sendData = new HashMap<>();
        sendData.put("role_name", supersdkPay.getRole_name());                     //角色名
        sendData.put("role_id", supersdkPay.getRole_id());                       // 角色id
        sendData.put("server_id", supersdkPay.getService_id());                      // 区服id
        sendData.put("server_name", supersdkPay.getService_name());                 // 区服名
        // Power and VIP level are fixed values. Level falls back to 1 when the role level is not
        // an integer, e.g. an empty string.
        sendData.put("power_value", 0);                             // 战力
        sendData.put("country_code", "CN");                         // 地区码 CN,UA
        sendData.put("vip_level", 1);                               // vip等级
        try {
            sendData.put("level", Integer.parseInt(supersdkPay.getRole_level()));
        } catch (Exception e) {
            sendData.put("level", 1);
        }
        sendData.put("game_version", "1.0");                        // 游戏版本号
        sendData.put("test_version", "1.0");                        // 游戏测试版本
        sendData.put("session_id", publicParams.get("session_id")); // 启动id
        sendData.put("channel_sort_id", publicParams.get("channel_sort_id")); // 渠道id
        sendData.put("package_name", publicParams.get("package_name"));       // 包名

        sendData.put("imei", publicParams.get("imei"));         // 设备号
        sendData.put("oaid", publicParams.get("oaid"));         //  oaid 获取数据
        sendData.put("android_id", publicParams.get("android_id")); // 安卓id
        sendData.put("imsi", publicParams.get("imsi"));         // imsi
        sendData.put("uuid", publicParams.get("uuid"));          // UUID
        // Overwritten below by the fallback rule, so the final value is the public account_id, or
        // super_user_id when that is empty.
        sendData.put("account_id", publicParams.get("account_id"));           // 第3方id

        sendData.put("event_name", "recharge");                      //事件名
        // money and charging_money both carry the amount computed in pay, e.g. 100.0 for a price
        // of "10000".
        sendData.put("money", supersdkPay.getMoney());              // 支付货币，单位元（人民币），不带币种符号
        sendData.put("money_type", "CNY");                   // 支付货币类型
        sendData.put("charging_money", supersdkPay.getMoney());              // 实际支付货币
        sendData.put("charging_money_type", "CNY");                   // 实际支付货币类型
        sendData.put("game_order_id", supersdkPay.getGame_order_sn());                // 游戏订单ID
        sendData.put("channel_order_id", "0000000000");              // 渠道订单
        sendData.put("pay_order_id", "0000000000");                   // 支付单号
        sendData.put("order_source", "1");                           // 订单来源
        sendData.put("product_id", supersdkPay.getGood_id());                      // 产品ID
        sendData.put("is_sandbox", 0);                               // 是否为沙盒支付
        sendData.put("payment_channel", "1");                        // 支付渠道
        sendData.put("idfa", publicParams.get("idfa"));         //  ios 设备描述
        sendData.put("idfv", publicParams.get("idfv"));         // ios 设备描述

        String account_id = super_user_id;
        if (!TextUtils.isEmpty(publicParams.get("account_id"))) {
            account_id = publicParams.get("account_id");
        }
        sendData.put("account_id", account_id);

        sendData.put("ip", getIPAddress());         // ip地址
        sendData.put("time", getCurrentDate());       // 事件时间


        // Event time and pay time come from separate calls, so they can differ by one second if a
        // second boundary falls between them.
        sendData.put("pay_time", getCurrentDate());       // 订单支付时间

        // Posted flat, without parameterAll. The response callbacks do nothing with the result.
        HttpFactory.postDataAsyncJson("https://game-server.example/api/v1/order/dpPay", sendData, new HttpFactory.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });

    }


    public void showProtocol () {
        // The protocol screen opens only when LYSDK reports its protocol flag as set; otherwise
        // the call does nothing.
        if (LYSDK.getInstance().getIsProtocol ()) {
            LYPlatform.getInstance().showProtocol(mActivity);
        }
    }

    /**
     * Formats in the device's default time zone on a 24-hour clock, so five past three in the
     * afternoon prints as 15:05:00. A new formatter is made per call because SimpleDateFormat is
     * not thread-safe and this runs from several callbacks.
     */
    public static String getCurrentDate () {
        // 获取当前日期时间
        Date currentDate = new Date();

        // 指定日期时间格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 格式化日期时间为字符串
        return dateFormat.format(currentDate);
    }


    public void showWebProtocol () {
        LYPlatform.getInstance().showProtocolView(mActivity);
    }

    public boolean getIsProtocol () {
        return LYSDK.getInstance().getIsProtocol ();
    }

    /**
     * Returns an empty string until a login has succeeded.
     */
    public String getUUID() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return "";
        }
        return LYPlatform.getInstance().getUUID(mActivity);
    }

    public String getIPAddress() {
        try {
            // 获取主机全部的网络接口
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // 遍历网络接口
            while (interfaces.hasMoreElements()) {
                // 获取一个网络接口
                NetworkInterface networkInterface = interfaces.nextElement();
                // 获取网络接口的 IP 地址
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                // 遍历 IP 地址
                while (addresses.hasMoreElements()) {
                    // 获取一个 IP 地址
                    InetAddress address = addresses.nextElement();
                    // 只取非回环、非链路本地的局域网地址
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress() &&
                            address.isSiteLocalAddress()) {
                        // 返回 IP 地址的字符串表示
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0.0.0.0"; // 如果发生异常或未找到 IP 地址
    }


    /**
     * Keys missing from the JSON leave null fields in UserExtraData. The panel opens only when
     * LYPlatform allows it; otherwise nothing happens and nothing is reported.
     */
    public void showServicer(String userdataJson) {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        Bundle userDataBundle = GetInfoBundle(userdataJson);
        if (LYPlatform.getInstance().isCanShowServicer()) {
            UserExtraData data = new UserExtraData();
            data.setRoleID(userDataBundle.getString("roleId"));
            data.setRoleName(userDataBundle.getString("roleName"));
            data.setRoleLevel(userDataBundle.getString("roleLevel"));
            data.setServerID(userDataBundle.getString("serverId"));
            data.setServerName(userDataBundle.getString("serverName"));
            data.setVip(userDataBundle.getString("vipLevel"));
            LYPlatform.getInstance().showServicer(data);
        }
    }

    /**
     * False until a login has succeeded, whatever the platform would answer.
     */
    public boolean isCanShowServicer() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return false;
        }
        return LYPlatform.getInstance().isCanShowServicer();
    }


    public boolean CheckshowAccountCenter() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return false;
        }
        return LYPlatform.getInstance().isCanShowAccountCenter();
    }

    public void showAccountCenter(){
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYPlatform.getInstance().showAccountCenter();
    }

    /**
     * Returns an empty string before a login success, and also turns a null or empty platform id
     * into an empty string.
     */
    public String getAdId(){
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return "";
        }

        if(!CheckLoginSuccess()){
            Log.d("LYSDK","Was Not Login Success:");
            return"";
        }
        String adId = LYPlatform.getInstance().getAdId();
        if(!TextUtils.isEmpty(adId)) {
            return adId;
        }

        return "";

    }


    /**
     * Same guard as getAdId minus the login check; a null or empty id comes back as an empty
     * string.
     */
    public String getChannelSortId(){
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return "";
        }

        String channelSortId = LYPlatform.getInstance().getChannelSortId();
        if(!TextUtils.isEmpty(channelSortId)) {
            return channelSortId;
        }

        return "";

    }
    /**
     * Needs a prior login success. On confirm the game gets "1" and then System.exit ends the
     * process at once. On cancel only a console line is printed and the game hears nothing.
     */
    public void exit() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        SuperHelper.geApi().EndGame(new LogoutGameListen() {
            @Override
            public void confirm() {
                //确认退出游戏

                UnityPlayer.UnitySendMessage("_GameRoot", "_SDKExitCallback", "1");
                System.exit(0);
            }

            @Override
            public void cancel() {
                //取消退出
                System.out.println("我是游戏取消方法");
            }

        });
    }

    /**
     * 获取Meta-data(是否设置退出弹框)
     */
    public boolean getMetaDataFromApp() {
        // False when the application has no meta-data block or no boolean entry named quitdialog.
        boolean isExist = false;
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData == null)
                return false;
            isExist = appInfo.metaData.getBoolean("quitdialog");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * Each forward to LYSDK from here down is skipped while mInitState is not 1, so lifecycle
     * events before the first successful login never reach the SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onCreate();
    }

    public void onStart() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onStart();
    }

    public void onPause() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onPause();
    }

    public void onResume() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        // 3秒后仍在等待登录结果则按登录失败通知游戏
        Handler handler = new Handler();
        // Because of the init guard, this timer runs only once a login has succeeded. A later
        // login still pending 3000 ms after a resume is reported as failed with "0;1;". If that
        // login then succeeds, the game still gets its success string afterwards.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mWaitingForLoginResult) {
                    UnityPlayer.UnitySendMessage("_GameRoot", "_SDKLoginCallback", "0;1;");
                    mWaitingForLoginResult = false;
                }
            }
        }, 3000);

        LYSDK.getInstance().onResume();
    }

    public void onNewIntent(Intent newIntent) {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onNewIntent(newIntent);
    }

    public void onStop() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onStop();
    }

    public void onDestroy() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onDestroy();
    }

    public void onRestart() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onRestart();
    }

    public void onBackPressed() {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if(!CheckInitSuccess()){
            Log.d("LYSDK","Was Not Init Success:");
            return;
        }
        LYSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void requestPayState() {
    }

    // Request Public data
    public String getPublicData() {
        // Fetches from LYPlatform on each call, updates the shared cache and pushes the JSON to
        // the game as _SDKGetPublicData. If the fetch or the conversion throws, it returns an
        // empty string and the cache keeps its old value.
        String jsonStr = "";
        try {
            HashMap<String, String> mapPds = LYPlatform.getInstance().getPublicData(mActivity.getApplicationContext());
            jsonStr = JsonUtils.getSingleton().getString(mapPds);
            Log.d("===LYSDK getPublicData:", jsonStr);

            staticPublicDataJsonStr = jsonStr;

            UnityPlayer.UnitySendMessage("_GameRoot", "_SDKGetPublicData", jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    public String getStaticPublicData() {
        try {
            // Fetches only while the cache is empty, so after one success it keeps returning that
            // value until getPublicData refreshes it. No message is sent to the game here.
            if (staticPublicDataJsonStr.equals("")) {
                HashMap<String, String> mapPds = LYPlatform.getInstance().getPublicData(mActivity.getApplicationContext());
                staticPublicDataJsonStr = JsonUtils.getSingleton().getString(mapPds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return staticPublicDataJsonStr;
    }

    /**
     * Casts the raw value. A non-String value throws ClassCastException, which doCustomizeEvent's
     * outer catch logs, and a missing key gives null.
     */
    private String parseStr(HashMap<String, Object> paramMap, String keyStr) {
        return (String) paramMap.get(keyStr);
    }
    //上报接口
    public void doCustomizeEvent(String eventNameStr, HashMap<String, Object> paramMap) {
        // Every event is uploaded first. Only create_new_role, enter_game and trigger_levelup go
        // on to the Point event and the role snapshot.
        try {
            Log.d("===LYSDK Report :", eventNameStr);
            Log.d("===LYSDK Report :", paramMap.toString());

            upload_event(eventNameStr, paramMap);
            //点点
            if (eventNameStr.equals("create_new_role") || eventNameStr.equals("enter_game") || eventNameStr.equals("trigger_levelup")) {
                // A fresh snapshot is made for each role event, before role_id is checked. With an
                // empty role_id it keeps only its role type, and that bare snapshot is what a
                // later logout reports.
                gameInfor = new GameInfor();
            }
            Log.d("=000==LYSDK Report :", eventNameStr +" role_id :"+parseStr(paramMap, "role_id"));
            if(eventNameStr.equals("create_new_role")) { // 创建角色
                gameInfor.setRole_type("createrole");
                try {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("server_id", parseStr(paramMap, "server_id"));           // 区服
                    hashMap.put("server_name", parseStr(paramMap, "server_name"));           // 区服
                    hashMap.put("role_id", parseStr(paramMap, "role_id"));            // 角色
                    hashMap.put("role_name", parseStr(paramMap, "role_name"));            // 角色名

                    Point.doCustomizeEvent(mActivity, "create_new_role", hashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (eventNameStr.equals("enter_game")) { // 进入游戏
                gameInfor.setRole_type("enterserver");
                try {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("server_id", parseStr(paramMap, "server_id"));           // 区服
                    hashMap.put("server_name", parseStr(paramMap, "server_name"));           // 区服
                    hashMap.put("role_id", parseStr(paramMap, "role_id"));            // 角色
                    hashMap.put("role_name", parseStr(paramMap, "role_name"));          // 角色名

                    hashMap.put("vip_level", 1);         // vip 等级
                    // role_level must parse as an integer here; otherwise the inner catch drops
                    // only this Point event and the snapshot update below still runs.
                    hashMap.put("level", Integer.parseInt(parseStr(paramMap, "role_level")));         // 角色等级
                    hashMap.put("power_value", parseStr(paramMap, "power_value"));         // 角色战力
                    Point.doCustomizeEvent(mActivity, "enter_game", hashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (eventNameStr.equals("trigger_levelup")) {	// 角色升级
                gameInfor.setRole_type("levelup");
                try {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("server_id", parseStr(paramMap, "server_id"));           // 区服
                    hashMap.put("server_name", parseStr(paramMap, "server_name"));           // 区服
                    hashMap.put("role_id", parseStr(paramMap, "role_id"));            // 角色
                    hashMap.put("role_name", parseStr(paramMap, "role_name"));          // 角色名
                    hashMap.put("level_type", "level");         // 等级类型
                    // Example: role_level "5" reports before_level 4 and after_level 5.
                    hashMap.put("before_level", Integer.parseInt(parseStr(paramMap, "role_level"))-1);         // 角色等级
                    hashMap.put("after_level", Integer.parseInt(parseStr(paramMap, "role_level")));         // 角色等级
                    hashMap.put("after_power_value", parseStr(paramMap, "power_value"));         // 角色战力
                    Point.doCustomizeEvent(mActivity, "trigger_levelup", hashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(eventNameStr.equals("trigger_levelup") ||
                eventNameStr.equals("create_new_role") ||
                eventNameStr.equals("enter_game")) {
                Log.d("=111==LYSDK Report :", eventNameStr+" role_id"+parseStr(paramMap, "role_id"));
                // The snapshot fields and the SuperHelper push require a non-null, non-empty
                // role_id.
                if(!Objects.isNull(parseStr(paramMap, "role_id")) && !parseStr(paramMap, "role_id").isEmpty()) {

                    Log.d("=121==LYSDK Report :", eventNameStr+" power_value"+parseStr(paramMap, "power_value"));

                    Log.d("=222==LYSDK Report :", eventNameStr+" role_id"+parseStr(paramMap, "role_id"));

                    gameInfor.setService_name(parseStr(paramMap, "server_name"));
                    gameInfor.setService_id(parseStr(paramMap, "server_id"));
                    gameInfor.setRole_id(parseStr(paramMap, "role_id"));
                    gameInfor.setRole_name(parseStr(paramMap, "role_name"));
                    gameInfor.setRole_level(parseStr(paramMap, "role_level"));
                    gameInfor.setDescribe("");
                    // An empty or missing power value is stored as "1".
                    if(!TextUtils.isEmpty(parseStr(paramMap, "power_value"))) {
                        gameInfor.setPower_value(parseStr(paramMap, "power_value"));
                    }else{
                        gameInfor.setPower_value("1");
                    }
                    // money_num may be absent, which leaves money null in the snapshot.
                    gameInfor.setMoney(parseStr(paramMap, "money_num"));

                    gameInfor.setExperience("1");
                    gameInfor.setVip("1");
                    gameInfor.setPartyName("暂无");

                    gameInfor.setRole_time(""+System.currentTimeMillis());


                    // All three result callbacks are empty, so the game is never told whether the
                    // push succeeded.
                    SuperHelper.geApi().setData(gameInfor, new GameInforListen() {
                        @Override
                        public void game_info_success(String json) {
                        }

                        @Override
                        public void game_info_defeat(String reason) {
                        }

                        @Override
                        public void defeat(String defeat) {
                        }
                    });
                }
            }

        } catch (Exception e) {
            Log.e("===LYSDK ReportErr: ", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Forwards straight to LYPlatform with the check id, bypassing upload_event and the role
     * snapshot. Exceptions are only logged.
     */
    public void doCustomizeFirstEvent(String eventNameStr, String firstChecKIdStr, HashMap<String, Object> paramMap) {
        try {
            Log.d("===LYSDK Report :", eventNameStr);

            LYPlatform.getInstance().doCustomizeEvent(mActivity.getApplicationContext(), eventNameStr, firstChecKIdStr, paramMap);
        } catch (Exception e) {
            Log.e("===LYSDK ReportErr: ", e.getMessage());
            e.printStackTrace();
        }
    }

    public String getOAID(String oaidStr, String statusStr) {
        try {
            // Parses oaidStr as a JSON object and returns the value under the key statusStr as
            // text: {"a":"x"} with "a" gives "x". A missing key or bad JSON gives an empty string.
            return new JSONObject(oaidStr).optString(statusStr, "");
        } catch (Exception e) {
            return "";
        }
    }

    // Get Channel
    public int getCurrChannel() {
        // Stays -1 when the SDK call throws.
        int channelID = -1;
        try {
            channelID = LYSDK.getInstance().getCurrChannel();//Use LYSDK ID as channelID
            Log.d("===LYSDK CurrChannel", String.format("getCurrChannel = %d", channelID));
        } catch (Exception e) {
            Log.e("===LYSDKCurrChannelErr", e.getMessage());
            e.printStackTrace();
        }

        return channelID;
    }


    /**
     * The flag lives in the app's preferences, so open_game is sent once per install until the app
     * data is cleared. The event goes out before the flag is written, and apply() saves the flag
     * asynchronously.
     */
    public void HandleOpenGameEvent(){
        // 获取应用的首选项文件 SharedPreferences
        SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // 检查是否是第一次安装（即是否为第一次启动）
        boolean isFirstTimeLaunch = prefs.getBoolean(IS_FIRST_TIME_LAUNCH, true);

        if (isFirstTimeLaunch) {
            SendOpenGameEvent();

            // 更新首选项以标记应用已经启动过
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(IS_FIRST_TIME_LAUNCH, false);
            editor.apply();
        }
    }

    public void SendOpenGameEvent(){
        // The raw map holds String values, which parseStr can cast. doCustomizeEvent uploads them
        // as an open_game event, with the common fields merged in.
        HashMap publicParams = LYPlatform.getInstance().getPublicData(mActivity.getApplicationContext());

        //send open_game
        doCustomizeEvent("open_game",publicParams);
    }


}
