/*
 * Adds low-memory and trim-memory hooks to the application lifecycle proxy.
 */
package com.ly.sdk;

/**
 * 增加内存回调的 Application 生命周期代理
 */
public interface IApplicationListenerV2 extends IApplicationListener {

    void onProxyLowMemory();

    void onProxyTrimMemory(int level);
}
