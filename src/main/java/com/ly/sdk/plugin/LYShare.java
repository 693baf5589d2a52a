package com.ly.sdk.plugin;

import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

/**
 * Facade over the share plugin: init creates the configured plugin and keeps it.
 */
public class LYShare {

    private static LYShare instance;
    private Object sharePlugin;

    private LYShare() { }

    public static LYShare getInstance() {
        if (instance == null) {
            instance = new LYShare();
        }
        return instance;
    }

    /**
     * 分享插件初始化，未配置时为 null
     */
    public void init() {
        // 4: share plugin type
        sharePlugin = PluginFactory.getInstance().initPlugin(4);
        Log.d("LYSDK", "LYShare init, plugin: " + sharePlugin);
    }
}
