package com.ly.sdk.plugin;

public class LYAd {
}
