package com.ly.sdk.platform;

/**
 * 渠道 H5 页关闭回调，原样交给渠道用户插件(IUser.showWebViewWithUrl)。
 */
public interface ICloseCallback {
}
