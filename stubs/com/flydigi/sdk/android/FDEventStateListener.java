package com.flydigi.sdk.android;

public interface FDEventStateListener {
}
