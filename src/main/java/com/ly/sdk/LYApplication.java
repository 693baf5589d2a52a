package com.ly.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The application class named in the manifest: hands the application lifecycle to LYSDK, which
 * reads the SDK params, meta-data and plugin config and calls the application listeners.
 */
public class LYApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LYSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LYSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LYSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LYSDK.getInstance().onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LYSDK.getInstance().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LYSDK.getInstance().onTrimMemory(level);
    }
}
