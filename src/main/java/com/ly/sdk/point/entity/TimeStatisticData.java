/*
 * Holds one timed interval for upload. The constructor fixes the name, user IDs, start time and a
 * local operateTime, and the caller fills endTime and timeValue through setters before buildJson
 * serialises them. timeValue is not derived from the two timestamps, so a caller that records
 * start 1000 and end 4000 must set 3000 itself. The data type reported is "2".
 */
package com.ly.sdk.point.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：用于记录游戏内用户时间的数据上传
 */
public class TimeStatisticData implements JsonParseInterface{

/** 时间统计*/
    public static final String _ActionData_Jason_Name = "data";

    private String timeStatisticName;         //时间统计名称
    private String userId;            //用户ID
    private String channelUserId;
    private long timeValue;             //时间间隔,单位毫秒
    private long startTime;             //开始时间,UTC时间戳，单位毫秒
    private long endTime;               //结束时间,UTC时间戳，单位毫秒
    
    private String operateTime;         //事件发生时间                               2018-07-31 15:52:36
    /**
     * endTime and timeValue start at 0 and are sent as 0 unless set.
     */
    public TimeStatisticData(String timeStatisticName, String uid,String channelUserId , long startTime) {
        this.timeStatisticName = timeStatisticName;
        this.userId = uid;
        this.channelUserId = channelUserId;
        this.startTime = startTime;
        
        // operateTime reflects construction time, not the moment endTime is later set.
        operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
    @Override
    public JSONObject buildJson() {
        JSONObject object=new JSONObject();
        try {
            
            object.put("timeStatisticName", this.timeStatisticName);
            // A null userId or channelUserId removes the key, since JSONObject.put drops null
            // values.
            object.put("userId", this.userId);
            object.put("channelUserId", this.channelUserId);
            object.put("timeValue", this.timeValue);
            object.put("startTime", this.startTime);
            object.put("endTime", this.endTime);
            object.put("operateTime", this.operateTime);
            
        } catch (JSONException e) {
            e.printStackTrace();
            // Null is returned on failure, so callers must check before sending.
            object = null;
        }
        return object;
    }

    @Override
    public void parseJson(JSONObject object) {

    }

    public String getTimeStatisticName() {
        return timeStatisticName;
    }

    public void setTimeStatisticName(String timeStatisticName) {
        this.timeStatisticName = timeStatisticName;
    }

    public String getUserID() {
        return userId;
    }

    public void setUserID(String userID) {
        this.userId = userID;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "TimeStatisticData{" +
                "timeStatisticName='" + timeStatisticName + '\'' +
                ", userID='" + userId + '\'' +
                ", timeValue='" + timeValue + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }

    @Override
    public String getShortName() {
        return _ActionData_Jason_Name;
    }

    @Override
    public String getDataType() {
        return "2";
    }
}
