package com.ly.sdk.verify;

import android.text.TextUtils;

import com.ly.sdk.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MapsUtils {

    /**
     * Signs request params the way the SDK server checks them: keys in ascending order, each
     * written as key=value with no separator, the app key appended, then the lowercase MD5. For
     * {userId=7, channelId=12} and key k this signs "channelId=12userId=7k". Entries with an empty
     * value and any "sign" entry are skipped, as LYHttpUtils does not send empty values.
     */
    public static String sign(Map<String, String> params, String key) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            String value = params.get(k);
            if (TextUtils.isEmpty(k) || TextUtils.isEmpty(value) || "sign".equals(k)) {
                continue;
            }
            sb.append(k).append("=").append(value);
        }
        sb.append(key == null ? "" : key);
        return EncryptUtils.md5(sb.toString()).toLowerCase();
    }
}
