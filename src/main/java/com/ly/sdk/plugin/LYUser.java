/*
 * Fronts a channel user plugin chosen at init time: each call forwards to the IUser instance held
 * in userPlugin, so init must run before the other calls take effect. Most methods return early,
 * or return false, 0 or null, while userPlugin is still null. submitExtraData also feeds role data
 * to UDAgent and to built-in statistics around the plugin call. getOAIDParams falls back to
 * LYDefaultOaid when the plugin returns nothing.
 */
package com.ly.sdk.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ly.sdk.IUser;
import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.analytics.UDAgent;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.impl.SimpleDefaultUser;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.IServiceMsgListener;
import com.ly.sdk.protocol.IPrivacySettingListener;

public class LYUser {

    /**
     * Created lazily by getInstance and then reused, so all callers share one LYUser and one
     * plugin.
     */
    private static LYUser instance;
    /**
     * Null until init runs; afterwards it is never null because init substitutes a default.
     */
    private IUser userPlugin;

    private LYUser() { }

    public void init() {
        // 1: user plugin type
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
        // If the factory yields no plugin for that type, SimpleDefaultUser stands in so later
        // calls still reach an implementation.
        if (userPlugin == null) {
            userPlugin = new SimpleDefaultUser();
        }
    }

    public static LYUser getInstance() {
        if (instance == null) {
            instance = new LYUser();
        }
        return instance;
    }

    /**
     * 判断渠道账号系统是否支持某些特殊的功能，插件为空时返回false
     *
     * @param apiName The name of the API
     * @return `true` support but false not supportMethed
     */
    public boolean isSupport(String apiName) {
        if (userPlugin == null)
            return false;
        return userPlugin.isSupportMethod(apiName);
    }

    /**
     * 登录
     */
    public void login() {
        if (userPlugin == null)
            return;
        userPlugin.login();
    }

    /**
     * 登录接口的参数：渠道 CustomData
     *
     * 登录
     *
     * @param customData The custom data
     */
    public void login(String customData) {
        if (userPlugin == null)
            return;
        userPlugin.loginCustom(customData);
    }

    /**
     * 切换账号
     */
    public void switchLogin() {
        if (userPlugin == null)
            return;
        userPlugin.switchLogin();
    }

    /**
     * 打开渠道个人中心
     */
    public void showAccountCenter() {
        if (userPlugin == null)
            return;
        userPlugin.showAccountCenter();
    }

    /**
     * 登出
     */
    public void logout() {
        if (userPlugin == null)
            return;
        userPlugin.logout();
    }

    /**
     * 提交角色信息
     * @param extra The extra info of user
     */
    public void submitExtraData(UserExtraData extra) {
        if (userPlugin == null)
            return;
        // Each report goes to both UDAgent entry points and then to the plugin, in that order,
        // before the built-in statistics below; the context comes from LYSDK.
        UDAgent.getInstance().submitUserInfo(LYSDK.getInstance().getContext(), extra);
        UDAgent.getInstance().submitUserInfoLY(LYSDK.getInstance().getContext(), extra);
        userPlugin.submitExtraData(extra);

        //内置统计: 2 创建角色, 4 角色升级
        if (extra.getDataType() == 2) {
            StatisticsTools.onGameCreateRole(extra.getRoleName());
        } else if (extra.getDataType() == 4) {
            // The role level arrives as a string and is converted by getRoleLevel, so a level such
            // as "35" is reported as 35 while an unparsable one is reported as 0.
            StatisticsTools.onGameUpgradeRole(getRoleLevel(extra.getRoleLevel()));
        }
    }

    /**
     * Converts a level string to an int, returning 0 for anything that is not plain digits: "12"
     * gives 12; "-3" and "Lv5" fail isDigitsOnly and give 0; an empty string or a value past
     * Integer.MAX_VALUE reaches parseInt, throws, is caught, and also gives 0.
     */
    private int getRoleLevel(String levelStr) {
        int level = 0;
        try {
            if (TextUtils.isDigitsOnly(levelStr)) {
                level = Integer.parseInt(levelStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * 退出游戏
     */
    public void exit() {
        if (userPlugin == null)
            return;
        userPlugin.exit();
    }

    /**
     * 游戏获取礼包码
     */
    public void postGiftCode(String giftCode) {
        if (userPlugin == null)
            return;
        userPlugin.postGiftCode(giftCode);
    }

    /**
     * 渠道实名认证
     */
    public void realNameRegister() {
        if (userPlugin == null)
            return;
        userPlugin.realNameRegister();
    }

    /**
     * 防沉迷查询
     */
    public void queryAntiAddiction() {
        if (userPlugin == null)
            return;
        userPlugin.queryAntiAddiction();
    }

    /**
     * 查询官方公告
     */
    public void queryServiceMessage(IServiceMsgListener listener) {
        if (userPlugin == null)
            return;
        userPlugin.queryServiceMessage(listener);
    }

    /**
     * 打开H5页
     */
    public void showWebViewWithUrl(Activity activity, String url, ICloseCallback closeCallback) {
        if (userPlugin == null)
            return;
        userPlugin.showWebViewWithUrl(activity, url, closeCallback);
    }

    /**
     * 查询游戏限制类型，插件为空时返回0
     */
    public int supportGameLimmitType() {
        if (userPlugin == null)
            return 0;
        return userPlugin.supportGameLimmitType();
    }


    /**
     * 查询实名信息
     */
    public void queryRealNameInfo() {
        if (userPlugin == null)
            return;
        userPlugin.queryRealNameInfo();
    }


    /**
     * 获取渠道信息
     */
    public String getReferrer() {
        return userPlugin.getReferrer();
    }

    /**
     * 打开客服
     */
    public void showServicer() {
        userPlugin.showServicer();
    }

    /**
     * 隐私设置
     */
    public void showPrivacySetting(IPrivacySettingListener privacySettingListener) {
        if (userPlugin == null) return;
        userPlugin.showPrivacySetting(privacySettingListener);
    }

    /**
     * 获取OAID参数信息，渠道未提供时使用默认实现
     */
    public String getOAIDParams() {
        if (userPlugin == null) return null;
        // The channel's value is used as is when non-empty; a null or empty string triggers the
        // LYDefaultOaid fallback below.
        String oaidParams = userPlugin.getOAIDParams();
        Log.d("LYUser", " getChannelOAID ==== " + oaidParams);
        if (TextUtils.isEmpty(oaidParams)) {
            oaidParams = LYDefaultOaid.getInstance().getOAIDJsonParams();
            Log.d("LYUser", " LYDefaultOaid ==== " + oaidParams);
        }
        return oaidParams;
    }
}
