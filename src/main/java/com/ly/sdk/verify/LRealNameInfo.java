/*
 * Holds real-name verification state: a verified flag, an age, and an age-bracket code from the
 * AGE_TYPE constants. The bracket is either derived from the age by the two-argument constructor
 * or passed in directly, as parseFromJson does. getRealNameType and getRealNameAgeType both read
 * the same field, and debugRealNameType logs a label for it.
 */
package com.ly.sdk.verify;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LRealNameInfo {
	public static int AGE_TYPE_UN_REALNAME = 0;
	public static int AGE_TYPE_8 = 1;
	public static int AGE_TYPE_16 = 2;
	public static int AGE_TYPE_18 = 3;
	public static int AGE_TYPE_NONAGE = 4;
	public static int AGE_TYPE_ADULT = 5;
	
	private boolean isRealname;
	private int age; //年龄
	private int realNameType = AGE_TYPE_UN_REALNAME;
	
	private String realNameId; //实名认证号
	/**
	 * Only filled through setBirthday; no constructor or the parser sets it.
	 */
	private String birthday;
		
	/**
	 * A negative age means unverified. Otherwise the first bound the age is below picks the
	 * bracket: for example, 12 is not below 8 but is below 16, so it gets AGE_TYPE_16 (2), and 18
	 * or more gets AGE_TYPE_ADULT. This path never yields AGE_TYPE_NONAGE, and isRealname is
	 * stored as given without being checked against the age.
	 */
	public LRealNameInfo(boolean isRealname,int age){
		this.isRealname = isRealname;
		this.age = age;
		if(age<0){ //未实名
			this.realNameType = AGE_TYPE_UN_REALNAME;
		}else if(age<8){
			this.realNameType = AGE_TYPE_8;
		}else if(age<16){
			this.realNameType = AGE_TYPE_16;
		}else if(age<18){
			this.realNameType = AGE_TYPE_18;
		}else {
			this.realNameType = AGE_TYPE_ADULT;
		}
		this.realNameId="";
	}

	/**
	 * realNameId stays null here, unlike the two-argument constructor, which sets it to an empty
	 * string.
	 */
	public LRealNameInfo(boolean isRealname, int realNameType, int age) {
		super();
		this.isRealname = isRealname;
		this.age = age;
		this.realNameType = realNameType;
	}
	
	public LRealNameInfo(boolean isRealname, String realNameId, int relNameType, int age) {
		super();
		this.isRealname = isRealname;
		this.age = age;
		this.realNameId=realNameId;
		this.realNameType = relNameType;
	}
	
	public static LRealNameInfo parseFromJson(String json) {
		// This unverified default (age -1, type 0) is returned when json is null or empty, or when
		// parsing throws JSONException.
		LRealNameInfo retval = (new LRealNameInfo(false, -1));
		if(!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				int realNameType = jsonObj.optInt("realNameType", AGE_TYPE_UN_REALNAME);
				int age = jsonObj.optInt("age", 0);
				// Any JSON object that parses counts as verified. A missing key falls back to type
				// 0 and age 0.
				retval = new LRealNameInfo(true, "", realNameType, age);
				Log.i("LYSDK","parseRealNameInfo = " + retval.toString());
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		return retval;
	}
	
	public boolean isRealname() {
		return isRealname;
	}

	public void setRealname(boolean isRealname) {
		this.isRealname = isRealname;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * Reads the same field as getRealNameType.
	 */
	public int getRealNameAgeType(){
		return realNameType;
	}

	public void setRealNameAgeType(int realNameType){
		this.realNameType =realNameType;
	}

	public String getRealNameId() {
		return realNameId;
	}

	public void setRealNameId(String realNameId) {
		this.realNameId = realNameId;
	}

	@Override
	public String toString() {
		return "LRealNameInfo [isRealname=" + isRealname + ", age=" + age
				+ ", realNameType=" + realNameType + ", realNameId="
				+ realNameId + ", birthday=" + birthday + "]";
	}
	
	public void debugRealNameType(){
			String info = "";
	   		switch (realNameType) {
	   	      case 0:
	   	    	info = "未实名";
	   	         break;
	   	      case 1:
	   	    	info = "小于8岁";
	   	         break;
	   	      case 2:
	   	    	info = "小于16岁";
	   	         break;
	   	      case 3:
	   	    	info = "小于18岁";
	   	         break;
	   	      case 4:
	   	    	info = "未成年";
	   	         break;
	   	      case 5:
	   	    	info = "成年";
	   	         break;
	   	      // Codes outside 0 to 5 log an empty label.
	   	      default :
	   	    	info = "";
	   		}
	   		Log.i("LYSDK","RealNameInfoType = " + info);
	}

	public int getRealNameType() {
		return realNameType;
	}

	public void setRealNameType(int type) {
		this.realNameType = type;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
