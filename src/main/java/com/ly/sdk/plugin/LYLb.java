package com.ly.sdk.plugin;

import android.content.Context;

import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

/**
 * Facade over the lb plugin: init creates the configured plugin and keeps it; each call is logged.
 */
public class LYLb {

    private static LYLb instance;
    private Object lbPlugin;

    private LYLb() { }

    public static LYLb getInstance() {
        if (instance == null) {
            instance = new LYLb();
        }
        return instance;
    }

    /**
     * LB 插件初始化，未配置时为 null
     */
    public void init() {
        // 9: lb plugin type
        lbPlugin = PluginFactory.getInstance().initPlugin(9);
        Log.d("LYSDK", "LYLb init, plugin: " + lbPlugin);
    }

    /**
     * 记录隐私协议已确认
     */
    public void setPrivacyChecked() {
        Log.d("LYSDK", "LYLb setPrivacyChecked, plugin: " + lbPlugin);
    }

    /**
     * 登录前检查更新
     */
    public void queryUpdate() {
        Log.d("LYSDK", "LYLb queryUpdate, plugin: " + lbPlugin);
    }

    /**
     * LB 第二次下载
     */
    public void lbTwiceLoad(Context context) {
        Log.d("LYSDK", "LYLb lbTwiceLoad, plugin: " + lbPlugin);
    }

    /**
     * LB 落地页是否展示解压
     */
    public void lbSetResExtracting(Context context, boolean isExtract) {
        Log.d("LYSDK", "LYLb lbSetResExtracting " + isExtract + ", plugin: " + lbPlugin);
    }
}
