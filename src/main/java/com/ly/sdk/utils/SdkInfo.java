/*
 * Version constants of this SDK: a display version and a build number.
 */
package com.ly.sdk.utils;

/**
 * 当前SDK版本信息，随上报数据一起发送
 */
public class SdkInfo {

    public static final String sdkVersion = "1.0.0";

    public static final String SDK_BUILD_VERSION = "100";
}
