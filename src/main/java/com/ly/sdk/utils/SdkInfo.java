package com.ly.sdk.utils;

public class SdkInfo {
}
