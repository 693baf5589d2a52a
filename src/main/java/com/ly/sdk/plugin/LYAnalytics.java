package com.ly.sdk.plugin;

import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

/**
 * Facade over the analytics plugin: init creates the configured plugin and keeps it.
 */
public class LYAnalytics {

    private static LYAnalytics instance;
    private Object analyticsPlugin;

    private LYAnalytics() { }

    public static LYAnalytics getInstance() {
        if (instance == null) {
            instance = new LYAnalytics();
        }
        return instance;
    }

    /**
     * 第三方统计插件初始化，未配置时为 null
     */
    public void init() {
        // 10: analytics plugin type
        analyticsPlugin = PluginFactory.getInstance().initPlugin(10);
        Log.d("LYSDK", "LYAnalytics init, plugin: " + analyticsPlugin);
    }
}
