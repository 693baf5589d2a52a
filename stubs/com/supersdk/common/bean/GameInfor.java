package com.supersdk.common.bean;

public class GameInfor {
}
