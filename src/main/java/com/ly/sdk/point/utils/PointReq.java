package com.ly.sdk.point.utils;

public class PointReq {
}
