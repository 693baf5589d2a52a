package com.ly.sdk.log;

public class Log {
}
