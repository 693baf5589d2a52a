/*
 * Declares a statistics plugin that registers itself and answers method-support queries.
 */
package com.ly.sdk;

/**
 * 统计插件接口：addEventPlugin 把插件自己的统计实现加入 StatisticsTools
 */
public interface IEvent {

    void addEventPlugin();

    boolean isSupportMethod(String methodName);
}
