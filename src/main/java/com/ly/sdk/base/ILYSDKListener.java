package com.ly.sdk.base;

public interface ILYSDKListener {
}
