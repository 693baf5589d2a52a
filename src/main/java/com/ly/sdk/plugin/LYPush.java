package com.ly.sdk.plugin;

import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

/**
 * Facade over the push plugin: init creates the configured plugin and keeps it; each call is logged.
 */
public class LYPush {

    private static LYPush instance;
    private Object pushPlugin;

    private LYPush() { }

    public static LYPush getInstance() {
        if (instance == null) {
            instance = new LYPush();
        }
        return instance;
    }

    /**
     * 推送插件初始化，未配置时为 null
     */
    public void init() {
        // 3: push plugin type
        pushPlugin = PluginFactory.getInstance().initPlugin(3);
        Log.d("LYSDK", "LYPush init, plugin: " + pushPlugin);
    }

    /**
     * 注册推送(登录认证成功后调用)
     */
    public void registerPush() {
        Log.d("LYSDK", "LYPush registerPush, plugin: " + pushPlugin);
    }
}
