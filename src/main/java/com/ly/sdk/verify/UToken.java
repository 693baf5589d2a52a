package com.ly.sdk.verify;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录认证结果。isSuc() 为 false 时其余字段无意义。
 */
public class UToken {

    private boolean suc;
    private long userID;            //LY服务器用户ID
    private String sdkUserID;       //渠道用户ID
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;
    private String adId;            //投放广告ID

    /**
     * 0 means no anti-addiction limit; other values are the limit types the rating system handles.
     */
    private int antiAddictType = 0;
    private String antiAddictDesc = "";
    private LRealNameInfo realNameInfo;

    /**
     * A failed token.
     */
    public UToken() {
        this.suc = false;
    }

    /**
     * Used when the server auth is skipped (LY_LB_WD): the channel's user info JSON is taken as
     * it is. "userID" becomes the channel user id, "username" and "token" are kept, and the whole
     * text is the extension. userID stays 0, since no LY account exists. Without a channel user
     * id the token is failed.
     */
    public UToken(String userInfo) {
        this.extension = userInfo;
        if (TextUtils.isEmpty(userInfo)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(userInfo);
            this.sdkUserID = json.optString("userID");
            this.username = json.optString("username");
            this.sdkUsername = this.username;
            this.token = json.optString("token");
            this.suc = !TextUtils.isEmpty(this.sdkUserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UToken(long userID, String sdkUserID, String username, String sdkUsername, String token, String extension) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
    }

    public boolean isSuc() {
        return suc;
    }

    public long getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAntiAddictType() {
        return antiAddictType;
    }

    public void setAntiAddictType(int antiAddictType) {
        this.antiAddictType = antiAddictType;
    }

    public String getantiAddictDesc() {
        return antiAddictDesc;
    }

    public void setAntiAddictDesc(String antiAddictDesc) {
        this.antiAddictDesc = antiAddictDesc;
    }

    public LRealNameInfo getRealNameInfo() {
        return realNameInfo;
    }

    public void setRealNameInfo(LRealNameInfo realNameInfo) {
        this.realNameInfo = realNameInfo;
    }

    @Override
    public String toString() {
        return "UToken [suc=" + suc + ", userID=" + userID + ", sdkUserID=" + sdkUserID
                + ", username=" + username + ", sdkUsername=" + sdkUsername + ", token=" + token
                + ", extension=" + extension + ", adId=" + adId + ", antiAddictType=" + antiAddictType
                + ", antiAddictDesc=" + antiAddictDesc + ", realNameInfo=" + realNameInfo + "]";
    }
}
