/*
 * Stand-in for the analytics SDK's asset reader (outside code, not available here): reads the
 * game SDK's config asset ly_developer_config.properties; a missing file or key gives "".
 */
package com.jtly.jtlyanalyticsV2.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AssetsUtil {
    private static final String CONFIG_FILE = "ly_developer_config.properties";

    public static String getChannelId(Context context) {
        return get(context, "LY_Channel");
    }

    public static String getChannelSortId(Context context) {
        return get(context, "channelSortId");
    }

    public static String getProjectId(Context context) {
        return get(context, "LY_PROJECT_ID");
    }

    private static String get(Context context, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return "";
        }
        return properties.getProperty(key, "").trim();
    }
}
