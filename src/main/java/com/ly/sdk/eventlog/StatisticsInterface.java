package com.ly.sdk.eventlog;

public interface StatisticsInterface {
}
