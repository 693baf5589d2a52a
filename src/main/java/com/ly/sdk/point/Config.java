/*
 * Holds fixed platform labels and the reporting host and paths. getPointPath and getTimeReportPath
 * join HOST with a path on every call, so a reassignment of HOST takes effect on the next call.
 */
package com.ly.sdk.point;

import android.os.Build;

public class Config
{

	public static final String PLATFORM = "ANDROID";
	/**
	 * Built from the release string; for example, release "13" gives "android13".
	 */
	public static final String OS = "android" + Build.VERSION.RELEASE;

	public static String HOST = "https://sdklog.vendor.example";
	public static String HOST_B= "https://sdklog.vendor.example";

	public static String POINT_PATH = "/track/sdk/client/behavior";
	/**
	 * Ends with "?" so the full report path is ready for a query string to be appended.
	 */
	public static String TIME_REPORT_PATH = "/track/sdk/client/online?";

	public static String SDKSERVERTYPE = "U8";
    public static final String SDKPACKAGETYPE = "STANDARD";
    public static final String SDKUITYPE = "MAINLAND";
    
    public static String LOGTAG = "LYSDK";
    public static final int TYPE_CMGE=1;
    public static final int TYPE_LIANYUN=2;
    public static final int TYPE_TOUFAN_XINRONG=3;
    public static final int TYPE_TOUFAN_MEETTIIME=4;
    public static final int TYPE_DEBUG=5;

    /**
     * 获取请求埋点路径
     */
    public static String getPointPath(){
    	return HOST+POINT_PATH;
    }

	/**
	 * 获取在线时长上报路径
	 */
	public static String getTimeReportPath(){
		return HOST+TIME_REPORT_PATH;
	}
}
