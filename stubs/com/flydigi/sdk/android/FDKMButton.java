/*
 * Stand-in for the gamepad SDK's keyboard key (outside code, not available here): a key id and whether it is down.
 */
package com.flydigi.sdk.android;

public class FDKMButton {
    public final int keyId;
    public final boolean pressed;

    public FDKMButton(int keyId, boolean pressed) {
        this.keyId = keyId;
        this.pressed = pressed;
    }
}
