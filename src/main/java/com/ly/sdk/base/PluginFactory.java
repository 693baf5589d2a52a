/*
 * Builds plugins by type number. loadPluginInfo fills a type-to-class-name map from the plugin
 * asset, and initPlugin later looks up a type and instantiates its class by reflection.
 * loadPluginInfo must run first, because before that, or for a type that is not listed, initPlugin
 * returns null. The same class also reads the developer config into SDKParams and exposes the
 * application meta-data bundle.
 */
package com.ly.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ly.sdk.LYSDK;
import com.ly.sdk.SDKParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.log.Log;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件工厂：assets/ly_plugin_config.properties 里每行 "插件类型=插件类全名"，
 * 类型 1 user, 2 pay, 3 push, 4 share, 5 servicer, 6 ad, 7 event, 8 oaid, 9 lb, 10 analytics, 11 protocol
 */
public class PluginFactory {

    private static final String PLUGIN_CONFIG = "ly_plugin_config.properties";
    private static final String DEVELOPER_CONFIG = "ly_developer_config.properties";

    private static PluginFactory instance;

    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 读取插件配置。类型不是数字的行被跳过并记录日志
     */
    public void loadPluginInfo(Context context) {
        Map<String, String> configs = SDKTools.getAssetPropConfig(context, PLUGIN_CONFIG);
        // Clearing first makes a reload replace the earlier entries instead of merging with them.
        supportedPlugins.clear();
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            try {
                // Keys such as "01" and "1" both parse to 1, so one overwrites the other in an
                // unspecified map order.
                supportedPlugins.put(Integer.parseInt(entry.getKey().trim()), entry.getValue().trim());
            } catch (NumberFormatException e) {
                Log.e("LYSDK", "plugin type is not a number: " + entry.getKey());
            }
        }
        Log.d("LYSDK", "plugins: " + supportedPlugins);
    }

    /**
     * 读取 SDK 配置，文件不存在时返回空的 SDKParams
     */
    public SDKParams getSDKParams(Context context) {
        // Reads the asset again on each call and returns a new object.
        return new SDKParams(SDKTools.getAssetPropConfig(context, DEVELOPER_CONFIG));
    }

    /**
     * application 节点下的 meta-data，没有时返回空 Bundle
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LYSDK", "read meta-data failed", e);
        }
        return new Bundle();
    }

    /**
     * 创建配置的插件：有 (Activity) 构造方法时传入 LYSDK 当前的 Activity，否则用无参构造方法。
     * 没有配置或创建失败时返回 null
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(type);
        if (SDKTools.isNullOrEmpty(className)) {
            Log.d("LYSDK", "no plugin configured for type " + type);
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            Constructor<?> activityConstructor = null;
            try {
                // getConstructor finds only public constructors, so a non-public (Activity)
                // constructor falls back to the no-arg path.
                activityConstructor = cls.getConstructor(Activity.class);
            } catch (NoSuchMethodException e) {
                // no (Activity) constructor: use the no-arg one
            }
            Object plugin;
            if (activityConstructor != null) {
                // The argument is whatever LYSDK.getContext() returns; if it is not an Activity,
                // newInstance throws and the catch below returns null.
                plugin = activityConstructor.newInstance(LYSDK.getInstance().getContext());
            } else {
                // Needs an accessible no-arg constructor; otherwise the exception is caught below.
                plugin = cls.newInstance();
            }
            Log.d("LYSDK", "plugin " + type + " created: " + className);
            return plugin;
        } catch (Exception | LinkageError e) {
            Log.e("LYSDK", "plugin " + type + " could not be created: " + className, e);
            return null;
        }
    }
}
