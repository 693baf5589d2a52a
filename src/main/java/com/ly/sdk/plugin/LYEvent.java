package com.ly.sdk.plugin;

import android.app.Activity;

import com.ly.sdk.IEvent;
import com.ly.sdk.analytics.AnalyticsUtil;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.eventlog.LYSDKEventV2;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.impl.SimpleDefaultEvent;

/**
 * Facade over the event (statistics) plugin. Its init is where the event side starts.
 */
public class LYEvent {

    private static LYEvent instance;
    private IEvent eventPlugin;
    /**
     * One instance, so a repeated init does not add the SDK's own events to StatisticsTools twice.
     */
    private final LYSDKEventV2 sdkEvent = new LYSDKEventV2();

    private LYEvent() { }

    public static LYEvent getInstance() {
        if (instance == null) {
            instance = new LYEvent();
        }
        return instance;
    }

    /**
     * Adds the SDK's own events and the plugin's statistics to StatisticsTools before its init,
     * because plugins added later never receive init. Then the Point analytics start.
     */
    public void init(Activity activity) {
        // 7: event plugin type
        eventPlugin = (IEvent) PluginFactory.getInstance().initPlugin(7);
        if (eventPlugin == null) {
            eventPlugin = new SimpleDefaultEvent();
        }
        StatisticsTools.addEventPlugin(sdkEvent);
        eventPlugin.addEventPlugin();

        AnalyticsUtil.initAnalytics(activity.getApplicationContext());
        StatisticsTools.init(activity.getApplication());
        StatisticsTools.start();
    }
}
