package com.jtly.jtlyanalyticsV2.plugin;

public class PointDataProxy {
}
