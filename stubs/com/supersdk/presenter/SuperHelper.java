package com.supersdk.presenter;

public class SuperHelper {
}
