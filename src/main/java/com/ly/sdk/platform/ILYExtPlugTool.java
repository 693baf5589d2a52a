package com.ly.sdk.platform;

/**
 * 厂商扩展工具，游戏在 LYPlatform.init 时传入，LYSDK 保存供插件通过 LYSDK.getExtPlugTool 取用。
 * 本工程里没有代码调用它的方法。
 */
public interface ILYExtPlugTool {
}
