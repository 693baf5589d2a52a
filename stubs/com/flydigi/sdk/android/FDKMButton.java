package com.flydigi.sdk.android;

public class FDKMButton {
}
