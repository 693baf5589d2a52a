package com.qipa.base;

public class HttpFactory {
}
