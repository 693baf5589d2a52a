/*
 * Gathers device identifiers when constructed and serializes the non-empty ones as a JSON object
 * reported under "androidDeviceId" with data type "1". The AAID, OAID and VAID come from the OAID
 * parameter JSON supplied by LYPlatform. IMEI and Android ID are read only after the protocol
 * dialog has been accepted, and the data-center id only after the event module is initialised.
 * Values are captured once, so consent given later is not reflected in an existing instance.
 */
package com.ly.sdk.point.entity;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jtly.jtlyanalyticsV2.Point;
import com.ly.sdk.eventlog.LYSDKEventV2;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.utils.Installation;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidDeviceId implements JsonParseInterface {

	private final String _AndroidDeviceID_Jason_Name = "androidDeviceId";

	// 应用匿名ID
	private String aaid = null;
	// 设备硬件唯一ID
	private String imei = null;
	// 匿名ID
	private String oaid = null;
	// sdk的uuid
	private String uuid = null;
	// 版本辅助标识符
	private String vaid = null;
	// android id
	private String androidId = null;

	// 数据中心的设备id
	private String dataCenterDeviceId = null;

	
	public AndroidDeviceId(Context context) {
		// 初始化获取设备信息
		try {
			String params=LYPlatform.getInstance().getOAIDParams();
			// Missing keys give empty strings through optString, and malformed JSON leaves all
			// three null; either way buildJson leaves them out.
			if(!TextUtils.isEmpty(params)){
				JSONObject object = new JSONObject(params);
				aaid=object.optString("MSA_AAID");
				oaid=object.optString("MSA_OAID");
				vaid=object.optString("MSA_VAID");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		imei = getImei(context);
		
		// Android ID, like IMEI, is read only after the user has accepted the protocol dialog.
		if (LYProtocolDialog.getIsProtocol(context))
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		uuid = Installation.id(context);
		// Without this flag the data-center id stays null and is omitted from the output.
		if (LYSDKEventV2.init)
			dataCenterDeviceId = Point.getDeviceId(context);
	}

	/**
	 * 获取imei，未同意协议时返回null
	 */
	private String getImei(Context context) {
		// Returns null before consent; any exception from the telephony service, such as one
		// caused by a missing permission, also yields null.
		if (!LYProtocolDialog.getIsProtocol(context))
			return null;
		try {
			// 取出IMEI
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	public JSONObject buildJson() {
		Log.i("LYSDK", this.toString());
		try {
			JSONObject object = new JSONObject();
			// Each id is added only when non-empty, so a device with nothing available produces an
			// empty object rather than null.
			if (!TextUtils.isEmpty(aaid)) {
				object.put("aaid", aaid);
			}
			if (!TextUtils.isEmpty(imei)) {
				object.put("imei", imei);
			}
			if (!TextUtils.isEmpty(oaid)) {
				object.put("oaid", oaid);
			}
			if (!TextUtils.isEmpty(uuid)) {
				object.put("uuid", uuid);
			}
			if (!TextUtils.isEmpty(vaid)) {
				object.put("vaid", vaid);
			}
			if (!TextUtils.isEmpty(androidId)) {
				object.put("androidId", androidId);
			}
			if (!TextUtils.isEmpty(dataCenterDeviceId)) {
				object.put("dataCenterDeviceId", dataCenterDeviceId);
			}
			return object;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return "AndroidDeviceId [_AndroidDeviceID_Jason_Name=" + _AndroidDeviceID_Jason_Name + ", aaid=" + aaid
				+ ", imei=" + imei + ", oaid=" + oaid + ", uuid=" + uuid + ", vaid=" + vaid + ", androidId="
				+ androidId + ", dataCenterDeviceId=" + dataCenterDeviceId + "]";
	}

	
	public String getDataType() {
		return "1";
	}

	
	public String getShortName() {
		return _AndroidDeviceID_Jason_Name;
	}

	
	public void parseJson(JSONObject pJson) {
		//No need to parse.
	}

}
