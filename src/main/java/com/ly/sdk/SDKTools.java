package com.ly.sdk;

public class SDKTools {
}
