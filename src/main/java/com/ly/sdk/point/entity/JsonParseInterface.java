package com.ly.sdk.point.entity;

import org.json.JSONObject;

/**
 * A record PointReq sends to the log server: its JSON, the key it goes under and its data type.
 */
public interface JsonParseInterface {

    JSONObject buildJson();

    void parseJson(JSONObject object);

    /**
     * The key the record's JSON is sent under, e.g. "data" or "behaviorPublic".
     */
    String getShortName();

    /**
     * The record's type code, e.g. "1" for behaviour events or "2" for time statistics.
     */
    String getDataType();
}
