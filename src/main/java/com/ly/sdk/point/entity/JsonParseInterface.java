package com.ly.sdk.point.entity;

public interface JsonParseInterface {
}
