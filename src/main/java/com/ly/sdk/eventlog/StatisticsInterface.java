package com.ly.sdk.eventlog;

import android.app.Activity;
import android.app.Application;

/**
 * 统计插件接口，由 StatisticsTools 逐个调用
 */
public interface StatisticsInterface {

    void init(Application mApplication);

    void start();

    /**
     * @param loginStatus true when reported by the first login on this install
     */
    void register(String account, boolean loginStatus);

    void purchase(boolean statu, float amount, String orderID);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onGameUpgradeRole(int level);

    void onGameCreateRole(String roleName);

    void exit();
}
