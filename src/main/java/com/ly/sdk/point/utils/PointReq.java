package com.ly.sdk.point.utils;

import android.content.Context;

import com.ly.sdk.log.Log;
import com.ly.sdk.point.Config;
import com.ly.sdk.point.entity.DasicData;
import com.ly.sdk.point.entity.JsonParseInterface;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.utils.MPSE;

import org.json.JSONObject;

/**
 * 埋点上报：把一条埋点数据连同设备公共数据发送到日志服务器
 */
public class PointReq {

    private static PointReq instance;
    private Context context;

    private PointReq(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PointReq getInstance(Context context) {
        if (instance == null) {
            instance = new PointReq(context);
        }
        return instance;
    }

    /**
     * Posts {"dataType": …, "behaviorPublic": {device data}, "<short name>": {record}} to
     * Config.getPointPath(). Blocking: call it off the main thread.
     *
     * @param data    the record
     * @param encrypt true sends the body through MPSE and reads the reply the same way; false
     *                sends plain UTF-8 JSON
     * @return the server's reply, or null when the request failed
     */
    public String request(JsonParseInterface data, boolean encrypt) {
        try {
            DasicData dasicData = new DasicData(context);
            JSONObject body = new JSONObject();
            body.put("dataType", data.getDataType());
            body.put(dasicData.getShortName(), dasicData.buildJson());
            body.put(data.getShortName(), data.buildJson());
            String bodyStr = body.toString();
            String url = Config.getPointPath();
            Log.d("LYSDK", "point url = " + url + " body = " + bodyStr);

            byte[] reply = LYHttpUtils.httpPostByte(url, encrypt ? MPSE.DO_ENCRYPT(bodyStr) : bodyStr.getBytes("UTF-8"));
            if (reply == null) {
                Log.e("LYSDK", "point request failed: " + data.getShortName());
                return null;
            }
            String result = encrypt ? MPSE.DO_DECRYPT(reply) : new String(reply, "UTF-8");
            Log.d("LYSDK", "point result = " + result);
            return result;
        } catch (Exception e) {
            Log.e("LYSDK", "point request exception", e);
        }
        return null;
    }
}
