package com.ly.sdk;

public class LYSDKExt {
}
