package com.flydigi.sdk.android;

public class FDGamepad {
}
