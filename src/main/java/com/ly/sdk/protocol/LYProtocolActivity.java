package com.ly.sdk.protocol;

public class LYProtocolActivity {
}
