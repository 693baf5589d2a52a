/*
 * Builds one UI click event for reporting. The constructor captures the action code, the current
 * user from the LYSDK token when one exists, and a local timestamp, and buildJson turns these into
 * a flat JSON object. The click codes at the end are the values meant for the action field.
 * getShortName and getDataType tag the payload as "data" of type "1".
 */
package com.ly.sdk.point.entity;

import com.ly.sdk.LYSDK;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面点击上报
 */
public class ClickData implements JsonParseInterface {

    public static final String _ActionData_Jason_Name = "data";

    private String action, userId, channelUserId;
    private String operateTime;


    /**
     * 用户点击事件
     *
     * @param action 点击事件名称
     */
    public ClickData(String action) {
        // Starts at "0" so that an event raised before login still carries a user ID; in that case
        // channelUserId stays null.
        this.userId = "0";
        this.action = action;
        if (LYSDK.getInstance().getUToken() != null) {
            this.userId = LYSDK.getInstance().getUToken().getUserID() + "";
            this.channelUserId = LYSDK.getInstance().getUToken().getSdkUserID();
        }
        // The timestamp is fixed at construction, in the device's default time zone, not when the
        // JSON is built.
        operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Takes the user ID from the caller and never reads the token, so channelUserId stays null and
     * is sent as JSON null.
     */
    public ClickData(String action, String userId) {
        this.action = action;
        this.userId = userId;
        operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    public JSONObject buildJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("action", action);
            // JSONObject.put with a null value removes the key, so JSONObject.NULL is used to keep
            // userId present as an explicit null.
            if (userId == null) {
                object.put("userId", JSONObject.NULL);
            } else {
                object.put("userId", userId);
            }
            if (channelUserId == null) {
                object.put("channelUserId", JSONObject.NULL);
            } else {
                object.put("channelUserId", channelUserId);
            }
            object.put("operateTime", operateTime);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when put throws, so callers get null instead of a partial object.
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

    @Override
    public String toString() {
        return "data" +
                " [" +
                "action=" + this.action +
                ", userId=" + this.userId +
                ", channelUserId=" + this.channelUserId +
                "]";
    }

    /**
     * Action codes meant for the first constructor; each is sent unchanged as the "action" value.
     */
    public final static String CLICK_LOGIN_NORMAL = "EV-ClickLGLG02";     // 账号登录
    public final static String CLICK_LOGIN_ONKEY = "EV-ClickLGRL02";       // 快速登录
    public final static String CLICK_LOGIN_SERVIER = "EV-ClickGMSV01";    // 官方客服
    public final static String CLICK_LOGIN_MOBILE = "EV-ClickLGCD03";    // 手机登录
    public final static String CLICK_LOGIN_H5REAL_COLOSE = "EV-ClickRNWB01";  //点击关闭H5实名页面

    public final static String CLICK_LOGIN_AGREE_PRO = "EV-ClickUPAL02";   //协议同意点击
    public final static String CLICK_LOGIN_REFUSE_PRO = "EV-ClickUPAL01";   //协议拒绝点击
    public final static String CLICK_CONTINUE_GOTOGAME = "EV-ClickRNTP03";   //前往游戏点击
    public final static String CLICK_LOGIN_GOTOGAME = "EV-ClickRNTP02";   //前往游戏点击
    public final static String CLICK_LOGIN_DO_PAY = "EV-ClickPBPY01";    // 充值确定按钮
    public final static String CLICK_LOGIN_TOREAL = "EV-ClickRNTP01";   //前往实名点击
}
