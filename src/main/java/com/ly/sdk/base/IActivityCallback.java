/*
 * Declares hooks that mirror Activity lifecycle and input events. Most take the same arguments as
 * the matching Activity method, but onCreate receives no Bundle.
 */
package com.ly.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏 Activity 生命周期回调，LYSDK 把游戏转给它的生命周期分发给每个已注册的回调
 */
public interface IActivityCallback {

    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * The two arrays are index-aligned: grantResults[i] answers permissions[i].
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
