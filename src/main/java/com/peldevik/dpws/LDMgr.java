/*
 * Reports whether a file exists at one fixed system library path and logs the answer, while update
 * accepts any scheme and returns true without side effects.
 */
package com.peldevik.dpws;

import android.util.Log;

import java.io.File;

public class LDMgr {

    private String TAG = "======> LDMgr ";

    public boolean update(String scheme)
    {
        return true;
    }

    public boolean isldplayer()
    {
        File ldutils = new File("/system/lib/libldutils.so");
        if (ldutils.exists()) {
            Log.i(TAG, "是");
            return true;
        } else {
            Log.i(TAG, "否");
            return false;
        }
    }
}
