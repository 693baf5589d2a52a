/*
 * Holds two permission name constants in a nested permission class, with no methods or state, so
 * callers read only constant values.
 */
package com.android.flydigi;

import android.app.Activity;
import android.os.Handler;
import android.text.SpannableStringBuilder;

import com.flydigi.sdk.android.FDEventAxisListener;
import com.flydigi.sdk.android.FDEventButtonListener;
import com.flydigi.sdk.android.FDEventKM_KeyListener;
import com.flydigi.sdk.android.FDEventLinearListener;
import com.flydigi.sdk.android.FDEventMotionListener;
import com.flydigi.sdk.android.FDEventStateListener;
import com.flydigi.sdk.android.FDGamepad;
import com.flydigi.sdk.android.FDGamepadButton;
import com.flydigi.sdk.android.FDGamepadDirectionPad;
import com.flydigi.sdk.android.FDKMButton;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class AppActivity {
    private static FDGamepad mFDGamepad;
    /**
     * new Handler() binds to the Looper of the thread that initializes this class, so that thread
     * must have one; version messages are posted here.
     */
    private static final Handler mainHandler = new Handler();
    private static boolean hasInited = false;
    private static Activity mUnityActivity;
    public static boolean isConnected = false;


    /**
     * Runs only if an AppActivity instance is created and later collected; it releases the shared
     * static gamepad, after which the connect methods do nothing.
     */
    @Override
    protected void finalize(){
        if(mFDGamepad != null){
            mFDGamepad.onDestroy();
            mFDGamepad = null;
        }
    }

    /**
     * Idempotent: hasInited is set before initSDK, so later calls, even with a different activity,
     * return at once and the first activity stays in use.
     */
    public static void FlyDigiInit(Activity unityPlayerActivity)
    {
        if(hasInited){
            return;
        }
        hasInited = true;
        mUnityActivity = unityPlayerActivity;
        initSDK();
    }

    private static void initSDK(){
        // Each handler below is a plain field assignment on this one gamepad, and each listener
        // captures the static mUnityActivity.
        mFDGamepad = new FDGamepad(mUnityActivity);
        mFDGamepad.valueChangedHandler = new FDEventStateListener() {
            @Override
            public void valueChangedHandler(boolean connected) {
                mUnityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isConnected changes only when this queued runnable runs on the UI
                        // thread, not when the SDK calls the listener.
                        isConnected=connected;
                        UnityPlayer.UnitySendMessage("FlydigiSdk","ConnectCallback",isConnected?"1":"0");
                    }
                });
            }

            @Override
            public void modeListenerHandler(String runModeName, int mode) {

            }

            @Override
            public void value_Gamepad_Version(String version) {
                // A null version is dropped; any other string is forwarded unchanged through
                // mainHandler.
                if (version != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UnityPlayer.UnitySendMessage("FlydigiSdk","VersionCallback",version);
                        }
                    });
                }
            };
        };
        mFDGamepad.buttonEventHandler = new FDEventButtonListener() {
            @Override
            public void buttonChangedHandler(FDGamepadButton button, float value, boolean pressed) {
                mUnityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // keyCode is the ordinal of button.code, so reordering that enum changes
                        // the numbers Unity sees; the analog value is not sent. Example: a pressed
                        // button with ordinal 3 gives {"keyCode":3,"pressed":"1"}.
                        UnityPlayer.UnitySendMessage("FlydigiSdk","KeyPressCallback",String.format("{\"keyCode\":%s,\"pressed\":\"%s\"}",button.code.ordinal(),pressed?"1":"0"));
                    }
                });
            }
        };
        mFDGamepad.axisEventHandler = new FDEventAxisListener() {
            @Override
            public void axisChangedHandler(FDGamepadDirectionPad directionPad, float x, float y) {
                mUnityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // x and y are floats formatted by %s and quoted, e.g.
                        // {"axisCode":"LEFT","x":"0.5","y":"-1.0"}, so Unity must parse them from
                        // strings.
                        UnityPlayer.UnitySendMessage("FlydigiSdk","AxisCallback",String.format("{\"axisCode\":\"%s\",\"x\":\"%s\",\"y\":\"%s\"}",directionPad.code,x,y));
                    }
                });

            }
        };
        mFDGamepad.linearChangedHandler = new FDEventLinearListener() {
            @Override
            public void linearChangedHandler(final int lt, final int rt) {
                mUnityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each callback yields two separate messages, LT first and then RT.
                        UnityPlayer.UnitySendMessage("FlydigiSdk","LinearLtCallback",String.format("{\"value\":%s}",lt));
                        UnityPlayer.UnitySendMessage("FlydigiSdk","LinearRtCallback",String.format("{\"value\":%s}",rt));
                    }
                });
            }
        };
        mFDGamepad.keyBoardMouseEventHandler = new FDEventKM_KeyListener() {
            @Override
            public void keyBoardMouseEventHandler(final ArrayList<FDKMButton> keyBoardKeycode) {
                mUnityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        SpannableStringBuilder keyPressJson = new SpannableStringBuilder();
                        keyPressJson.append("{\"keyPressData\":[");
                        // An empty list produces {"keyPressData":[]}.
                        if(keyBoardKeycode.isEmpty()) {
                            keyPressJson.append("]}");
                        }
                        else {
                            for(FDKMButton it : keyBoardKeycode) {
                                keyPressJson.append(String.format("{\"keyCode\":%s,\"pressed\":\"%s\"},",it.keyId,it.pressed?"1":"0"));
                            }
                            // Every entry ends with a comma, so the last character is swapped for
                            // "]}". Two keys give
                            // {"keyPressData":[{"keyCode":4,"pressed":"1"},{"keyCode":5,"pressed":"0"}]}.
                            keyPressJson.replace(keyPressJson.length()-1,keyPressJson.length(),"]}");
                        }
                        UnityPlayer.UnitySendMessage("FlydigiSdk","KeyboardPressCallback",
                                keyPressJson.toString());
                    }
                });
            }
        };
        mFDGamepad.mouseEventHandler = new FDEventMotionListener() {
            @Override
            public void motionEventHandler(int data0, int data1,
                                           int data2) {
                // Unpack two signed 12-bit values from the three bytes
                int x =  data0&0xff | (data1<<8) & 0xf00;
                // x takes the low byte of data0 plus the low nibble of data1 as bits 8–11; y takes
                // the high nibble of data1 as bits 0–3 and data2 as bits 4–11. The & operators
                // bind tighter than |, so each part is masked before it is combined.
                int y = (data1>>4)&0x000f | (data2<<4) & 0x0ff0;
                // Bit 11 is the sign bit of a 12-bit value; filling the upper bits sign-extends it
                // into the range −2048..2047. Example: data0=0xFF, data1=0x0F gives x=0xFFF, which
                // becomes 0xFFFFFFFF, i.e. −1.
                if ((x&0x00000800) != 0) {
                    x |= 0xFFFFF000;
                }
                if ((y&0x00000800) != 0) {
                    y |= 0xFFFFF000;
                }
                // Unlike the other listeners, this sends directly on the calling thread without
                // runOnUiThread.
                UnityPlayer.UnitySendMessage("FlydigiSdk","MotionCallback",String.format("{\"x\":%s,\"y\":%s}",x,y));
            }
        };
    }

    public static boolean FlyIsConnected(){
        return isConnected;
    }

    public static void ConnectGamepad()
    {
        // Skipped before init and while the last connection callback reported connected, so
        // repeated calls don't reconnect.
        if( mFDGamepad != null && !isConnected ) {
            mFDGamepad.connectGamepad();
        }

    }

    public static void DisConnectGamepad()
    {
        // Skipped before init and while isConnected is false, which includes the time before any
        // connection callback.
        if( mFDGamepad != null && isConnected ) {
            mFDGamepad.disconnectGamepad();
        }
    }

}
