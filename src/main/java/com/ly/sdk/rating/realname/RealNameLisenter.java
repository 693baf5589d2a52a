package com.ly.sdk.rating.realname;

public interface RealNameLisenter {
}
