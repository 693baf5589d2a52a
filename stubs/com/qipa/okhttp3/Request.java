package com.qipa.okhttp3;

public class Request {
}
