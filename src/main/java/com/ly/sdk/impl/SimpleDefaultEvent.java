/*
 * Fallback event implementation that adds no plugins and only logs when asked to; isSupportMethod
 * accepts every name.
 */
package com.ly.sdk.impl;

import android.util.Log;

import com.ly.sdk.IEvent;

/**
 * 默认统计接口实现，不添加任何统计插件
 */
public class SimpleDefaultEvent implements IEvent {

    @Override
    public void addEventPlugin() {
        Log.i("LYSDK", "add event fail");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
