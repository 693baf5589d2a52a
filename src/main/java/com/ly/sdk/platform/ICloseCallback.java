package com.ly.sdk.platform;

/**
 * 渠道 H5 页关闭回调，原样交给渠道用户插件(IUser.showWebViewWithUrl)。
 * 本工程里没有代码调用它的方法。
 */
public interface ICloseCallback {
}
