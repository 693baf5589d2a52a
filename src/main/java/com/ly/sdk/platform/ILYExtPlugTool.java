package com.ly.sdk.platform;

public interface ILYExtPlugTool {
}
