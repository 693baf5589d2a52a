/*
 * Declares the lifecycle hooks an application proxy receives: base context attach, creation,
 * configuration change and termination.
 */
package com.ly.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 生命周期代理，由 LYSDK 按 meta-data 中的类名创建并回调
 */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onProxyTerminate();
}
