package com.ly.sdk.protocol;

/**
 * 隐私协议监听
 */
public interface IProtocolListener {

    /**
     * 用户同意了隐私协议
     */
    void onAgreed();
}
