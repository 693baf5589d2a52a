/*
 * Describes one tracked user event as a JSON object for reporting, with "data" as its short name
 * and "1" as its data type. Each constructor sets a different subset of fields and stamps the
 * creation time. Fields it does not set keep defaults such as userId "0", roleId "0", age -1 and
 * amountType "CNY". buildJson writes the core fields under fixed keys and adds the optional ones
 * only when they hold a value; parseJson is empty, so reading JSON back has no effect.
 */
package com.ly.sdk.point.entity;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionData implements JsonParseInterface {

    /**
     * Key name this object is reported under, returned by getShortName.
     */
    public static final String _ActionData_Jason_Name = "data";
    public static final String action_Activation = "EV-Activation";
    public static final String action_Register = "EV-Register";
    public static final String action_Login = "EV-Login";
    public static final String action_Charge = "EV-Zf";
    public static final String action_emulatorCheck = "EV-emulatorCheck";
    public static final String action_appList = "EV-applist";
    public static final String CLICK_LOGIN_DO_PAY_ORDER="EV-PreZf";

    private String action;
    private String userId = "0";

    private String channelUserId;
    private String roleId = "0";
    private String roleName = "";
    private String serverId = "";
    private String serverName = "";
    /**
     * The -1 stays in the output when no constructor supplies an age.
     */
    private int age = -1;
    private boolean isRealName = false;
    /**
     * No constructor or method here sets sex, so it is serialized as 0.
     */
    private int sex;
    private String orderId;
    private double orderMoney;
    /**
     * Formatted once at construction, so the timestamp records when the event object was created,
     * not when it is built or sent.
     */
    private String operateTime;
    //游戏订单号
    private String gameOrderId;
    //角色战力
    private int rolePower;

    //点击位置id
    private int positionId;

    private String amountType = "CNY";
    private String productId = "0";
    private String roleLevel;
    private String roleVip;

    /**
     * Set only by addExt; it stays null unless a valid JSON object string is supplied.
     */
    private JSONObject ext;

    public String getOrderId() {
        return orderId;
    }


    public double getOrderMoney() {
        return orderMoney;
    }


    public ActionData(String action) {
        this.action = action;
        // The time uses the device's default time zone.
        operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public ActionData(String action,String userId) {
        this.action = action;
        this.userId = userId;
        operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public ActionData(String action, String userId, int age, boolean isRealName) {
        this.action = action;
        this.userId = userId;
        this.age = age;
        this.isRealName = isRealName;
        operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public ActionData(String action, String userId, String roleId, String orderId, double orderMoney) {
        this.action = action;
        this.userId = userId;
        this.roleId = roleId;
        this.orderId = orderId;
        this.orderMoney = orderMoney;
        operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public ActionData(String action, String userId, String roleId, String orderId, double orderMoney, String channelUserId) {
        this.action = action;
        this.userId = userId;
        this.roleId = roleId;
        this.orderId = orderId;
        this.orderMoney = orderMoney;
        this.channelUserId = channelUserId;
        operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The full form, used for payment-style events. Passing a null or empty amountType here drops
     * the amountType key from the output, because it overwrites the default "CNY".
     */
    public ActionData(String action, String userId
            , String roleId, String roleName
            , String serverId, String serverName
            , String orderId, double orderMoney
            , String channelUserId, String gameOrderId, int rolePower
            , String amountType,String productId,String roleVip,String roleLevel) {
        this.action = action;
        this.userId = userId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.orderId = orderId;
        this.orderMoney = orderMoney;
        this.channelUserId = channelUserId;
        this.gameOrderId = gameOrderId;
        this.rolePower = rolePower;
        this.amountType = amountType;
        this.roleVip = roleVip;
        this.productId = productId;
        this.roleLevel = roleLevel;

        operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public ActionData(String action,int positionId){
        this(action);
        // Chains to the single-argument constructor so the timestamp is still set; a positionId of
        // 0 cannot be told apart from none, since buildJson skips it.
        this.positionId   =  positionId;
    }



    public void addExt(String extStr){
        try {
            // Malformed JSON is logged and ignored, leaving any earlier ext value in place.
            this.ext = new JSONObject(extStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    

    public String getDataType() {
        return "1";
    }


    public String getShortName() {
        return _ActionData_Jason_Name;
    }

    
    public JSONObject buildJson() {
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null
            // channelUserId, orderId, roleVip or roleLevel simply does not appear.
            JSONObject actionData = new JSONObject();
            actionData.put("action",action);
            actionData.put("userId",userId);
            actionData.put("age",age);
            actionData.put("roleId",roleId);
            actionData.put("roleName",roleName);
            actionData.put("serverId",serverId);
            actionData.put("serverName",serverName);
            actionData.put("isRealName",isRealName);
            actionData.put("sex",sex);
            // The order id and amount go out under the keys zfId and zfMn; a NaN or infinite
            // orderMoney makes put throw, and buildJson then returns null.
            actionData.put("zfId",orderId);
            actionData.put("zfMn",orderMoney);
            actionData.put("channelUserId",channelUserId);
            actionData.put("operateTime",operateTime);

            // Zero counts as unset for positionId and rolePower, and an empty string counts as
            // unset for gameOrderId and amountType, so those keys are omitted.
            if (positionId != 0) {
            	actionData.put("positionId",positionId);
            }

            if(!TextUtils.isEmpty(gameOrderId)){
                actionData.put("gameZfId",gameOrderId);
            }

            if(rolePower!=0){
                actionData.put("power",rolePower);
            }

            if(!TextUtils.isEmpty(amountType)){
                actionData.put("amountType",amountType);
            }

            // With the defaults, buyProductId appears as "0", while vip and roleLevel are absent
            // unless a constructor set them to non-null values.
            actionData.put("vip",roleVip);
            actionData.put("buyProductId",productId);
            actionData.put("roleLevel",roleLevel);

            if(ext!=null){
                actionData.put("ext",ext);
            }

            return actionData;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    
    public void parseJson(JSONObject pJson) {
        //No need to parseJson.
    }

	@Override
	public String toString() {
		// Lists a subset of the fields; role name, role id, server and role level do not appear.
		StringBuilder sb = new StringBuilder();
		sb.append("data").append(" [");
		sb.append("action").append("=").append(action).append(", ");
		sb.append("userId").append("=").append(userId).append(", ");
		sb.append("age").append("=").append(age).append(", ");
		sb.append("isRealName").append("=").append(isRealName).append(", ");
		sb.append("sex").append("=").append(sex).append(", ");
		sb.append("orderId").append("=").append(orderId).append(", ");
		sb.append("orderMoney").append("=").append(orderMoney).append(", ");
		sb.append("gameOrderId").append("=").append(gameOrderId).append(", ");
		sb.append("rolePower").append("=").append(rolePower).append(", ");
		sb.append("positionId").append("=").append(positionId).append(", ");
		sb.append("amountType").append("=").append(amountType).append(", ");
		sb.append("buyProductId").append("=").append(productId).append(", ");
		sb.append("vip").append("=").append(roleVip).append("]");
		return sb.toString();
	}

}
