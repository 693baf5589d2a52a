package com.ly.sdk.eventlog;

public class GameRoleData {
}
