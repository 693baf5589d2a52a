/*
 * Stand-in for the gamepad SDK's direction pad (outside code, not available here): which stick or pad an axis event is about.
 */
package com.flydigi.sdk.android;

public class FDGamepadDirectionPad {
    public enum Code {
        LEFT_STICK, RIGHT_STICK, DPAD
    }

    public final Code code;

    public FDGamepadDirectionPad(Code code) {
        this.code = code;
    }
}
