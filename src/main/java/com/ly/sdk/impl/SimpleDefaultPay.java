/*
 * Fallback payment that performs no payment: pay ignores params and only shows a long toast on the
 * SDK context, while isSupportMethod reports every method as supported.
 */
package com.ly.sdk.impl;

import android.widget.Toast;

import com.ly.sdk.IPay;
import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;

/**
 * 默认支付接口实现
 */
public class SimpleDefaultPay implements IPay {

    /**
     * Pay 支付接口
     */
    @Override
    public void pay(final PayParams params) {
        Toast.makeText(LYSDK.getInstance().getContext(), "调用[支付接口]接口成功，PayParams中的参数，除了extension，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
