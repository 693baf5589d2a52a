package com.ly.sdk;

import android.text.TextUtils;

import com.ly.sdk.log.Log;

import java.util.HashMap;

/**
 * 按名字查询初始化参数：先查 SDK 配置(ly_developer_config.properties)，再查 manifest meta-data
 */
public class LYSDKParam {

    private static LYSDKParam instance;

    /**
     * 查询结果回调
     */
    public interface IParamsContent {
        /**
         * @param content 每个请求的参数名对应的值，查不到的为 ""
         */
        void onParamsContent(HashMap<String, String> content);
    }

    private LYSDKParam() {
    }

    public static LYSDKParam getInstance() {
        if (instance == null) {
            instance = new LYSDKParam();
        }
        return instance;
    }

    /**
     * Needs the SDK params (read when the application attaches) and the LYSDK context. A null
     * names array gives an empty result; a null callback only logs.
     */
    public void getParam(String[] names, IParamsContent paramsContent) {
        HashMap<String, String> content = new HashMap<String, String>();
        if (names != null) {
            SDKParams sdkParams = LYSDK.getInstance().getSDKParams();
            for (String name : names) {
                String value = null;
                if (sdkParams != null && sdkParams.contains(name)) {
                    value = sdkParams.getString(name);
                } else {
                    value = SDKTools.getMetaData(LYSDK.getInstance().getContext(), name);
                }
                content.put(name, TextUtils.isEmpty(value) ? "" : value);
            }
        }
        Log.d("LYSDK", "getParam: " + content);
        if (paramsContent != null) {
            paramsContent.onParamsContent(content);
        } else {
            Log.e("LYSDK", "getParam: IParamsContent is null");
        }
    }
}
