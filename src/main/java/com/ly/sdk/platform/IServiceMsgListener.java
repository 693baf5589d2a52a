package com.ly.sdk.platform;

/**
 * 官方公告查询监听，原样交给渠道用户插件(IUser.queryServiceMessage)。
 */
public interface IServiceMsgListener {
}
