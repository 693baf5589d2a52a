package com.ly.sdk;

public interface IUser {
}
