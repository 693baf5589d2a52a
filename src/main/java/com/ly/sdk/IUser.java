/*
 * Declares the channel user plugin: login variants, account switching and account centre, logout,
 * exit, role data submission, gift codes, real-name and anti-addiction queries, web pages and
 * privacy settings. Only isSupportMethod, supportGameLimmitType, getReferrer and getOAIDParams
 * return values; every other method is void.
 */
package com.ly.sdk;

import android.app.Activity;

import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.IServiceMsgListener;
import com.ly.sdk.protocol.IPrivacySettingListener;

/**
 * 渠道用户插件接口，LYUser把调用转发到这里
 */
public interface IUser {

    /**
     * 渠道是否支持某个接口，参数为接口方法名，例如 "login"
     */
    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String customData);

    void switchLogin();

    void showAccountCenter();

    void logout();

    /**
     * 提交角色信息
     */
    void submitExtraData(UserExtraData extraData);

    void exit();

    void postGiftCode(String giftCode);

    void realNameRegister();

    void queryAntiAddiction();

    /**
     * The outcome is handed to this listener rather than returned.
     */
    void queryServiceMessage(IServiceMsgListener listener);

    void showWebViewWithUrl(Activity activity, String url, ICloseCallback closeCallback);

    /**
     * 游戏限制类型，0 表示无限制
     */
    int supportGameLimmitType();

    void queryRealNameInfo();

    /**
     * 渠道信息，渠道没有时返回空串或null
     */
    String getReferrer();

    void showServicer();

    /**
     * The outcome is handed to the listener rather than returned.
     */
    void showPrivacySetting(IPrivacySettingListener listener);

    /**
     * 渠道OAID参数(JSON)，渠道没有时返回空串或null，由LYDefaultOaid代替
     */
    String getOAIDParams();
}
