package com.ly.sdk.analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.eventlog.GameEvent;
import com.ly.sdk.eventlog.LYProPertiesType;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.point.entity.ActionData;
import com.ly.sdk.point.utils.PointReq;
import com.ly.sdk.verify.UToken;

import java.util.HashMap;

/**
 * 用户数据上报：初始化完成后上报激活；角色数据交给统计（用户属性）和SDK日志服务器（角色埋点）
 */
public class UDAgent {

    private static UDAgent instance;

    private UDAgent() {
    }

    public static synchronized UDAgent getInstance() {
        if (instance == null) {
            instance = new UDAgent();
        }
        return instance;
    }

    /**
     * Called once the SDK init has succeeded: reports the activation to the log server, then the
     * package list and the emulator check, each only when the SDK params ask for it.
     */
    public void init(Application application) {
        Log.i("LYSDK", "UDAgent init");
        StatisticsTools.doPoint(application, new ActionData(ActionData.action_Activation));
        StatisticsTools.submitPackageList();
        StatisticsTools.submitEmulotorCheck();
    }

    /**
     * Hands the role data to the analytics side as user properties (user_set); nothing when the
     * data carries no role fields.
     */
    public void submitUserInfo(Context context, UserExtraData extra) {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        putNotEmpty(properties, "role_id", extra.getRoleID());
        putNotEmpty(properties, "role_name", extra.getRoleName());
        putNotEmpty(properties, "role_level", extra.getRoleLevel());
        putNotEmpty(properties, "server_id", extra.getServerID());
        putNotEmpty(properties, "server_name", extra.getServerName());
        putNotEmpty(properties, "vip", extra.getVip());
        if (properties.isEmpty()) {
            return;
        }
        GameEvent.doPropertiesEvent(context, LYProPertiesType.user_set, properties);
    }

    /**
     * Reports the role event to the SDK log server on a new thread, named by the data type (2
     * gives "EV-CreateRole", 3 "EV-RoleLogin" …). Data types without an event name are not sent.
     */
    public void submitUserInfoLY(Context context, UserExtraData extra) {
        String action = getAction(extra.getDataType());
        if (action == null) {
            return;
        }
        final com.ly.sdk.point.entity.UserExtraData data = new com.ly.sdk.point.entity.UserExtraData();
        data.setAction(action);
        UToken token = LYSDK.getInstance().getUToken();
        if (token != null) {
            data.setUserId("" + token.getUserID());
            data.setChannelUserId(token.getSdkUserID());
            data.setAdId(token.getAdId());
        }
        data.setRoleID(extra.getRoleID());
        data.setRoleName(extra.getRoleName());
        data.setRoleLevel(extra.getRoleLevel());
        data.setServerID(extra.getServerID());
        data.setServerName(extra.getServerName());
        data.setVip(extra.getVip());

        final Context appContext = context.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                PointReq.getInstance(appContext).request(data, true);
            }
        }.start();
    }

    /**
     * The log server's event name for a UserExtraData data type; null for types it has none for.
     */
    private static String getAction(int dataType) {
        switch (dataType) {
            case 1:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_SELECT_SERVER;
            case 2:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_CREATE_ROLE;
            case 3:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_ENTER_GAME;
            case 4:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_LEVEL_UP;
            case 5:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_EXIT_GAME;
            case 6:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_ENTER_COPY;
            case 7:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_EXIT_COPY;
            case 8:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_VIP_LEVELUP;
            case 9:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_FINISH_GUIDE;
            case 10:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_FINISH_LAUNCH;
            case 14:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_GAME_DELIVERY;
            case 15:
                return com.ly.sdk.point.entity.UserExtraData.TYPE_START_GUIDE;
            default:
                return null;
        }
    }

    private static void putNotEmpty(HashMap<String, Object> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
