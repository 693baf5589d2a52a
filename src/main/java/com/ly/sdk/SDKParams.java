package com.ly.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 配置参数(key=value)，值都按字符串保存，取值时再转换
 */
public class SDKParams {

    private final Map<String, String> configs = new HashMap<String, String>();

    /**
     * The entries are copied; a null map gives empty params.
     */
    public SDKParams(Map<String, String> configs) {
        if (configs != null) {
            this.configs.putAll(configs);
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * null when the key is absent.
     */
    public String getString(String key) {
        return configs.get(key);
    }

    /**
     * 0 when the key is absent or its value is not a whole number.
     */
    public int getInt(String key) {
        String value = configs.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * null when the key is absent; otherwise true only for "true" (any case).
     */
    public Boolean getBoolean(String key) {
        String value = configs.get(key);
        if (value == null) {
            return null;
        }
        return Boolean.valueOf(value.trim());
    }
}
