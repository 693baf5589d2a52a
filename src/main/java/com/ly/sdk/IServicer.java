/*
 * Declares a customer-service plugin: page or floating entry from role data, hiding the float, and
 * support checks.
 */
package com.ly.sdk;

/**
 * 客服插件接口
 */
public interface IServicer {

    void showServicer(UserExtraData extraData);

    void showServicerFloat(UserExtraData extraData);

    void hidekffloat();

    /**
     * 是否提供客服功能
     */
    boolean supportServicer();

    boolean isSupportMethod(String methodName);
}
