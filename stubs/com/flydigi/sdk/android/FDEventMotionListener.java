/*
 * Stand-in for the gamepad SDK's mouse listener (outside code, not available here): a mouse move as three raw bytes (two packed signed 12-bit values).
 */
package com.flydigi.sdk.android;

public interface FDEventMotionListener {
    void motionEventHandler(int data0, int data1, int data2);
}
