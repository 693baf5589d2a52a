/*
 * Packages one event forwarded to a third-party channel, identified by a THIRD_TYPE_* code and an
 * EVENT_TYPE_* code, optionally with an order ID, an amount and an extra string. The constructors
 * record these and resolve the current user from the LYSDK token through handleUserId. buildJson
 * then writes only non-null values and stamps the time when it builds. The data type reported is
 * "4".
 */
package com.ly.sdk.point.entity;

import android.content.Context;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyEventData implements JsonParseInterface {
    public static final String _ActionData_Jason_Name = "data";
    public static int THIRD_TYPE_RY = 1;
    public static int THIRD_TYPE_TT = 2;
    public static int THIRD_TYPE_TURBO = 3;
    public static int THIRD_TYPE_GISM = 4;
    public static int THIRD_TYPE_GDT = 5;
    private int thirdPartyType;
    public static int EVENT_TYPE_START = 1;
    public static int EVENT_TYPE_REGIEST = 2;
    public static int EVENT_TYPE_LOGIN = 3;
    public static int EVENT_TYPE_PURCHASE = 4;
    public static int EVENT_TYPE_KEEP = 5;
    public static int EVENT_TYPE_CREATE_ROLE = 6;
    public static int EVENT_TYPE_LEVEL_UP = 7;
    public static int EVENT_TYPE_PAGE_PAUSE = 8;
    public static int EVENT_TYPE_PAGE_RESUME = 9;
    private int event_type;    //事件类型
    private String odId;    //订单号
    private int mn;
    private String ext;    //扩展字段

    private String userId = "0", channelUserId, userAccount;
    private String operateTime;

    /**
     * With this constructor odId stays null and is omitted from the JSON, while mn is sent as 0.
     */
    public ThirdPartyEventData(Context context, int thirdPartyType, int event_type, String ext) {
        super();
        this.thirdPartyType = thirdPartyType;
        this.event_type = event_type;
        this.ext = ext;
        handleUserId();
    }

    public ThirdPartyEventData(Context context, int thirdPartyType, int event_type, String odId, int mn, String ext) {
        super();
        this.thirdPartyType = thirdPartyType;
        this.event_type = event_type;
        this.odId = odId;
        this.mn = mn;
        this.ext = ext;
        handleUserId();
    }

    /**
     * Empty strings stand for an unknown user. No token gives both IDs as "", and a token whose
     * user ID equals Integer.MIN_VALUE gives userId "". buildJson later turns these empty strings
     * into JSON null.
     */
    private void handleUserId() {
        if (LYSDK.getInstance().getUToken() == null) {
            this.userId = "";
            this.channelUserId = "";
        } else {
            long userID = LYSDK.getInstance().getUToken().getUserID();
            String channelUserId = LYSDK.getInstance().getUToken().getSdkUserID();
            if (userID == Integer.MIN_VALUE) {
                this.userId = "";
            } else {
                this.userId = userID + "";
            }
            if (TextUtils.isEmpty(channelUserId)) {
                this.channelUserId = "";
            } else {
                this.channelUserId = channelUserId;
            }
        }
    }

    @Override
    public JSONObject buildJson() {
        JSONObject object = new JSONObject();
        try {
            // Primitive arguments are boxed and never null, so thirdPartyType, event_type and mn
            // are always written; only the String fields can be skipped.
            putContentToNoNull(object, "thirdPartyType", thirdPartyType);
            if (TextUtils.isEmpty(userId)) {
                putContentToNoNull(object, "userId", JSONObject.NULL);
            } else {
                putContentToNoNull(object, "userId", userId);
            }
            if (TextUtils.isEmpty(channelUserId)) {
                putContentToNoNull(object, "channelUserId", JSONObject.NULL);
            } else {
                putContentToNoNull(object, "channelUserId", channelUserId);
            }
            // A null userAccount, odId or ext is left out entirely instead of being sent as JSON
            // null.
            putContentToNoNull(object, "userAccount", userAccount);
            putContentToNoNull(object, "event_type", event_type);
            putContentToNoNull(object, "odId", odId);
            putContentToNoNull(object, "mn", mn);
            putContentToNoNull(object, "ext", ext);
            // Unlike ClickData, the time is taken at build time, so building the same instance
            // twice can give different operateTime values.
            operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            object.put("operateTime", operateTime);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException yields null, not a partial object.
            object = null;
        }
        return object;
    }

    /**
     * 如果content不为空才放
     *
     * @param object
     * @param key
     * @param content
     * @throws JSONException
     */
    private void putContentToNoNull(JSONObject object, String key, Object content) throws JSONException {
        if (content != null) {
            object.put(key, content);
        }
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
        return "4";
    }
}
