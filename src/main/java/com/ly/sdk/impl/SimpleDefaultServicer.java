/*
 * Fallback customer-service implementation whose show and hide calls each only display a long
 * toast through tip, ignoring extraData.
 */
package com.ly.sdk.impl;

import android.widget.Toast;

import com.ly.sdk.IServicer;
import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;

/**
 * 默认客服接口实现
 */
public class SimpleDefaultServicer implements IServicer {

    private void tip(String tip) {
        Toast.makeText(LYSDK.getInstance().getContext(), tip, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showServicer(UserExtraData extraData) {
        tip("调用[展示客服]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void showServicerFloat(UserExtraData extraData) {
        tip("调用[展示客服浮窗]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void hidekffloat() {
        tip("调用[隐藏客服浮窗]接口成功，还需要经过打包工具来打出最终包");
    }

    /**
     * Returns false even though isSupportMethod accepts every name, so callers checking this
     * method see no service support.
     */
    @Override
    public boolean supportServicer() {
        return false;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
