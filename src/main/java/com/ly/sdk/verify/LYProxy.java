package com.ly.sdk.verify;

public class LYProxy {
}
