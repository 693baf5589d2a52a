package com.ly.sdk.utils.emulatorcheck;

public interface EmulatorCheckCallback {
}
