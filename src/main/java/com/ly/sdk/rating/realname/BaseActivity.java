package com.ly.sdk.rating.realname;

public class BaseActivity {
}
