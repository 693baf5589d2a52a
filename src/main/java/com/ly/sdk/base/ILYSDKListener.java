/*
 * Declares the callbacks through which LYSDK reports init, login, account switching, logout,
 * authentication, exit and real-name results.
 */
package com.ly.sdk.base;

import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * LYSDK 的结果监听
 */
public interface ILYSDKListener {

    /**
     * 通用结果，code: 1 初始化成功, 2 初始化失败, 5 登录取消, 10/11/33/34/35 支付结果
     */
    void onResult(int code, String msg);

    /**
     * 渠道登录成功，msg 为渠道用户信息，之后进行认证
     */
    void onLoginResult(String msg);

    /**
     * 渠道不需要登录时直接成功
     */
    void onLoginSuccess();

    /**
     * The no-argument form carries no user data, while the String overload delivers the switched
     * account's info.
     */
    void onSwitchAccount();

    /**
     * 切换账号并登录成功，msg 为渠道用户信息，之后进行认证
     */
    void onSwitchAccount(String msg);

    void onLogout();

    /**
     * 认证结果
     */
    void onAuthResult(UToken token);

    void onExit(int code);

    void onRealNameResult(LRealNameInfo realNameInfo);
}
