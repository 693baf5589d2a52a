package com.ly.sdk;

public interface IServicer {
}
