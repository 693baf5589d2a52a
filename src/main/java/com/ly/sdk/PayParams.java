package com.ly.sdk;

public class PayParams {
}
