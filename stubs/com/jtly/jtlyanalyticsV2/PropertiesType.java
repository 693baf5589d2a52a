/*
 * Stand-in for the analytics SDK's property operation (outside code, not available here): how
 * Point.trackProperties applies user properties.
 */
package com.jtly.jtlyanalyticsV2;

public enum PropertiesType {
    user_set,
    user_add,
    user_setOnce
}
