package com.ly.sdk.base;

public class PluginFactory {
}
