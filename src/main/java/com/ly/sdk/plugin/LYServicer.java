package com.ly.sdk.plugin;

import com.ly.sdk.IServicer;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.impl.SimpleDefaultServicer;

/**
 * Facade over the customer-service plugin. The methods do nothing, or return false, until init
 * has set servicerPlugin.
 */
public class LYServicer {

    private static LYServicer instance;
    private IServicer servicerPlugin;

    private LYServicer() { }

    public static LYServicer getInstance() {
        if (instance == null) {
            instance = new LYServicer();
        }
        return instance;
    }

    /**
     * After it runs, servicerPlugin is never null: SimpleDefaultServicer stands in when the factory
     * returns null.
     */
    public void init() {
        // 5: servicer plugin type
        servicerPlugin = (IServicer) PluginFactory.getInstance().initPlugin(5);
        if (servicerPlugin == null) {
            servicerPlugin = new SimpleDefaultServicer();
        }
    }

    /**
     * 是否支持客服，插件为空时返回false
     */
    public boolean supportServicer() {
        if (servicerPlugin == null)
            return false;
        return servicerPlugin.supportServicer();
    }

    /**
     * 展示客服
     */
    public void showServicer(UserExtraData data) {
        if (servicerPlugin == null)
            return;
        servicerPlugin.showServicer(data);
    }

    /**
     * 展示客服浮窗
     */
    public void showServicerFloat(UserExtraData data) {
        if (servicerPlugin == null)
            return;
        servicerPlugin.showServicerFloat(data);
    }

    /**
     * 隐藏客服浮窗
     */
    public void hideServiceFloat() {
        if (servicerPlugin == null)
            return;
        servicerPlugin.hidekffloat();
    }
}
