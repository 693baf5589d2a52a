/*
 * Stand-in for the gamepad SDK's button (outside code, not available here): which gamepad button an event is about.
 */
package com.flydigi.sdk.android;

public class FDGamepadButton {
    /** The buttons, in the order their codes (ordinals) are numbered. */
    public enum Code {
        A, B, X, Y, LB, RB, LT, RT, L3, R3, SELECT, START, HOME, DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT
    }

    public final Code code;

    public FDGamepadButton(Code code) {
        this.code = code;
    }
}
