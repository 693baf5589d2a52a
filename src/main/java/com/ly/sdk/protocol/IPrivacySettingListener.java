package com.ly.sdk.protocol;

/**
 * 隐私设置监听，原样交给渠道用户插件(IUser.showPrivacySetting)。
 */
public interface IPrivacySettingListener {
}
