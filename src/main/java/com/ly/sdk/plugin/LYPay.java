package com.ly.sdk.plugin;

import com.ly.sdk.IPay;
import com.ly.sdk.PayParams;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.impl.SimpleDefaultPay;
import com.ly.sdk.log.Log;

/**
 * Facade over the channel pay plugin. pay does nothing until init has set payPlugin.
 */
public class LYPay {

    private static LYPay instance;
    private IPay payPlugin;

    private LYPay() { }

    public static LYPay getInstance() {
        if (instance == null) {
            instance = new LYPay();
        }
        return instance;
    }

    /**
     * After it runs, payPlugin is never null: SimpleDefaultPay stands in when the factory returns
     * null.
     */
    public void init() {
        // 2: pay plugin type
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
        if (payPlugin == null) {
            payPlugin = new SimpleDefaultPay();
        }
    }

    /**
     * 支付，结果由渠道插件通过 LYSDK.onResult 返回
     */
    public void pay(PayParams data) {
        if (payPlugin == null) {
            Log.e("LYSDK", "LYPay: pay before init");
            return;
        }
        Log.d("LYSDK", "LYPay: pay productId=" + data.getProductId() + " price=" + data.getPrice());
        payPlugin.pay(data);
    }
}
