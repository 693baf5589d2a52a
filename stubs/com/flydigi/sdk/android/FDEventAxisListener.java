/*
 * Stand-in for the gamepad SDK's axis listener (outside code, not available here): a stick or the direction pad moved.
 */
package com.flydigi.sdk.android;

public interface FDEventAxisListener {
    void axisChangedHandler(FDGamepadDirectionPad directionPad, float x, float y);
}
