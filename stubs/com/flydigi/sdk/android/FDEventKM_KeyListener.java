package com.flydigi.sdk.android;

public interface FDEventKM_KeyListener {
}
