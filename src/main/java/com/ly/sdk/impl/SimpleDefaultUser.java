package com.ly.sdk.impl;

public class SimpleDefaultUser {
}
