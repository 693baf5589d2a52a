/*
 * Declares a payment plugin that receives pay parameters and answers method-support queries.
 */
package com.ly.sdk;

/**
 * 渠道支付插件接口
 */
public interface IPay {

    void pay(PayParams params);

    boolean isSupportMethod(String methodName);
}
