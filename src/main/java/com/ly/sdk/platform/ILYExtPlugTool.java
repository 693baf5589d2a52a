package com.ly.sdk.platform;

/**
 * 厂商扩展工具，游戏在 LYPlatform.init 时传入，LYSDK 保存供插件通过 LYSDK.getExtPlugTool 取用。
 */
public interface ILYExtPlugTool {
}
