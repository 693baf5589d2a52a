/*
 * LYSDK is the process-wide singleton that links the host application and activity to the SDK
 * plugins and carries login results back to game listeners. onAppAttachBaseContext must run first:
 * it loads the SDK params and manifest metadata, then builds the application listeners by
 * reflection, and the other application callbacks forward to those listeners. init(Activity) shows
 * a privacy protocol, and only when the user agrees does doinit start every plugin. A login result
 * goes through startAuthTask, optionally a server auth in AuthTask and a tip dialog, then
 * onAuthResult and the real-name check, which ends by giving listeners the real token or an empty
 * UToken. tokenData, sdkUserID, realNameInfoFromChannel, jsonAuth and the current Activity are
 * shared state that these steps read and update.
 */
package com.ly.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.ly.sdk.base.IActivityCallback;
import com.ly.sdk.base.ILYSDKListener;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.eventlog.LYSDKEventV2;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.ILYExtPlugTool;
import com.ly.sdk.plugin.LYAd;
import com.ly.sdk.plugin.LYAnalytics;
import com.ly.sdk.plugin.LYDefaultOaid;
import com.ly.sdk.plugin.LYEvent;
import com.ly.sdk.plugin.LYLb;
import com.ly.sdk.plugin.LYPay;
import com.ly.sdk.plugin.LYProtocol;
import com.ly.sdk.plugin.LYPush;
import com.ly.sdk.plugin.LYServicer;
import com.ly.sdk.plugin.LYShare;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.point.entity.AndroidDeviceId;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.rating.LYRatingSystem;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.LYRatingText;
import com.ly.sdk.rating.realname.RealNameLisenter;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LYSDK {
    /**
     * Changed only through setInited and read by isInited; nothing else in this class sets it.
     */
    private boolean inited = false;
    /**
     * Current Activity, set by init, doinit and setContext; dialogs, toasts, runOnUiThread and the
     * package-name fallback all use it, so they need it to be non-null.
     */
    private Activity context;
    private String sdkUserID = null;
    /**
     * Set only by a successful onAuthResult, and cleared by onLogout and by onExit with code 36.
     */
    private UToken tokenData = null;
    private ILYExtPlugTool extPlugTool = null;
    /**
     * Cleared in AuthTask.onPreExecute and read in onPostExecute, so only a value set through
     * setAuthJsonData while an auth is running can trigger a tip dialog.
     */
    private JSONObject jsonAuth = null;
    /**
     * Created lazily on the first getInstance call.
     */
    private static LYSDK instance;
    /**
     * Loaded in onAppAttachBaseContext; until then it is null, and the config getters return their
     * defaults (0, "" or false).
     */
    private SDKParams developInfo;
    private Bundle metaData;
    /**
     * Set by setCurrChannel or from metadata, and it takes precedence over the LY_Channel entry in
     * developInfo.
     */
    private String channelID = null;
    /**
     * True only when the LY_LB_WD key is present in developInfo (its value is not read); it makes
     * startAuthTask skip the server auth.
     */
    private boolean isUseLBWD = false;
    private String packageName = null;
    private String oaidJsonParams = null;
    private String channelSortId = null;
    private String androidDeviceId = null;
    /**
     * Metadata key whose value is a comma-separated list of application listener class names.
     */
    private static final String APP_PROXY_NAME = "LY_APPLICATION_PROXY_NAME";
    private static final String APP_GAME_NAME = "LY_Game_Application";
    private static final String CHANNEL_ID = "LY_Channel";
    /**
     * Prefix added to listener class names that start with ".".
     */
    private static final String DEFAULT_PKG_NAME = "com.ly.sdk";
    private static final String LB_WD = "LY_LB_WD";
    private Application application;
    /**
     * Bound to the main looper when the object is built, so runOnMainThread can post from any
     * thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * The last real-name info reported by the channel; handlerRealNameEvent passes it on, and
     * logout clears it.
     */
    private LRealNameInfo realNameInfoFromChannel;
    /**
     * Receives every broadcast in the order of registration; setSDKListener keeps out duplicates
     * and null.
     */
    private List<ILYSDKListener> listeners = new ArrayList<ILYSDKListener>();
    private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(1);


    public ILYExtPlugTool getExtPlugTool() {
        return extPlugTool;
    }

    public void setExtPlugTool(ILYExtPlugTool extPlugTool) {
        this.extPlugTool = extPlugTool;
    }

    public static LYSDK getInstance() {
        if (instance == null) {
            instance = new LYSDK();
        }

        return instance;
    }

    private LYSDK() {
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * Returns 0 when the params are not loaded yet or have no Ly_Sub_Channel entry.
     */
    public int getSubChannel() {
        if (null != developInfo && developInfo.contains("Ly_Sub_Channel")) {
            return developInfo.getInt("Ly_Sub_Channel");
        }
        return 0;
    }

    public int getCurrChannel() {
        // Precedence: a channelID set at runtime or from metadata wins, so "12" gives 12 whatever
        // developInfo holds; a non-numeric value makes parseInt throw NumberFormatException.
        if (null != channelID && !channelID.equals("")) {
            return Integer.parseInt(channelID);
        } else if (null != developInfo && developInfo.contains(CHANNEL_ID)) {
            return developInfo.getInt(CHANNEL_ID);
        }
        return 0;
    }

    public void setCurrChannel(String channelID) {
        // A null or empty value is ignored, so the earlier channel stays; no setter shown can
        // clear it.
        if (channelID != null && !channelID.equals("")) {
            this.channelID = channelID;
        }
    }

    public int getAppID() {
        if (null != developInfo && developInfo.contains("LY_APPID")) {
            return developInfo.getInt("LY_APPID");
        }
        return 0;
    }

    public String getAppKey() {
        if (null != developInfo && developInfo.contains("LY_APPKEY")) {
            return developInfo.getString("LY_APPKEY");
        }
        return "";
    }

    public String getPayPrivateKey() {
        if (null != developInfo && developInfo.contains("LY_PAY_PRIVATEKEY")) {
            return developInfo.getString("LY_PAY_PRIVATEKEY");
        }
        return "";
    }

    public boolean getIsProtocol() {
        if (null != developInfo && developInfo.contains("LY_ISPROTOCOL")) {
            return developInfo.getBoolean("LY_ISPROTOCOL");
        }
        return false;
    }

    //获取是否启动闪屏
    public boolean isSDKShowSplash() {
        // The value is read as a string and compared ignoring case, so "TRUE" gives true and
        // anything else, "1" included, gives false.
        if (null != developInfo && developInfo.contains("LY_SDK_SHOW_SPLASH")) {
            return "true".equalsIgnoreCase(developInfo.getString("LY_SDK_SHOW_SPLASH"));
        }
        return false;
    }

    //获取SDK版本号
    public String getSDKVersionCode() {
        if (null != developInfo && developInfo.contains("LY_SDK_VERSION_CODE")) {
            return developInfo.getString("LY_SDK_VERSION_CODE");
        }
        return "";
    }


    public void setSDKListener(ILYSDKListener aListener) {
        // Null and already-registered listeners are ignored; no method shown removes a listener.
        if (!listeners.contains(aListener) && aListener != null) {
            listeners.add(aListener);
        }
    }

    public void setActivityCallback(IActivityCallback activityCallback) {
        if (!this.activityCallbacks.contains(activityCallback) && activityCallback != null) {
            this.activityCallbacks.add(activityCallback);
        }
    }

    public boolean getisUseLBWD() {
        return isUseLBWD;
    }

    public void setPackageName(String sPackageName) {
        // Like the other setters here, null or empty input is ignored, so once set the value can
        // only be replaced, never cleared.
        if (sPackageName != null && !sPackageName.equals("")) {
            packageName = sPackageName;
        }
    }

    public String getPackageName() {
        // Falls back to the current Activity's package name, so the fallback needs init or
        // setContext to have run.
        if (packageName != null && !packageName.equals("")) {
            return packageName;
        }
        return LYSDK.getInstance().getContext().getPackageName();
    }

    public void setOaidJsonParams(String jsonParams) {
        if (jsonParams != null && !jsonParams.equals("")) {
            oaidJsonParams = jsonParams;
        }
    }

    public String getOaidJsonParams() {
        // An unset value comes back as null, not as an empty string.
        if (oaidJsonParams != null && !oaidJsonParams.equals("")) {
            return oaidJsonParams;
        }
        return null;
    }

    public void setChannelSortId(String channelSortId) {
        if (channelSortId != null && !channelSortId.equals("")) {
            this.channelSortId = channelSortId;
        }
    }

    public String getSetChannelSortId() {
        if (channelSortId != null && !channelSortId.equals("")) {
            return channelSortId;
        }
        return null;
    }

    public void setAndroidDeviceId(String params) {
        if (params != null && !params.equals("")) {
            androidDeviceId = params;
        }
    }

    public String getSetAndroidDeviceId() {
        if (androidDeviceId != null && !androidDeviceId.equals("")) {
            return androidDeviceId;
        }
        return null;
    }

    public String getChannelSortId() {
        // A value from setChannelSortId wins; otherwise the "channelSortId" SDK param is used,
        // which needs onAppAttachBaseContext to have loaded developInfo.
        return (LYSDK.getInstance().getSetChannelSortId() != null && !LYSDK.getInstance().getSetChannelSortId().equals("")) ? LYSDK.getInstance().getSetChannelSortId() : LYSDK.getInstance().getSDKParams().getString("channelSortId");

    }

    public String getAndroidDeviceId(Context context) {
        // Without a value from setAndroidDeviceId, a new JSON string is built from AndroidDeviceId
        // for the given context on each call.
        return (LYSDK.getInstance().getSetAndroidDeviceId() != null && !LYSDK.getInstance().getSetAndroidDeviceId().equals("")) ? LYSDK.getInstance().getSetAndroidDeviceId() : new AndroidDeviceId(context).buildJson().toString();

    }

    public Application getApplication() {
        return application;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }


    public UToken getUToken() {
        return tokenData;
    }

    /**
     * Filled in onAppAttachBaseContext: listeners from LY_APPLICATION_PROXY_NAME come first in
     * their listed order, then the LY_Game_Application listener.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(2);

    /**
     * Only forwards to the listeners, so they must already have been loaded by
     * onAppAttachBaseContext.
     */
    public void onAppCreate(Application application) {
        this.application = application;
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    public void onAppAttachBaseContext(Application application, Context appContext) {
        this.application = application;
        // MultiDex is installed before any reflection below, so listener classes in secondary dex
        // files can be loaded.
        MultiDex.install(application);
        Log.init(appContext);

        // Clearing first means a repeated attach rebuilds the list instead of adding duplicate
        // listeners.
        applicationListeners.clear();

        PluginFactory.getInstance().loadPluginInfo(appContext);

        developInfo = PluginFactory.getInstance().getSDKParams(appContext);

        // The metadata check below runs after this one and decides the final value; if the
        // metadata has no closeLYSDKEvent key, the flag ends false whatever developInfo held.
        if (developInfo.contains("closeLYSDKEvent")) {
            LYSDKEventV2.closeLYSDKEvent = developInfo.getBoolean("closeLYSDKEvent");
        } else {
            LYSDKEventV2.closeLYSDKEvent = false;
        }

        metaData = PluginFactory.getInstance().getMetaData(appContext);

        if (metaData.containsKey("closeLYSDKEvent")) {
            LYSDKEventV2.closeLYSDKEvent = metaData.getBoolean("closeLYSDKEvent");
        } else {
            LYSDKEventV2.closeLYSDKEvent = false;
        }

        if (metaData.containsKey(APP_PROXY_NAME)) {
            String listenerNames = metaData.getString(APP_PROXY_NAME);
            // Example: "a.B,,.C" splits into "a.B", "" and ".C"; the empty entry is skipped and
            // ".C" loads as com.ly.sdk.C.
            String[] names = listenerNames.split(",");
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    Log.d("LYSDK", "add a new application listener:" + name);
                    IApplicationListener listener = newApplicationInstance(application, name);
                    if (listener != null) {
                        applicationListeners.add(listener);
                    }
                }
            }
        }

        // The game listener is added last, so it gets each forwarded callback after the proxy
        // listeners.
        if (metaData.containsKey(APP_GAME_NAME)) {
            String gameListenerName = metaData.getString(APP_GAME_NAME);
            IApplicationListener gameListener = newApplicationInstance(application, gameListenerName);
            if (gameListener != null) {
                Log.e("LYSDK", "add a game application listener:" + gameListenerName);
                applicationListeners.add(gameListener);
            }
        }

        if (metaData.containsKey(CHANNEL_ID)) {
            // When the key is present, this value replaces any channel set earlier through
            // setCurrChannel.
            channelID = SDKTools.getMetaData(appContext, CHANNEL_ID);
        }

        if (developInfo != null && developInfo.contains(LB_WD)) {
            isUseLBWD = true;
            Log.d("LYSDK", "isUseLBWD:" + isUseLBWD);
        }


        // Attach is forwarded only after every listener is built, so all of them get it with the
        // same context.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(appContext);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration aConfig) {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(aConfig);
        }
    }

    public void onTerminate() {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
        Log.destory();
    }

    public void onLowMemory() {
        // Only listeners that implement IApplicationListenerV2 receive low-memory and trim-memory
        // events; the others are skipped.
        for (IApplicationListener listener : applicationListeners) {
            if (listener instanceof IApplicationListenerV2) {
                ((IApplicationListenerV2) listener).onProxyLowMemory();
            }
        }
    }

    public void onTrimMemory(int aLevel) {
        for (IApplicationListener listener : applicationListeners) {
            if (listener instanceof IApplicationListenerV2) {
                ((IApplicationListenerV2) listener).onProxyTrimMemory(aLevel);
            }
        }
    }

    /**
     * Returns null for a null or empty name, or when the class can't be found or instantiated; the
     * stack trace is printed and the caller skips the entry.
     */
    private IApplicationListener newApplicationInstance(Application application, String className) {
        if (className == null) {
            return null;
        }

        if (SDKTools.isNullOrEmpty(className)) {
            return null;
        }

        if (className.startsWith(".")) {
            className = DEFAULT_PKG_NAME + className;
        }

        IApplicationListener listener = null;
        try {
            Class<?> listenerClass = Class.forName(className);
            // Class.newInstance needs an accessible no-argument constructor, or it throws
            // InstantiationException or IllegalAccessException.
            listener = (IApplicationListener) listenerClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return listener;
    }

    /**
     * The plugins are not started here but only after the user agrees to the protocol, while the
     * rating config initSDK runs at once, before agreement.
     */
    public void init(Activity context) {
        this.context = context;
        initProtocol();

        LYRatingSystemConfig.getInstatnce().initSDK();
    }


    private void initProtocol() {
        // onAgreed reads the context field when it fires, so a later setContext changes the
        // Activity that doinit gets.
        IProtocolListener iProtocolListener = new IProtocolListener() {
            @Override
            public void onAgreed() {
                doinit(context);
            }
        };
        Log.d("LYSDK", "调用隐私协议接口===========" + LYProtocol.getInstance().supportChannel());
        // Channels that support their own protocol show it; all others get the SDK's
        // LYProtocolDialog. Both paths reach doinit through the same listener.
        if (LYProtocol.getInstance().supportChannel()) {

            LYProtocol.getInstance().showProtocol(context, iProtocolListener);
        } else {
            LYProtocolDialog.showDialog(context, false, iProtocolListener);
        }
    }


    public void doinit(Activity aActivity) {
        this.context = aActivity;
        // All plugins start inside one try, so an exception from any of them skips every plugin
        // after it in this list.
        try {
            LYUser.getInstance().init();
            LYPay.getInstance().init();
            LYShare.getInstance().init();
            LYPush.getInstance().init();
            LYServicer.getInstance().init();
            LYDefaultOaid.getInstance().init(aActivity);
            LYAd.getInstance().init();
            LYEvent.getInstance().init(aActivity);
            LYLb.getInstance().init();
            LYAnalytics.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // Always posts to the main looper, so the runnable runs later even when called from the
        // main thread.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (this.context != null) {
            this.context.runOnUiThread(runnable);
        }
    }


    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }


    public void onResult(int code, String msg) {
        // Forwards the code and message unchanged to every listener.
        for (ILYSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }


    public void onLoginResult(final String result) {
        // Listeners are told first; then the auth starts on the UI thread, since AuthTask shows
        // its progress dialog from the thread that starts it.
        for (ILYSDKListener listener : listeners) {
            listener.onLoginResult(result);
        }

        getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startAuthTask(result);
            }
        });

    }

    public void onLoginSuccess() {

        for (ILYSDKListener listener : listeners) {
            listener.onLoginSuccess();
        }
    }

    public void onSwitchAccount() {
        for (ILYSDKListener listener : listeners) {
            listener.onSwitchAccount();
        }
    }

    //渠道切换账号异步回调
    public void onSwitchAccount(String userInfo) {
        // Unlike onLoginResult, the auth task starts on the caller's thread.
        for (ILYSDKListener listener : listeners) {
            listener.onSwitchAccount(userInfo);
        }
        startAuthTask(userInfo);
    }

    public void onLogout() {
        // The token and channel real-name info are cleared so the next login can't reuse them;
        // sdkUserID is left as it was.
        tokenData = null;
        realNameInfoFromChannel = null;
        for (ILYSDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    public void onRealNameRegister(int from) {

    }


    /**
     * Wraps the flags in a new LRealNameInfo for the listeners but, unlike the other overload,
     * stores nothing.
     */
    public void onRealNameResult(boolean isRealName, int code) {
        for (ILYSDKListener listener : listeners) {
            listener.onRealNameResult(new LRealNameInfo(isRealName, code));
        }
    }

    public void onRealNameResult(LRealNameInfo realNameInfo) {
        // Stored so a later handlerRealNameEvent can pass it to getRealNameState, and reported to
        // the rating system before the listeners hear of it.
        this.realNameInfoFromChannel = realNameInfo;
        LYRatingSystem.getInstance().reportRealNameInfo(realNameInfo);
        for (ILYSDKListener listener : listeners) {
            listener.onRealNameResult(realNameInfo);
        }
    }

    public void onExit(int code) {
        // Listeners are notified first; only code 36 then drops the token.
        for (ILYSDKListener listener : listeners) {
            listener.onExit(code);
        }

        if (code == 36) {
            tokenData = null;
        }
    }

    public void onAuthResult(UToken token) {
        // On success the listeners don't get onAuthResult here; it comes later through
        // handlerRealNameEvent, once the real-name state is known. A failed token goes to the
        // listeners unchanged.
        LYRatingText.getInstatnce().initSDKText();
        if (token.isSuc()) {
            sdkUserID = token.getSdkUserID();
            tokenData = token;
            LYRatingSystem.getInstance().queryRealNameFromChannle();
            LYPush.getInstance().registerPush();
            handlerRealNameEvent(token);
        } else {
            for (ILYSDKListener listener : listeners) {
                listener.onAuthResult(token);
            }
        }
    }

    private void showLoginLimitText(final UToken token) {
        // Runs on the main thread because Toast needs a looper thread; an empty description only
        // writes a log line.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String text = token.getantiAddictDesc();
                if (!TextUtils.isEmpty(text)) {
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("LYSDK", " showLoginLimitText ");
                }
            }
        });
    }

    private void handlerRealNameEvent(final UToken token) {
        Log.i("LYSDK", "token = " + token);
        Log.i("LYSDK", "token.RealNameInfo = " + token.getRealNameInfo());
        // A token whose real-name info already has an age type is handled at once, without asking
        // the rating system; otherwise the state is fetched asynchronously and the callbacks below
        // decide the result.
        if (token.getRealNameInfo() != null && token.getRealNameInfo().getRealNameAgeType() != LRealNameInfo.AGE_TYPE_UN_REALNAME) {
            for (ILYSDKListener listener : listeners) {
                listener.onRealNameResult(token.getRealNameInfo());
            }
            callbackLoginState(token);
            DurationStatistics.getInstance().startStaticscicsTask();
            return;
        }
        LYRatingSystem.getInstance().getRealNameState(realNameInfoFromChannel, new RealNameLisenter() {
            @Override
            public void onRealNameDone(LRealNameInfo realNameInfo, int from) {
                Log.i("LYSDK", "onRealNameDone  realNameInfo =  " + realNameInfo + " from = " + from);
                // The resolved info is stored on the token, so the token given to listeners in the
                // pass branch carries it.
                token.setRealNameInfo(realNameInfo);
                if (realNameInfo != null) {
                    for (ILYSDKListener listener : listeners) {
                        listener.onRealNameResult(realNameInfo);
                    }
                }

                // Only FROM_NORMAL with anti-addict type 0 passes the real token on. From
                // FROM_CHANNEL_REALNAME_REPORT or FROM_PAY_REALNAME_PAGE, no auth result is sent at
                // all. Any other case shows the limit text and sends an empty UToken.
                if (from == LYRatingSystem.FROM_NORMAL && token.getAntiAddictType() == LYRatingSystemConfig.ANTIADDICTTYPE_NORMAL) {
                    for (ILYSDKListener listener : listeners) {
                        listener.onAuthResult(token);
                    }
                    DurationStatistics.getInstance().startStaticscicsTask();
                } else if (from != LYRatingSystem.FROM_CHANNEL_REALNAME_REPORT && from != LYRatingSystem.FROM_PAY_REALNAME_PAGE) {
                    showLoginLimitText(token);
                    for (ILYSDKListener listener : listeners) {
                        listener.onAuthResult(new UToken());
                    }
                }
            }

            @Override
            public void onRealNameFail(int from) {
                // Same branch rules as in onRealNameDone, but no real-name result is broadcast and
                // the duration statistics task is not started.
                Log.i("LYSDK", "onRealNameFail from = " + from);
                if (from == LYRatingSystem.FROM_NORMAL && token.getAntiAddictType() == LYRatingSystemConfig.ANTIADDICTTYPE_NORMAL) {
                    Log.i("LYSDK", "onRealNameFail AntiAddictType  = " + token.getAntiAddictType());
                    for (ILYSDKListener listener : listeners) {
                        listener.onAuthResult(token);
                    }
                } else if (from != LYRatingSystem.FROM_CHANNEL_REALNAME_REPORT && from != LYRatingSystem.FROM_PAY_REALNAME_PAGE) {
                    Log.i("LYSDK", "onRealNameFail AntiAddictType  = " + token.getAntiAddictType());
                    showLoginLimitText(token);
                    for (ILYSDKListener listener : listeners) {
                        listener.onAuthResult(new UToken());
                    }
                }

            }
        });

    }

    private void callbackLoginState(final UToken token) {
        // Here, unlike in handlerRealNameEvent, the source is not checked: a normal anti-addict
        // type gets the real token and starts duration statistics; any other type gets the limit
        // toast and an empty UToken.
        if (token.getAntiAddictType() == LYRatingSystemConfig.ANTIADDICTTYPE_NORMAL) {
            for (ILYSDKListener listener : listeners) {
                listener.onAuthResult(token);
            }
            DurationStatistics.getInstance().startStaticscicsTask();
        } else {
            showLoginLimitText(token);
            for (ILYSDKListener listener : listeners) {
                listener.onAuthResult(new UToken());
            }
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each activity lifecycle method below forwards its arguments to every registered callback
        // in the order they were registered.
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onBackPressed();
            }
        }
    }

    public void onCreate() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onCreate();
            }
        }
    }

    public void onStart() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onStart();
            }
        }
    }

    public void onPause() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onPause();
            }
        }
        // Statistics are paused after the callbacks, with the Activity stored in context.
        StatisticsTools.onPause(getInstance().context);
    }

    public void onResume() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onResume();
            }
        }
        // Statistics are resumed after the callbacks, with the Activity stored in context.
        StatisticsTools.onResume(getInstance().context);
    }

    public void onNewIntent(Intent intent) {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onStop();
            }
        }
    }

    public void onDestroy() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onDestroy();
            }
        }
    }

    public void onRestart() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onWindowFocusChanged(hasFocus);
            }
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.activityCallbacks != null) {
            for (IActivityCallback activityCallback : this.activityCallbacks) {
                activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void startAuthTask(String userInfo) {
        // In LBWD mode a UToken built from the raw userInfo goes straight to the listeners; this
        // skips onAuthResult, so sdkUserID, tokenData and the real-name flow are not updated.
        if (getInstance().getisUseLBWD()) {
            for (ILYSDKListener listener : listeners) {
                listener.onAuthResult(new UToken(userInfo));
            }
        } else {
            // THREAD_POOL_EXECUTOR lets this auth run at the same time as other AsyncTasks instead
            // of waiting on the default serial executor.
            new AuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userInfo);
        }
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    /**
     * onPreExecute runs on the thread that starts the task, doInBackground on a pool thread, and
     * onPostExecute on the main thread, which then hands the result to onAuthResult.
     */
    class AuthTask extends AsyncTask<String, Void, UToken> {
        private Dialog processTip = null;

        @Override
        protected void onPreExecute() {
            LYSDK.this.setAuthJsonData(null);
            processTip = SDKTools.showProgressTip(LYSDK.getInstance().getContext(), "正在登录，请稍后...", SDKTools.WattingDailogType.LOGIN_AUTH);
        }

        @Override
        protected UToken doInBackground(String... params) {
            String userInfo = params[0];
            Log.d("LYSDK", "begin to auth...");
            // Runs off the main thread, so the auth call doesn't block the UI.
            return LYProxy.auth(userInfo);
        }

        protected void onPostExecute(UToken result) {
            if (processTip.isShowing()) {
                SDKTools.hideProgressTip(processTip);
            }
            if (LYSDK.this.jsonAuth != null) {
                try {
                    // A missing "state" or "data" key throws JSONException, which is caught; the
                    // code then falls through to a direct onAuthResult.
                    int tipState = jsonAuth.getInt("state");
                    String tipText = jsonAuth.getString("data");
                    // For state 23 or 26 the token is held back until the user presses the
                    // dialog's confirm button; every other state goes straight to onAuthResult.
                    if (tipState == 23) {
                        showAlertDialog(tipText, result);
                        return;
                    }

                    if (tipState == 26) {
                        showAlertDialog(tipText, result);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LYSDK.this.onAuthResult(result);
        }
    }

    public void showAlertDialog(String des, final UToken result) {
        // Built on the UI thread of the current Activity; only the confirm button goes on to
        // onAuthResult.
        getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getInstance().getContext());
                builder.setTitle("提示");
                builder.setMessage(des);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onAuthResult(result);
                    }
                });
                builder.show();
            }
        });
    }


    public boolean isInited() {
        return inited;
    }

    public void setAuthJsonData(JSONObject authJsonObject) {
        jsonAuth = authJsonObject;
    }


    public boolean isMainProcess() {
        // Finds the name of the running process whose pid matches ours and compares it with the
        // package name. For example, "com.x.game" equals it, but "com.x.game:push" does not. A
        // null application or process list, or no matching pid (name stays ""), gives false.
        if (application != null) {
            int pid = android.os.Process.myPid();
            String processName = "";
            ActivityManager manager = (ActivityManager) application.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

            if (manager == null) {
                return false;
            }

            if (manager.getRunningAppProcesses() == null) {
                return false;
            }

            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }

            String pkgName = application.getApplicationContext().getPackageName();
            Log.i("LYSDK", "currentProcessName = " + processName + "PackageName" + pkgName);
            return processName.equals(pkgName);
        }
        return false;
    }

}
