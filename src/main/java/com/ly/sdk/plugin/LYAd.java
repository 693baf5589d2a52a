package com.ly.sdk.plugin;

import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

/**
 * Facade over the ad plugin: init creates the configured plugin and keeps it.
 */
public class LYAd {

    private static LYAd instance;
    private Object adPlugin;

    private LYAd() { }

    public static LYAd getInstance() {
        if (instance == null) {
            instance = new LYAd();
        }
        return instance;
    }

    /**
     * 广告插件初始化，未配置时为 null
     */
    public void init() {
        // 6: ad plugin type
        adPlugin = PluginFactory.getInstance().initPlugin(6);
        Log.d("LYSDK", "LYAd init, plugin: " + adPlugin);
    }
}
