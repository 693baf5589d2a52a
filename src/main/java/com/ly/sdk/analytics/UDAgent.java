package com.ly.sdk.analytics;

public class UDAgent {
}
