/*
 * Stand-in for the gamepad SDK's trigger listener (outside code, not available here): the linear values of the LT and RT triggers.
 */
package com.flydigi.sdk.android;

public interface FDEventLinearListener {
    void linearChangedHandler(int lt, int rt);
}
