/*
 * Handles connectivity-change broadcasts by reading the NetworkInfo extra and messaging the Unity
 * object "_GameRoot". A connected, available Wi-Fi network sends NetConnectWifi and a mobile one
 * sends NetConnect4G. Any state that is not both connected and available sends NetUnConnect.
 */
package com.peldevik.dpws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NetWorkChangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // Broadcasts with no networkInfo extra are ignored, so no message reaches Unity.
            NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
            if(networkInfo != null) {
                if(NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    // Other connected types send no message at all.
                    if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.i("basetest", "wifi");
                        UnityPlayer.UnitySendMessage("_GameRoot", "NetConnectWifi", "");
                    }

                    if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.i("basetest", "数据");
                        UnityPlayer.UnitySendMessage("_GameRoot", "NetConnect4G", "");
                    }
                } else {
                    // Covers disconnected, connecting and connected-but-unavailable states alike;
                    // the message carries an empty string.
                    Log.i("basetest", "网络断开");
                    UnityPlayer.UnitySendMessage("_GameRoot", "NetUnConnect", "");
                }
            }
        }

    }
}
