package com.flydigi.sdk.android;

public class FDGamepadDirectionPad {
}
