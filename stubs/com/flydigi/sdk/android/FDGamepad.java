/*
 * Stand-in for the gamepad SDK's device (outside code, not available here): connecting always
 * succeeds and is reported through valueChangedHandler. There is no real pad: its events are
 * raised by the runner and tests through the raise* methods, and reach the listeners only while
 * connected. current() is the last gamepad made.
 */
package com.flydigi.sdk.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FDGamepad {
    private static FDGamepad current;

    public FDEventStateListener valueChangedHandler;
    public FDEventButtonListener buttonEventHandler;
    public FDEventAxisListener axisEventHandler;
    public FDEventLinearListener linearChangedHandler;
    public FDEventKM_KeyListener keyBoardMouseEventHandler;
    public FDEventMotionListener mouseEventHandler;

    private boolean connected;

    /** The activity would host the Bluetooth connection; the stand-in needs none. */
    public FDGamepad(Activity activity) {
        current = this;
    }

    /** The last gamepad made, or null (none yet, or destroyed). */
    public static FDGamepad current() {
        return current;
    }

    public void connectGamepad() {
        setConnected(true);
    }

    public void disconnectGamepad() {
        setConnected(false);
    }

    /** Drops the connection without reporting it. */
    public void onDestroy() {
        connected = false;
        if (current == this) {
            current = null;
        }
    }

    public void raiseVersion(String version) {
        if (connected && valueChangedHandler != null) {
            valueChangedHandler.value_Gamepad_Version(version);
        }
    }

    public void raiseButton(FDGamepadButton.Code code, float value, boolean pressed) {
        if (connected && buttonEventHandler != null) {
            buttonEventHandler.buttonChangedHandler(new FDGamepadButton(code), value, pressed);
        }
    }

    public void raiseAxis(FDGamepadDirectionPad.Code code, float x, float y) {
        if (connected && axisEventHandler != null) {
            axisEventHandler.axisChangedHandler(new FDGamepadDirectionPad(code), x, y);
        }
    }

    public void raiseLinear(int lt, int rt) {
        if (connected && linearChangedHandler != null) {
            linearChangedHandler.linearChangedHandler(lt, rt);
        }
    }

    public void raiseKeys(List<FDKMButton> keys) {
        if (connected && keyBoardMouseEventHandler != null) {
            keyBoardMouseEventHandler.keyBoardMouseEventHandler(new ArrayList<>(keys));
        }
    }

    /** Three raw bytes: x in data0 and the low nibble of data1, y in the high nibble of data1 and data2. */
    public void raiseMotion(int data0, int data1, int data2) {
        if (connected && mouseEventHandler != null) {
            mouseEventHandler.motionEventHandler(data0, data1, data2);
        }
    }

    private void setConnected(boolean value) {
        connected = value;
        if (valueChangedHandler != null) {
            valueChangedHandler.valueChangedHandler(value);
        }
    }
}
