/*
 * Reports game analytics events through Point and mirrors role details onto the channel user
 * plugin. Each call to the three-argument doCustomizeEvent reports the event to Point when either
 * LYSDKEventV2 flag is set. Whatever the flags, it then copies known keys from the event map into
 * the shared GameRoleData singleton, first the camelCase set and then the snake_case set. Last, it
 * builds a UserExtraData from that singleton and submits it through LYUser. The singleton only
 * changes for keys that are present, so role data builds up across events and a later event
 * submits fields set by earlier ones. The named helpers near the end each build a parameter map
 * and pass it to that same method.
 */
package com.ly.sdk.eventlog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jtly.jtlyanalyticsV2.Point;
import com.jtly.jtlyanalyticsV2.PropertiesType;
import com.jtly.jtlyanalyticsV2.utils.AssetsUtil;
import com.jtly.jtlyanalyticsV2.utils.Config;
import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.verify.UToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏事件上报
 */
public class GameEvent {

    /**
     * 属性事件
     *
     * @param context
     * @param proPertiesType
     * @param param
     */
    public static void doPropertiesEvent(Context context, LYProPertiesType proPertiesType, HashMap<String, Object> param) {
        // Returns unless init or closeLYSDKEvent is true; either flag alone lets the call through.
        if (!LYSDKEventV2.init && !LYSDKEventV2.closeLYSDKEvent) {
            return;
        }
        // Starts as user_set so any enum constant without a case below falls back to it; the type
        // must not be null, since switching on a null enum throws NullPointerException.
        PropertiesType type = PropertiesType.user_set;
        switch (proPertiesType) {
            case user_set:
                type = PropertiesType.user_set;
                break;
            case user_add:
                type = PropertiesType.user_add;
                break;
            case user_setOnce:
                type = PropertiesType.user_setOnce;
                break;
        }
        Point.trackProperties(context,type,param);
    }

    /**
     * 自定义埋点事件
     *
     * @param context
     * @param event
     * @param isRealTime
     * @param firstCheckId
     * @param params
     */
    public static void doCustomizeEvent(Context context, String event, boolean isRealTime, String firstCheckId, HashMap<String, Object> params) {
        // Throwable is caught only to hand it to rethrow, so checked exceptions from Point reach
        // the caller unwrapped and with their original type.
        try {
            if (!LYSDKEventV2.init && !LYSDKEventV2.closeLYSDKEvent) {
                return;
            }
            Point.doCustomizeEvent(context, event, isRealTime, firstCheckId, params);
        } catch (Throwable t) {
            // rethrow never returns; the throw keyword only lets the compiler see that this branch
            // ends.
            throw rethrow(t);
        }
    }

    /**
     * Returns whatever Point builds, with no filtering here.
     */
    public static HashMap<String, String> getPublicData(Context context) {
        return Point.getPublicData(context);
    }

    /**
     * 自定义埋点事件
     *
     * @param context
     * @param event
     * @param params
     */
    public static void doCustomizeEvent(Context context, String event, HashMap<String, Object> params) {
        // After the gated report, the body always runs updateChannelRoleData,
        // updateChannelRoleDataV2 and setChannelRoleData in that order. Both update steps write
        // the singleton before setChannelRoleData reads it, so the submission includes this
        // event's values. For vip_levelup, which is in both lists, the V2 step runs second and
        // overwrites any field that both steps read.
        Log.i("LYSDK", "doCustomizeEvent action= " + event + "  params = " + params);
        try {
            // Only the Point report is gated; the role steps below run even when both flags are
            // false.
            if (LYSDKEventV2.init || LYSDKEventV2.closeLYSDKEvent) {
                Log.i("LYSDK", "新埋点上报事件："+event);
                Point.doCustomizeEvent(context, event, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新渠道角色数据
        updateChannelRoleData(event, params);

        //兼容新埋点更新渠道角色数据
        updateChannelRoleDataV2(event, params);
        //设置渠道角色数据
        setChannelRoleData(event, params);
    }

    /**
     * 更新渠道角色数据
     *
     * @param event
     * @param params
     */
    private static void updateChannelRoleData(String event, HashMap<String, Object> params) {
        // An empty or null event is logged and ignored; params is read only for matching events,
        // and must not be null for those.
        if(TextUtils.isEmpty(event)){
            Log.e("LYSDK","updateChannelRoleData action 为 空");
            return ;
        }
        //角色信息事件
        if ("login".equals(event) || "register".equals(event) || "levelup".equals(event) || "vip_levelup".equals(event) || "rename".equals(event)) {
            // roleId wins when both spellings are present: {roleId:"7", role_id:"9"} sets "7".
            // Each key is applied only when present, so absent keys keep values from earlier
            // events, while a key present with a null value sets the field to null through
            // parseStr.
            if (params.containsKey("roleId") || params.containsKey("role_id")) {
                GameRoleData.getRoleDataInstance().setRoleId(parseStr(params, params.containsKey("roleId") ? "roleId" : "role_id"));
            }

            if (params.containsKey("roleName")) {
                GameRoleData.getRoleDataInstance().setRoleName(parseStr(params, "roleName"));
            }
            if (params.containsKey("roleLevel")) {
                GameRoleData.getRoleDataInstance().setRoleLevel(parseStr(params, "roleLevel"));
            }
            if (params.containsKey("serverId")) {
                GameRoleData.getRoleDataInstance().setServerId(parseStr(params, "serverId"));
            }
            if (params.containsKey("serverName")) {
                GameRoleData.getRoleDataInstance().setServerName(parseStr(params, "serverName"));
            }

            if (params.containsKey("moneyNum")) {
                // moneyNum goes through parseNumber, so a Long or Double value becomes 0.
                GameRoleData.getRoleDataInstance().setMoneyNum(parseNumber(params, "moneyNum"));
            }

            // parseLong reads only Long or String, so an Integer createTime such as 123 stores 0.
            if (params.containsKey("createTime")) {
                //角色创建时间
                GameRoleData.getRoleDataInstance().setRoleCreateTime(parseLong(params, "createTime"));
            }
            if (params.containsKey("vip")) {
                GameRoleData.getRoleDataInstance().setVip(parseStr(params, "vip"));
            }
            if (params.containsKey("power")) {
                GameRoleData.getRoleDataInstance().setPower(parseStr(params, "power"));
            }

            if (params.containsKey("partyID")) {
                GameRoleData.getRoleDataInstance().setPartyID(parseStr(params, "partyID"));
            }
            if (params.containsKey("partyName")) {
                GameRoleData.getRoleDataInstance().setPartyName(parseStr(params, "partyName"));
            }
            if (params.containsKey("partyMasterID")) {
                GameRoleData.getRoleDataInstance().setPartyMasterID(parseStr(params, "partyMasterID"));
            }
            if (params.containsKey("partyMasterName")) {
                GameRoleData.getRoleDataInstance().setPartyMasterName(parseStr(params, "partyMasterName"));
            }
            Log.e("LYSDK", "更新角色信息数据："+ GameRoleData.getRoleDataInstance().toString());
        }
    }

    /**
     * 新添加埋点事件
     * @param event
     * @param params
     */
    private static void updateChannelRoleDataV2(String event, HashMap<String, Object> params) {

        if(TextUtils.isEmpty(event)){
            Log.e("LYSDK","updateChannelRoleData action 为 空");
            return ;
        }

        // The list is rebuilt on every call, and contains compares with String.equals, so matching
        // is case-sensitive.
        ArrayList<String> events = new ArrayList();
        events.add("select_server");
        events.add("create_new_role");
        events.add("enter_game");
        events.add("trigger_levelup");
        events.add("exit_game");
        events.add("enter_dungeon");
        events.add("quit_dungeon");
        events.add("vip_levelup");
        events.add("tutorial_begin");
        events.add("tutorial_completion");
        events.add("finish_launch");

        //角色信息事件v2，新埋点会上报角色信息
        if (events.contains(event)) {
            // Only snake_case keys are read here, and role_id has no camelCase fallback; an event
            // in this list with only camelCase keys changes nothing.
            if (params.containsKey("role_id")) {
                GameRoleData.getRoleDataInstance().setRoleId(parseStr(params, "role_id"));
            }

            if (params.containsKey("role_name")) {
                GameRoleData.getRoleDataInstance().setRoleName(parseStr(params, "role_name"));
            }
            if (params.containsKey("role_level")) {
                GameRoleData.getRoleDataInstance().setRoleLevel(parseStr(params, "role_level"));
            }
            if (params.containsKey("server_id")) {
                GameRoleData.getRoleDataInstance().setServerId(parseStr(params, "server_id"));
            }
            if (params.containsKey("server_name")) {
                GameRoleData.getRoleDataInstance().setServerName(parseStr(params, "server_name"));
            }

            if (params.containsKey("money_num")) {
                GameRoleData.getRoleDataInstance().setMoneyNum(parseNumber(params, "money_num"));
            }

            if (params.containsKey("role_create_time")) {
                //角色创建时间
                GameRoleData.getRoleDataInstance().setRoleCreateTime(parseLong(params, "role_create_time"));
            }

            // power and vip use the same key names as in the first step.
            if (params.containsKey("power")) {
                GameRoleData.getRoleDataInstance().setPower(parseStr(params, "power"));
            }

            if (params.containsKey("vip")) {
                GameRoleData.getRoleDataInstance().setVip(parseStr(params, "vip"));
            }

            if (params.containsKey("party_name")) {
                GameRoleData.getRoleDataInstance().setPartyName(parseStr(params, "party_name"));
            }
            if (params.containsKey("party_id")) {
                GameRoleData.getRoleDataInstance().setPartyID(parseStr(params, "party_id"));
            }

            if (params.containsKey("party_master_id")) {
                GameRoleData.getRoleDataInstance().setPartyMasterID(parseStr(params, "party_master_id"));
            }
            if (params.containsKey("party_master_name")) {
                GameRoleData.getRoleDataInstance().setPartyMasterName(parseStr(params, "party_master_name"));
            }
            Log.e("LYSDK", "埋点v2_更新角色信息数据："+ GameRoleData.getRoleDataInstance().toString());
        }
    }

    /**
     * 根据当前角色数据构建UserExtraData并提交给渠道
     *
     * @param event
     * @param params
     */
    private static void setChannelRoleData(String event, HashMap<String, Object> params) {
        // Runs for every non-empty event, including ones in neither role list, which submit the
        // singleton as it already stands.
        if(TextUtils.isEmpty(event)){
            Log.e("LYSDK","setChannelRoleData action 为 空");
            return ;
        }

        // A new UserExtraData is built on each call, so earlier submissions carry over only
        // through the singleton.
        UserExtraData userExtraData = new UserExtraData();
        // The data type comes from the event name alone, never from params.
        setDataTypeV2(userExtraData, event);
        userExtraData.setAction(event);
        userExtraData.setMoneyNum(GameRoleData.getRoleDataInstance().getMoneyNum());
        // The stored creation time is divided by 1000 with integer division, so 1999 becomes 1 and
        // an unset 0 stays 0.
        userExtraData.setRoleCreateTime(GameRoleData.getRoleDataInstance().getRoleCreateTime() / 1000);
        userExtraData.setRoleID(GameRoleData.getRoleDataInstance().getRoleId());
        userExtraData.setRoleName(GameRoleData.getRoleDataInstance().getRoleName());
        userExtraData.setRoleLevel(GameRoleData.getRoleDataInstance().getRoleLevel());
        // The level-up time is the current clock time in milliseconds on every submission,
        // whatever the event.
        userExtraData.setRoleLevelUpTime(System.currentTimeMillis());
        userExtraData.setServerID(GameRoleData.getRoleDataInstance().getServerId());
        userExtraData.setServerName(GameRoleData.getRoleDataInstance().getServerName());
        userExtraData.setPartyID(GameRoleData.getRoleDataInstance().getPartyID());
        userExtraData.setPartyName(GameRoleData.getRoleDataInstance().getPartyName());
        userExtraData.setPartyMasterID(GameRoleData.getRoleDataInstance().getPartyMasterID());
        userExtraData.setPartyMasterName(GameRoleData.getRoleDataInstance().getPartyMasterName());
        userExtraData.setVip(GameRoleData.getRoleDataInstance().getVip());
        userExtraData.setPower(GameRoleData.getRoleDataInstance().getPower());
        // The raw params map is attached as given, so the caller's own keys travel alongside the
        // role fields.
        userExtraData.setOriginalData(params);


        Log.i("LYSDK", "角色信息："+userExtraData.toString());
        LYUser.getInstance().submitExtraData(userExtraData);

    }

    /**
     * 设置DataType，适配新版本事件
     *
     * @param userExtraData
     * @param event
     */
    public static void setDataTypeV2(UserExtraData userExtraData, String event) {
        // A switch on a String needs a non-null event; setChannelRoleData checks this, but other
        // callers of this public method must too. Several old and new names share a code: login,
        // enter_game and click_enter all give 3.
        switch (event) {
            //选择服务器
            case "select_server":
                userExtraData.setDataType(1);
                break;
            //创建角色
            case "create_new_role":
            case "register":
                userExtraData.setDataType(2);
                break;
            //进入游戏
            case "enter_game":
            case "login":
            case "click_enter":
                userExtraData.setDataType(3);
                break;
            //升级
            case "levelup":
            case "trigger_levelup":
                userExtraData.setDataType(4);
                break;
            //退出游戏
            case "exit_game":
            case "logout":
                userExtraData.setDataType(5);
                break;
            //进入副本
            case "enter_dungeon":
                userExtraData.setDataType(6);
                break;
            //退出副本
            case "quit_dungeon":
                userExtraData.setDataType(7);
                break;
            //VIP升级
            case "vip_levelup":
                userExtraData.setDataType(8);
                break;
            //教程完成
            case "tutorial_completion":
            case "tutorial_complete":
                userExtraData.setDataType(9);
                break;
            //启动完成
            case "finish_launch":
                userExtraData.setDataType(10);
                break;
            //通关一个关卡（卡牌游戏）
            case "pass_key_gamecard":
                userExtraData.setDataType(11);
                break;
            //资源加载完成
            case "finish_loading":
                // start_loading maps to 12 and finish_loading to 13, although the cases appear in
                // the reverse order.
                userExtraData.setDataType(13);
                break;
            //开始加载资源
            case "start_loading":
                userExtraData.setDataType(12);
                break;
            //客户端发货
            case "client_delivery":
                userExtraData.setDataType(14);
                break;
            //开始教程
            case "tutorial_begin":
                userExtraData.setDataType(15);
                break;
            // Any name not listed, such as login_fail or delivery from the helpers below, gives
            // -1.
            default: {
                //都不符合的情况下默认设置为 -1
                userExtraData.setDataType(-1);
                break;
            }
        }
    }



    private static JSONObject cacheBuildJson(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            // SimpleDateFormat uses the device's default time zone and locale; a new instance on
            // each call means no instance is shared between threads.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            jsonObject.put("uploadTime", df.format(new Date()));
            jsonObject.put("applicationId", context.getPackageName());
            jsonObject.put("sdkPackageType", Config.SDKSERVERTYPE);
            jsonObject.put("sdkUiType", "API(无UI风格)");
            String android_version = Build.VERSION.RELEASE;
            jsonObject.put("osVersion", "Android_" + android_version);
            jsonObject.put("platformType", "Android");
            String channelSortId = AssetsUtil.getChannelSortId(context);
            // channelSortId, subpackageId and channelId are added only when non-empty, so readers
            // must treat them as optional.
            if (!TextUtils.isEmpty(channelSortId)) {
                jsonObject.put("channelSortId", channelSortId);
            }

            String subpackageId = AssetsUtil.getProjectId(context);
            if (!TextUtils.isEmpty(subpackageId)) {
                jsonObject.put("subpackageId", subpackageId);
            }
            String channelId = AssetsUtil.getChannelId(context);
            if (!TextUtils.isEmpty(channelId)) {
                jsonObject.put("channelId", channelId);
            }

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a missing key or a null value, and otherwise the value's text, so Integer
     * 12 becomes "12".
     */
    private static String parseStr(HashMap<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Only Integer and String are read; a missing key or any other type, such as Long or Double,
     * gives 0, and so does a string that fails to parse, which is logged.
     */
    private static int parseNumber(HashMap<String, Object> params, String key) {
        Object object = params.get(key);
        int result = 0;
        if (object instanceof Integer) {
            // Unboxes the Integer unchanged.
            result = (int) object;
        } else if (object instanceof String) {
            String numberStr = (String) object;
            try {
                // Returns at once on success: "42" gives 42, while "4.2" or " 42" throw and fall
                // through to 0.
                return Integer.parseInt(numberStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads Long or String only; an Integer, a missing key, or a string that Long.parseLong
     * rejects gives 0, and a rejected string is logged.
     */
    private static long parseLong(HashMap<String, Object> params, String key) {
        Object object = params.get(key);
        long result = 0;
        try {
            if (object instanceof Long) {
                result = (long) object;
            } else if (object instanceof String) {
                String numberStr = (String) object;
                return Long.parseLong(numberStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /*****************    游戏分类事件的一些入口      ******************/
    /**
     * 会话
     *
     * @param context
     * @param sessionId
     */
    public static void session(Context context, String sessionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionId", sessionId);
        // session is in neither role list, so it changes no role fields but still submits with
        // data type -1.
        GameEvent.doCustomizeEvent(context, "session", params);
    }


    /**
     * （更新弹窗中点击更新）
     *
     * @param context
     * @param buttonName
     */
    public static void updateYes(Context context, String buttonName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", buttonName);
        GameEvent.doCustomizeEvent(context, "update_yes", params);
    }

    /**
     * 游戏登录类新埋点
     */
    public static void eventByType(Context context, String event) {
        // The map is empty, so even a listed event changes no role fields; it only reports the
        // event and submits the current singleton with that event's data type.
        doCustomizeEvent(context, event, new HashMap<String, Object>());
    }

    /**
     * 选择/切换服务器
     *
     * @param serverId
     * @param serverName
     */
    public static void selectServer(Context context, String serverId, String serverName) {
        HashMap<String, Object> params = new HashMap<>();
        // "select_server" is only in the V2 list, which reads these snake_case keys.
        params.put("server_id", serverId);
        params.put("server_name", serverName);
        GameEvent.doCustomizeEvent(context, "select_server", params);
    }

    public static void register(Context context, String roleId, String roleName) {
        HashMap<String, Object> params = new HashMap<>();
        // register is in the first list, which reads these camelCase keys, and it maps to data
        // type 2.
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        GameEvent.doCustomizeEvent(context, "register", params);
    }

    public static void login(Context context, String roleId, String roleName) {
        HashMap<String, Object> params = new HashMap<>();
        // login updates the role id and name through the first step and maps to data type 3.
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        GameEvent.doCustomizeEvent(context, "login", params);
    }

    /**
     * 角色登录失败
     */
    public static void loginFail(Context context, String roleId, String roleName) {
        // login_fail matches neither list, so role data is left alone and the submission carries
        // -1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        GameEvent.doCustomizeEvent(context, "login_fail", params);
    }

    public static void delivery(Context context, String gameZfId, String orderId, String channelZfId,
                                String buyProductId) {
        // delivery also matches neither list; client_delivery, not delivery, is the name that maps
        // to 14.
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameZfId", gameZfId);
        params.put("orderId", orderId);
        params.put("channelZfId", channelZfId);
        params.put("buyProductId", buyProductId);
        GameEvent.doCustomizeEvent(context, "delivery", params);
    }

    /**
     * VIP升级
     */
    public static void vipLevelup(Context context, int vip) {
        HashMap<String, Object> params = new HashMap<>();
        // The int is boxed as Integer, which parseStr turns into text, so 5 becomes "5".
        params.put("vip", vip);
        GameEvent.doCustomizeEvent(context, "vip_levelup", params);
    }

    /**
     * 角色升级
     */
    public static void levelup(Context context, int roleLevel, int roleActive) {
        HashMap<String, Object> params = new HashMap<>();
        // Both values are stored as text through parseStr, and roleActive ends up in the power
        // field.
        params.put("roleLevel", roleLevel);
        params.put("power", roleActive);
        GameEvent.doCustomizeEvent(context, "levelup", params);
    }

    /**
     * 进入副本
     *
     * @param dungeonType
     * @param dungeonId
     */
    public static void enterDungeon(Context context, int dungeonType, int dungeonId) {
        HashMap<String, Object> params = new HashMap<>();
        // enter_dungeon is in the V2 list, but neither key here is one it reads, so only data type
        // 6 sets this submission apart.
        params.put("dungeonType", dungeonType);
        params.put("dungeonId", dungeonId);
        GameEvent.doCustomizeEvent(context, "enter_dungeon", params);
    }

    /**
     * 退出副本
     *
     * @param dungeonType
     * @param pointState
     */
    public static void quitDungeon(Context context, int dungeonType, int pointState) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dungeonType", dungeonType);
        params.put("pointState", pointState);
        // quit_dungeon likewise changes no role fields and submits with data type 7.
        GameEvent.doCustomizeEvent(context, "quit_dungeon", params);
    }

    /**
     * 用户活跃
     *
     * @param activeVariable
     * @param activeDaily
     */
    public static void userActive(Context context, int activeVariable, int activeDaily) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeVariable", activeVariable);
        params.put("activeDaily", activeDaily);
        // The event name is activate, which is in neither list and maps to -1.
        GameEvent.doCustomizeEvent(context, "activate", params);
    }

    /**
     * 货币产出
     *
     * @param currencyType
     * @param method
     * @param moduleSecId
     * @param quantity
     */
    public static void currencyProduce(Context context, String currencyType, int method, int moduleSecId,
                                       int quantity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currencyType", currencyType);
        params.put("method", method);
        params.put("moduleSecId", moduleSecId);
        params.put("quantity", quantity);
        // currency_produce and currency_consume below match no role list and no data type case, so
        // both submit -1.
        GameEvent.doCustomizeEvent(context, "currency_produce", params);
    }

    /**
     * 货币消耗
     *
     * @param currencyType
     * @param method
     * @param moduleSecId
     * @param quantity
     */
    public static void currencyConsume(Context context, String currencyType, int method, int moduleSecId,
                                       int quantity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currencyType", currencyType);
        params.put("method", method);
        params.put("moduleSecId", moduleSecId);
        params.put("quantity", quantity);
        GameEvent.doCustomizeEvent(context, "currency_consume", params);
    }

    /**
     * 主角重命名
     *
     * @param roleName
     */
    public static void rename(Context context, String roleName) {
        HashMap<String, Object> params = new HashMap<>();
        // rename is in the first list, so only roleName changes.
        params.put("roleName", roleName);
        GameEvent.doCustomizeEvent(context, "rename", params);
    }

    /**
     * 限时礼包到达
     *
     * @param buyProductId
     */
    public static void limitPackArrival(Context context, String buyProductId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("buyProductId", buyProductId);
        GameEvent.doCustomizeEvent(context, "limit_pack_arrival", params);
    }

    /**
     * 限时礼包开启付费
     *
     * @param buyProductId
     */
    public static void limitPackOpen(Context context, String buyProductId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("buyProductId", buyProductId);
        GameEvent.doCustomizeEvent(context, "limit_pack_open", params);
    }

    /**
     * 解锁每日活跃
     *
     * @param activeDaily
     */
    public static void unlockDailyActive(Context context, int activeDaily) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeDaily", activeDaily);
        GameEvent.doCustomizeEvent(context, "unlock_daily_active", params);
    }

    /**
     * Writes into and returns the same map the caller passed; with no token the map comes back
     * unchanged.
     */
    public static HashMap<String, Object> adduserID(HashMap<String, Object> params) {
        UToken token = LYSDK.getInstance().getUToken();
        if (token != null) {
            // String concatenation turns the user ID into text whatever its type; account and
            // phone are always set to empty strings beside it.
            params.put("userId", "" + token.getUserID());
            params.put("account", "");
            params.put("channelUserId", token.getSdkUserID());
            params.put("phone", "");
        }
        return params;
    }

    // 不包装地重新抛出原始异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. At the call site
        // T is inferred as an unchecked type, which lets checked exceptions pass without a throws
        // clause.
        throw (T) thrown;
    }

}
