/*
 * Hooks play-time tracking into the host activity's lifecycle. All methods here are empty except
 * onResume, which starts the DurationStatistics countdown, and onStop, which cancels it and saves
 * the remaining time. Subclasses may override the empty callbacks.
 */
package com.ly.sdk.rating.timer;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ly.sdk.LYSDK;
import com.ly.sdk.base.IActivityCallback;
import com.ly.sdk.log.Log;
import com.ly.sdk.rating.LYRatingSystemConfig;

public abstract class ActivityCallbackForRatingSystem implements IActivityCallback {

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        Log.i("LYSDK", "onResume in SimpleIActivityCallbackForRealName");
        // Timing starts only for a non-null, successful token whose anti-addiction type is
        // ANTIADDICTTYPE_NORMAL; for any other user nothing is started.
        if(LYSDK.getInstance().getUToken()!=null&&LYSDK.getInstance().getUToken().isSuc()&&LYSDK.getInstance().getUToken().getAntiAddictType()==LYRatingSystemConfig.ANTIADDICTTYPE_NORMAL){
            DurationStatistics.getInstance().startStaticscicsTask();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Runs unconditionally, even if onResume never started a timer; stopping then still saves
        // the current costTime.
        DurationStatistics.getInstance().stopStaticscicsTask();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent i) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
