package com.ly.sdk;

public interface IPay {
}
