package com.ly.sdk.utils.emulatorcheck;

public class EmulatorCheckUtil {
}
