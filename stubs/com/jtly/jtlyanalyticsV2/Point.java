package com.jtly.jtlyanalyticsV2;

public class Point {
}
