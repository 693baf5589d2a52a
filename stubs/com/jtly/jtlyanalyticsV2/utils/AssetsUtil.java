package com.jtly.jtlyanalyticsV2.utils;

public class AssetsUtil {
}
