package com.ly.sdk;

public interface IApplicationListenerV2 {
}
