package com.ly.sdk;

public class LYSDKParam {
}
