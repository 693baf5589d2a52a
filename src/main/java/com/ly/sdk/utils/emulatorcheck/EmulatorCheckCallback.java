package com.ly.sdk.utils.emulatorcheck;

/**
 * Told of each emulator sign as the check finds it.
 */
public interface EmulatorCheckCallback {

    void findEmulator(String emulatorInfo);
}
