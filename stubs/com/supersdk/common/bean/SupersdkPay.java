package com.supersdk.common.bean;

public class SupersdkPay {
}
