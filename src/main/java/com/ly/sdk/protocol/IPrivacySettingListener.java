package com.ly.sdk.protocol;

/**
 * 隐私设置监听，原样交给渠道用户插件(IUser.showPrivacySetting)。
 * 本工程里没有代码调用它的方法。
 */
public interface IPrivacySettingListener {
}
