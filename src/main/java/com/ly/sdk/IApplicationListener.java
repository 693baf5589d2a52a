package com.ly.sdk;

public interface IApplicationListener {
}
