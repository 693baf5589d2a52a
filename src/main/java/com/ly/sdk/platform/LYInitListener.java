package com.ly.sdk.platform;

import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * 游戏传给 LYPlatform.init 的回调
 */
public interface LYInitListener {

    /**
     * code: 1 成功, 2 失败
     */
    void onInitResult(int code, String msg);

    /**
     * code: 4 成功(token 为认证结果，渠道无登录时为 null), 5 失败或取消(token 为 null)
     */
    void onLoginResult(int code, UToken token);

    void onSwitchAccount(UToken token);

    void onLogout();

    /**
     * code: 10 成功, 11 失败；33, 34, 35 为渠道给出的其他支付结果
     */
    void onPayResult(int code, String msg);

    void onExit(int code);

    void onRealNameResult(LRealNameInfo realNameInfo);
}
