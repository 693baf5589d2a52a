/*
 * Stand-in for the gamepad SDK's button listener (outside code, not available here): a gamepad button pressed or released.
 */
package com.flydigi.sdk.android;

public interface FDEventButtonListener {
    void buttonChangedHandler(FDGamepadButton button, float value, boolean pressed);
}
