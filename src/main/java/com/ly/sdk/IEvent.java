package com.ly.sdk;

public interface IEvent {
}
