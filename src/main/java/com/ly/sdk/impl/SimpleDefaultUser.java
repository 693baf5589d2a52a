/*
 * Implements IUser with stubs. Each interactive call shows a long toast saying the call worked and
 * that the package still has to go through the packing tool. The query methods return fixed
 * values: every method is reported as supported, the game limit type is 0, and the referrer and
 * OAID params are empty strings. Listeners and callbacks passed in are never called.
 */
package com.ly.sdk.impl;

import android.app.Activity;
import android.widget.Toast;

import com.ly.sdk.IUser;
import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.IServiceMsgListener;
import com.ly.sdk.protocol.IPrivacySettingListener;

/**
 * 默认用户接口实现
 */
public class SimpleDefaultUser implements IUser {

    private void tip(String tip) {
        // Every user call here only shows a toast, using the SDK context. No login, logout or
        // exit result is sent to the listeners.
        Toast.makeText(LYSDK.getInstance().getContext(), tip, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Any name, even null or unknown, gets true.
        return true;
    }

    @Override
    public void login() {
        tip("调用[登录]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void loginCustom(String customData) {
        tip("调用[登录]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void switchLogin() {
        tip("调用[切换帐号]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void showAccountCenter() {
        tip("调用[个人中心]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void logout() {
        tip("调用[登出]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        tip("调用[提交扩展数据]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void exit() {
        tip("调用[退出游戏确认]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void postGiftCode(String giftCode) {
        tip("调用[上传礼包码]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void realNameRegister() {
        tip("调用[实名认证]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void queryAntiAddiction() {
        tip("调用[防沉迷查询]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void queryServiceMessage(IServiceMsgListener listener) {
        // The listener is never called, so no notice result comes back.
        tip("调用[查询公告]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void showWebViewWithUrl(Activity activity, String url, ICloseCallback closeCallback) {
        // The activity and url are unused and closeCallback never fires; the toast uses the SDK
        // context.
        tip("调用[打开H5页]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public int supportGameLimmitType() {
        // 0: no game limit.
        return 0;
    }

    @Override
    public void queryRealNameInfo() {
        tip("调用[查询实名信息]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public String getReferrer() {
        // Always the empty string, never null.
        return "";
    }

    @Override
    public void showServicer() {
        tip("调用[展示客服]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void showPrivacySetting(IPrivacySettingListener listener) {
        // The listener is never called, so no privacy setting result comes back.
        tip("调用[隐私设置]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public String getOAIDParams() {
        // Empty, so LYUser falls back to LYDefaultOaid.
        return "";
    }
}
