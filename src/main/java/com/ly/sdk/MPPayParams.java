package com.ly.sdk;

public class MPPayParams {
}
