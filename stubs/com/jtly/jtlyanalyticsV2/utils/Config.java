/*
 * Stand-in for the analytics SDK's settings (outside code, not available here): the SDK server
 * type given to the latest Point.init ("" before it).
 */
package com.jtly.jtlyanalyticsV2.utils;

public class Config {
    public static String SDKSERVERTYPE = "";
}
