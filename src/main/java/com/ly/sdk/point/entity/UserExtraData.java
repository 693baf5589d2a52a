/*
 * Carries one in-game role event, whose action is one of the TYPE_* codes, for upload as "data" of
 * type "1". Callers fill it through setters. buildJson writes the role and server identity keys,
 * stamps operateTime, adds the optional numeric and ID fields only when they are non-zero or
 * non-empty, and finally turns ext into a nested JSON object. createJson and parseJsonObject are
 * public static helpers that do that ext conversion and can be used on their own.
 */
package com.ly.sdk.point.entity;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户扩展信息数据上传Bean
 */
public class UserExtraData implements JsonParseInterface {

    public static final String TYPE_UNDEFINED = "EV-undefined";         // 未定义类型
    public static final String TYPE_ENTER_GAME = "EV-RoleLogin";         // 进入游戏
    public static final String TYPE_EXIT_GAME = "EV-RoleLogout";         // 退出游戏
    public static final String TYPE_CREATE_ROLE = "EV-CreateRole";        // 创建角色
    public static final String TYPE_SELECT_SERVER = "EV-SelectServer";       // 选择服务器
    public static final String TYPE_ENTER_COPY = "EV-EnterInstance";        // 进入副本
    public static final String TYPE_EXIT_COPY = "EV-QuitInstance";         // 退出副本
    public static final String TYPE_VIP_LEVELUP = "EV-VipLevelUp";           // vip等级提升
    public static final String TYPE_LEVEL_UP = "EV-RoleLevelUp";           // 角色等级提升
    public static final String TYPE_START_GUIDE = "EV-StartGuide";           // 开始引导
    public static final String TYPE_FINISH_GUIDE = "EV-FinishGuide";        // 完成引导
    public static final String TYPE_FINISH_LAUNCH = "EV-FinishLaunch";        // 完成启动

    public static final String TYPE_ACTIVATION = "EV-Activation";//SDK推广服务器激活

    public static final int TYPE_ACTIVATION_100 = 100;//SDK推广服务器激活-初始化完成-发送初始化完成请求之前
    public static final int TYPE_ACTIVATION_200 = 200;//SDK推广服务器激活-初始化请求成功
    public static final int TYPE_ACTIVATION_300 = 300;//SDK推广服务器激活-调用登陆之前
    public static final int TYPE_ACTIVATION_400 = 400;//SDK推广服务器激活-获取到登录uid
    public static final int TYPE_ACTIVATION_500 = 500;//SDK推广服务器激活-调用登陆success

    public static final String TYPE_GAME_DELIVERY = "EV-Delivery";//[道具]游戏发货的点

    public static final String _ActionData_Jason_Name = "data";

    /**
     * Written as given; nothing here checks it against the TYPE_* codes.
     */
    private String action;                //用户动作	枚举类型，划分不同的用户动作，TYPE_*系列常量
    private String userId;                //用户ID
    private String roleID;                 //角色ID
    private String roleName;            //角色名称
    private String roleLevel;              //角色等级
    private String serverID;               //服务器ID
    private String serverName;        //服务器名
    private String ext;                    //拓展字段	相关拓展，可以填写用户vip等级信息 例如{"viplevel":"8"}
    private String vip;//用户vip等级
    private int power;  //用户战斗力
    private int gameGuideState;         //游戏新手指引状态
    private int positionId;//游戏内进入地点ID，非0时上报
    private String gameZfId;//游戏支付ID，非空时上报
    private String adId;// 广告ID，非空时上报
    private String buyProductId;// 所购买商品ID，非空时上报
    private int zfMn;//游戏内支付金额，非0时与币种一起上报
    /**
     * Default currency, sent only alongside a non-zero zfMn.
     */
    private String amountType = "CNY";  //支付的币种单位
    private String channelUserId;

    private String operateTime;

    public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public int getZfMn() {
        return zfMn;
    }

    public void setZfMn(int zfMn) {
        this.zfMn = zfMn;
    }

    public String getGameZfId() {
        return gameZfId;
    }

    public void setGameZfId(String gameZfId) {
        this.gameZfId = gameZfId;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public String getBuyProductId() {
        return buyProductId;
    }

    public void setBuyProductId(String buyProductId) {
        this.buyProductId = buyProductId;
    }

    public int getGameGuideState() {
        return gameGuideState;
    }

    public void setGameGuideState(int gameGuideState) {
        this.gameGuideState = gameGuideState;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}

	/**
     * @return 点位ID
     */
    public int getPositionId() {
        return positionId;
    }

    /**
     * @param positionId 游戏内地点ID
     */
    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }


    @Override
    public JSONObject buildJson() {
        JSONObject object = new JSONObject();
        try {
            // These keys are put unconditionally, but JSONObject.put removes a key whose value is
            // null, so any of them left unset is absent from the output.
            object.put("action", action);
            object.put("userId", userId);
            object.put("roleId", roleID);
            object.put("roleName", roleName);
            object.put("roleLevel", roleLevel);
            object.put("serverId", serverID);
            object.put("serverName", serverName);
            object.put("channelUserId", channelUserId);

            // The timestamp is taken on each build, in the device's default time zone.
            operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            object.put("operateTime", operateTime);


            // Zero and empty mean "not provided", so these optional fields are omitted. A real
            // value of 0, such as a power of 0, cannot be sent.
            if (positionId != 0) {
                //如果有就传入数据
                object.put("positionId", positionId);
            }
            if (!TextUtils.isEmpty(gameZfId)) {
                object.put("gameZfId", gameZfId);
            }

            if (!TextUtils.isEmpty(buyProductId)) {
                object.put("buyProductId", buyProductId);
            }
            if (power != 0) {
                object.put("power", power);
            }
            if (!TextUtils.isEmpty(vip)) {
                object.put("vip", vip);
            }
            // Amount and currency travel together. For example, zfMn 600 with the default writes
            // zfMn 600 and amountType CNY, while zfMn 0 writes neither.
            if (zfMn != 0) {
                object.put("zfMn", zfMn);
                object.put("amountType", amountType);
            }
            if (gameGuideState != 0) {
                // Sent under the key guideState, not under the field name.
                object.put("guideState", gameGuideState);
            }

            if (!TextUtils.isEmpty(adId)) {
                object.put("adId", adId);
            }
            // ext is always present: JSON null when empty, otherwise a nested object from
            // createJson.
            putContentWithNull(object, "ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any put failure discards the object and returns null.
            object = null;
        }
        return object;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so only non-empty text reaches
     * createJson.
     */
    private void putContentWithNull(JSONObject object, String key, String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            object.put(key, JSONObject.NULL);
        } else {
            object.put(key, createJson(content));
        }
    }

    /**
     * Keeps ext usable when it is not JSON. Text that parses is returned as that object, e.g.
     * {"viplevel":"8"}, while plain text such as vip8 is wrapped as {"ext":"vip8"}. A JSON array
     * or other non-object text also takes the wrapping path.
     */
    public static JSONObject createJson(String ext) {
        JSONObject jsonObject = parseJsonObject(ext);
        //说明不是json数据
        if (jsonObject == null) {
            try {
                jsonObject = new JSONObject();
                jsonObject.putOpt("ext", ext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Returns the parsed object, or null when the text is not a JSON object; the exception is
     * printed, not rethrown.
     */
    public static JSONObject parseJsonObject(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void parseJson(JSONObject object) {

    }

    @Override
    public String getShortName() {
        return _ActionData_Jason_Name;
    }

    @Override
    public String getDataType() {
        return "1";
    }
}
