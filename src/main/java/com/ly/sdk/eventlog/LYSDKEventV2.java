/*
 * Records named analytics events for the SDK by packing parameters into a HashMap and handing them
 * to Point.doCustomizeEvent. The activation and login helpers all use the application from LYSDK
 * and go through sdkEvent. sdkEvent drops the event when closeLYSDKEvent is set or when the
 * protocol has not been accepted for that context. The two payment methods build their own
 * nine-entry maps and call Point directly, checking only closeLYSDKEvent. The StatisticsInterface
 * callbacks have empty bodies, so registering an instance as a statistics plugin adds nothing to
 * those calls.
 */
package com.ly.sdk.eventlog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jtly.jtlyanalyticsV2.Point;
import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.verify.UToken;

import java.util.HashMap;

/**
 * LYSDK自定义打点
 */
public class LYSDKEventV2 implements StatisticsInterface {
    /**
     * Global switch read first by sdkEvent, initiatedCheckout and sdkInitiatedSuccess; when true
     * each of them logs and returns before anything is sent.
     */
    public static boolean closeLYSDKEvent = false;
    public static boolean init = false;

    //==========================================SDK接口调用参数URL参数名 参数名传输值======================================================
    public static String error_code = "error_code";
    /**
     * Together with error_code above, these keys label the three values of the login-failure map
     * built in sdkEventLoginFail.
     */
    public static String error_message = "error_message";
    public static String generic_enum = "generic_enum";
    public static String phone = "phone";

    /**
     * Payment keys filled by initiatedCheckout and sdkInitiatedSuccess; they are non-final
     * statics, so reassigning one renames that key in every later event.
     */
    public static String charging_money = "charging_money";
    public static String charging_money_type = "charging_money_type";
    public static String vip_level = "vip_level";
    public static String power_value = "power_value";

    public static String account_id = "account_id";
    public static String account_num = "account_num";
    public static String channel_account_id = "channel_account_id";
    public static String channel_order_id = "channel_order_id";
    public static String game_order_id = "game_order_id";
    public static String pay_order_id = "pay_order_id";
    public static String product_id = "product_id";


    //==========================================SDK接口调用名称======================================================
    public static String sdk_activate = "sdk_activate";//激活
    public static String sdk_login_start = "sdk_login_start";//启动登录
    public static String sdk_login = "sdk_login";//登录
    public static String sdk_login_fail = "sdk_login_fail";//登录失败
    public static String sdk_initiated_checkout = "sdk_initiated_checkout";//发起支付
    public static String sdk_initiated_success = "sdk_initiated_success";//支付成功
    /**
     * activate is the name sent by sdkEventActivate, distinct from sdk_activate sent by
     * sdkEventSdkActivate, so the two helpers produce separate events.
     */
    public static String activate = "activate";
    public static String level = "level";


    /**
     * 激活
     */
    public static void sdkEventActivate() {
        // The map stays empty, so these events carry only their name; adduserID is not applied
        // here, so no user fields are added.
        HashMap<String, Object> map = new HashMap<String, Object>();
        sdkEvent(LYSDK.getInstance().getApplication(), activate, map);
    }

    /**
     * 激活
     */
    public static void sdkEventSdkActivate() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        sdkEvent(LYSDK.getInstance().getApplication(), sdk_activate, map);
    }

    /**
     * 启动登录
     */
    public static void sdkEventLoginStart() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        sdkEvent(LYSDK.getInstance().getApplication(), sdk_login_start, map);
    }

    /**
     * 登录
     */
    public static void sdkEventLogin() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        sdkEvent(LYSDK.getInstance().getApplication(), sdk_login, map);
    }

    /**
     * 登录失败
     */
    public static void sdkEventLoginFail(String errorCode, String errorMessage, String extra) {
        // Null arguments are stored as null values, which HashMap accepts; extra is sent under the
        // generic_enum key.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(LYSDKEventV2.error_code, errorCode);
        map.put(error_message, errorMessage);
        map.put(generic_enum, extra);
        sdkEvent(LYSDK.getInstance().getApplication(), sdk_login_fail, map);
    }


    /**
     * The switch is checked before the protocol, so a closed switch returns without reading
     * protocol state. Exceptions thrown by Point are caught and printed, so callers never see one,
     * and the final log line is still written after a failure.
     */
    public static void sdkEvent(Context context, String eventID, HashMap<String, Object> params) {
        if (closeLYSDKEvent) {
            Log.i("LYSDK", "close sdkEvent " + eventID);
            return;
        }

        // 未同意协议时不打点
        if (!LYProtocolDialog.getIsProtocol(context)) {
            Log.i("LYSDK", "must argee Protocol first");
            return;
        }

        Log.i("LYSDK", "call sdkEvent " + eventID);

        try {
            Point.doCustomizeEvent(context, eventID, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("LYSDK", "call sdkEvent " + eventID + "done");
    }

    /**
     * @param context
     * @param money            充值金额
     * @param charge_type      充值金额类型
     * @param level            VIP等级
     * @param account_id       托管账号ID
     * @param power_number     玩家触发充值时的勾玉数量
     * @param game_order_id    游戏订单号
     * @param channel_order_id 渠道订单号
     * @param order_id         SDK系统方订单号
     * @param product_id       商品ID
     */
    public static void initiatedCheckout(Context context, int money, String charge_type, String level, String account_id, String power_number, String game_order_id, String channel_order_id, String order_id, String product_id) {
        // Unlike sdkEvent, this path sends without checking whether the protocol has been
        // accepted.
        if (closeLYSDKEvent) {
            Log.i("LYSDK", "close sdkEvent initiatedCheckout");
            return;
        }
        Log.i("LYSDK", "call sdkEvent initiatedCheckout ");

        HashMap<String, Object> map = new HashMap<String, Object>();
        // money is an int, so it is stored boxed as an Integer while every other value is a
        // String; order_id goes under the pay_order_id key.
        map.put(LYSDKEventV2.charging_money, money);
        map.put(LYSDKEventV2.charging_money_type, charge_type);
        map.put(LYSDKEventV2.vip_level, level);
        map.put(LYSDKEventV2.account_id, account_id);
        map.put(power_value, power_number);
        map.put(LYSDKEventV2.game_order_id, game_order_id);
        map.put(LYSDKEventV2.channel_order_id, channel_order_id);
        map.put(LYSDKEventV2.pay_order_id, order_id);
        map.put(LYSDKEventV2.product_id, product_id);

        // A failed send is printed and swallowed, so the caller gets no signal that the event was
        // lost.
        try {
            Point.doCustomizeEvent(context, sdk_initiated_checkout, map);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @param context
     * @param money            充值金额
     * @param charge_type      充值金额类型
     * @param level            VIP等级
     * @param account_id       托管账号ID
     * @param power_number     玩家触发充值时的勾玉数量
     * @param game_order_id    游戏订单号
     * @param channel_order_id 渠道订单号
     * @param order_id         SDK系统方订单号
     * @param product_id       商品ID
     */
    public static void sdkInitiatedSuccess(Context context, int money, String charge_type, String level, String account_id, String power_number, String game_order_id, String channel_order_id, String order_id, String product_id) {
        // Builds the same nine keys as initiatedCheckout and differs only in sending
        // sdk_initiated_success, so a key change must be made in both maps.
        if (closeLYSDKEvent) {
            Log.i("LYSDK", "close sdkEvent initiatedCheckout");
            return;
        }
        Log.i("LYSDK", "call sdkEvent initiatedCheckout ");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(LYSDKEventV2.charging_money, money);
        map.put(LYSDKEventV2.charging_money_type, charge_type);
        map.put(LYSDKEventV2.vip_level, level);
        map.put(LYSDKEventV2.account_id, account_id);
        map.put(LYSDKEventV2.power_value, power_number);
        map.put(LYSDKEventV2.game_order_id, game_order_id);
        map.put(LYSDKEventV2.channel_order_id, channel_order_id);
        map.put(LYSDKEventV2.pay_order_id, order_id);
        map.put(LYSDKEventV2.product_id, product_id);
        try {
            Point.doCustomizeEvent(context, sdk_initiated_success, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds identity fields to the given map in place and returns that same map, so the result can
     * be passed straight on; when LYSDK has no UToken the map comes back unchanged. The user id is
     * concatenated with "" to store it as a String, e.g. an id of 42 is stored as "42".
     */
    public static HashMap<String, Object> adduserID(HashMap<String, Object> map) {
        UToken uToken = LYSDK.getInstance().getUToken();
        if (uToken != null) {
            map.put("userId", uToken.getUserID() + "");
            map.put("account", "");
            map.put("channelUserId", uToken.getSdkUserID());
            map.put("phone", "");
        }
        return map;
    }


    /**
     * Every StatisticsInterface method from here to the end has an empty body, so StatisticsTools
     * calls routed to this instance do nothing.
     */
    @Override
    public void init(Application mApplication) {
    }

    @Override
    public void start() {
    }

    @Override
    public void register(String account, boolean loginStatus) {
    }

    @Override
    public void purchase(boolean statu, float amount, String orderID) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onGameUpgradeRole(int level) {

    }

    @Override
    public void onGameCreateRole(String roleName) {

    }

    @Override
    public void exit() {

    }
}
