/*
 * Stand-in for the gamepad SDK's connection listener (outside code, not available here): connection state, run mode and firmware version of the gamepad.
 */
package com.flydigi.sdk.android;

public interface FDEventStateListener {
    void valueChangedHandler(boolean connected);

    void modeListenerHandler(String runModeName, int mode);

    void value_Gamepad_Version(String version);
}
