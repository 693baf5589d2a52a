package com.ly.sdk;

public class LYApplication {
}
