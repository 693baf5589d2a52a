/*
 * Stand-in for the gamepad SDK's keyboard listener (outside code, not available here): the keyboard keys whose state changed.
 */
package com.flydigi.sdk.android;

import java.util.ArrayList;

public interface FDEventKM_KeyListener {
    void keyBoardMouseEventHandler(ArrayList<FDKMButton> keyBoardKeycode);
}
