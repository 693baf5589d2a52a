/*
 * Kinds of user property event; UDAgent sends role data as user_set.
 */
package com.ly.sdk.eventlog;

/**
 * 用户属性事件类型：设置、累加、仅首次设置
 */
public enum LYProPertiesType {
    user_set,
    user_add,
    user_setOnce
}
