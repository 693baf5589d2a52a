/*
 * Collects the device, app and channel fields shared by behaviour reports, all at once in the
 * constructor, from the Context, the LYSDK singleton, GUtils and SdkInfo. buildJson copies those
 * fields into one JSON object under fixed keys, and getShortName names it "behaviorPublic".
 * Several fields (cpCustomExt, customerEmail, customerPhone, sdkBuild, subpackageId) are not set
 * by the constructor, so they stay null and drop out of the JSON. Because every value is read at
 * construction, a new instance is needed to pick up changes such as network type or orientation.
 */
package com.ly.sdk.point.entity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ly.sdk.LYSDK;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.SdkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础埋点数据
 */
public class DasicData implements JsonParseInterface {

	/**
	 * Instance constant returned by getShortName as the report name.
	 */
	private final String _DasicData_Jason_Name = "behaviorPublic";
	private JSONObject androidDeviceID;
	private String bundleId;
	private String appVersion;
	private String channelId;
	private String cpCustomExt;         //CP建议存储游戏服务信息
	private String customerEmail;       //玩家游戏内email
	private String customerPhone;      //玩家游戏内phone
	private String deviceModel;       //设备型号                                   SM-G9250
	private boolean isDebug = false;      //是否是测试服
	private boolean isSingleGame = false;   //是否是单机游戏
	private String networkType;         //网络类型                                  4G
	private String operateTime;         //事件发生时间                               2018-07-31 15:52:36
	private String osVersion;           //系统版本                                   Android_4.4.2
	private int platformType = 1;      //平台		1为安卓
	private int regionVersion = 0;      //灰度类型           0为正式服
	private String sdkVersion;//当前登录sdk的版本
	private String sdkBuild;
	/**
	 * The default of 6 is replaced in the constructor by Configuration.orientation, for example 1
	 * for portrait or 2 for landscape.
	 */
	private int viewOreintation = 6;//当前的展示方向
	private String sdkUdid;//设备唯一ID

	private String userAgent;
	
	private String subpackageId;
	private String channelSortId;

	public DasicData(Context context) {
		
		// 获取设备号
		androidDeviceID = new AndroidDeviceId(context).buildJson();
		
		
		// 包名
		bundleId = context.getPackageName();
		if (bundleId==null || bundleId.equals("")) {
			bundleId = "";
		}
		
		 // 游戏版本
		PackageManager pm = context.getPackageManager();
	    try {
			// Reads versionName from the package info. A package that is not found gives an empty
			// string rather than failing construction.
			appVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "";
		}
	    
	    // 渠道号
		channelId = LYSDK.getInstance().getCurrChannel()+"";
	    
	    // Fallback order is the GUtils model, then Build.MODEL when that is an empty string, then
	    // "". A null from GUtils skips Build.MODEL and ends as "".
	    deviceModel = GUtils.getPhoneMod(context); //设备型号
	    if ("".equals(deviceModel)) {
	    	deviceModel = Build.MODEL;
		}
	    if (deviceModel==null || "".equals(deviceModel)) {
	    	deviceModel = "";
		}
	    
	    // 网络类型
	    networkType = GUtils.getNetworkTypeName(context);
	    // A null network name is replaced with "unknown"; otherwise the name from GUtils is kept
	    // unchanged.
	    if (networkType==null) {
	    	networkType = "unknown";
	    }else{
	    	if (GUtils.isWifiNetWork(context)) {
	    		networkType = networkType;
			}
	    }


	    // 事件时间
	    operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	    
	    // 系统版本-固定Android
	    osVersion = "Android_"+Build.VERSION.RELEASE;
	    
	    // 当前SDK版本
	    sdkVersion = SdkInfo.sdkVersion;
	    
	    //设备展示方向
	    viewOreintation =  context.getResources().getConfiguration().orientation;
	    
	    //设备唯一ID
	    sdkUdid = GUtils.getDeviceID(context);
	    userAgent =GUtils.getWebViewUA(context);
	    //渠道包标识
	    subpackageId = null;
	    
	    
		// A null channelSortId from the SDK params becomes an empty string, so this key is always
		// sent.
		channelSortId  = LYSDK.getInstance().getSDKParams().getString("channelSortId");
		if (channelSortId==null) {
			channelSortId="";
		}
	}

	@Override
	public String toString() {
		return "DasicData ["
				+ "androidDeviceID=" + this.androidDeviceID 
				+ ", bundleId=" + this.bundleId
				+ ", appVersion=" + this.appVersion
				+ ", channelId=" + this.channelId
				+ ", cpCustomExt=" + this.cpCustomExt
				+ ", customerEmail=" + this.customerEmail
				+ ", customerPhone=" + this.customerPhone
				+ ", deviceModel=" + this.deviceModel
				+ ", isDebug=" + this.isDebug 
				+ ", isSingleGame=" + this.isSingleGame
				+ ", networkType=" + this.networkType
				+ ", operateTime=" + this.operateTime
				+ ", osVersion=" + this.osVersion
				+ ", platformType=" + this.platformType
				+ ", regionVersion=" + this.regionVersion
				+ ", sdkVersion=" + this.sdkVersion
				+ ", sdkBuild=" + this.sdkBuild
				+ ", viewOreintation=" + this.viewOreintation
				+ ", sdkUdid=" + this.sdkUdid
				+ ", userAgent=" + this.userAgent
				+ ", subpackageId=" + this.subpackageId
				+ ", channelSortId=" + this.channelSortId
				+"]";
	}

	@Override
	public JSONObject buildJson() {
		// JSONObject.put drops a key whose value is null, so unset fields are absent rather than
		// sent as null. The two booleans and two ints are always present.
		JSONObject object=new JSONObject();
		try {
			
			// Nested object from AndroidDeviceId. If it is null, the androidDeviceId key is left
			// out.
			object.put("androidDeviceId", this.androidDeviceID);
			object.put("applicationId", this.bundleId);
			object.put("appVersion", this.appVersion);
			object.put("channelId", this.channelId);
			object.put("cpCustomExt", this.cpCustomExt);
			object.put("customerEmail", this.customerEmail);
			object.put("customerPhone", this.customerPhone);
			object.put("deviceModel", this.deviceModel);
			object.put("isDebug", this.isDebug);
			object.put("isSingleGame", this.isSingleGame);
			object.put("subpackageId", this.subpackageId);
			object.put("networkType", this.networkType);
			object.put("operateTime", this.operateTime);
			object.put("osVersion", this.osVersion);
			object.put("platformType", this.platformType);
			object.put("regionVersion", this.regionVersion);
			object.put("sdkVersion", this.sdkVersion);
			object.put("sdkBuild", this.sdkBuild);
			object.put("viewOreintation", this.viewOreintation);
			object.put("sdkUdid", this.sdkUdid);
			object.put("userAgent", this.userAgent);
			object.put("channelSortId", this.channelSortId);
			
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSONException the whole object is discarded and null is returned.
			object = null;
		}
		return object;
	}
	@Override
	public void parseJson(JSONObject object) {
		
	}
	@Override
	public String getShortName() {
		return this._DasicData_Jason_Name;
	}

	@Override
	public String getDataType() {
		return "1";
	}

}
