/*
 * Registers the analytics library once per process and gives it, through an anonymous
 * PointDataProxy, device, account, channel and build details whenever it asks. Both public entry
 * points return at once when the event switch in LYSDKEventV2 is closed. Device-identifying values
 * (user agent, model, Android ID, OAID, network type, IMSI, IMEI) come back as empty strings until
 * the user has agreed to the protocol. Account fields read the current UToken on each request. The
 * static init flag and the lazily created session id are shared by every call.
 */
package com.ly.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jtly.jtlyanalyticsV2.Point;
import com.jtly.jtlyanalyticsV2.plugin.PointDataProxy;
import com.ly.sdk.LYSDK;
import com.ly.sdk.eventlog.LYSDKEventV2;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.Installation;
import com.ly.sdk.utils.SdkInfo;
import com.ly.sdk.verify.UToken;

import java.util.UUID;

import org.json.JSONObject;

public class AnalyticsUtil {

    /**
     * Set only at the end of a full initAnalytics run, so a run that returns early because events
     * are closed leaves it false and a later call can still initialise.
     */
    private static boolean init = false;

    /**
     * Static, so every request the proxy answers returns one session id until the process ends.
     */
    private static String sessionId;

    public static void initAnalytics(Context context){

        if (LYSDKEventV2.closeLYSDKEvent){
            Log.i("LYSDK","close sdkEvent initAnalytics");
            return;
        }
        if (init){
            Log.i("LYSDK","has initAnalytics,don't call again");
            return;
        }
        // Protocol checks use the context passed to initAnalytics, not the one handed to the proxy
        Point.init(context, "U8", LYProtocolDialog.getIsProtocol(context), new PointDataProxy() {

            @Override
            public String getWebViewUA(Context ctx) {
                if (!isAgreeProtocol(context)){
                    return "";
                }
                return GUtils.getWebViewUA(ctx);
            }

            @Override
            public String getPhone(Context context) {
                // Phone number, account number and subpackage id are never supplied; these methods
                // return null, not an empty string.
                return null;
            }

            @Override
            public String getPhoneMod(Context ctx) {
                if (!isAgreeProtocol(context)){
                    return "";
                }
                return GUtils.getPhoneMod(ctx);
            }

            @Override
            public String getAndroidId(Context ctx) {
                if (!isAgreeProtocol(context)){
                    return "";
                }
                return GUtils.getAndroidId(context);
            }

            @Override
            public String getOaid(Context ctx) {
                if (!isAgreeProtocol(context)){
                    return "";
                }
                return getOaidFormLYSdk();
            }
            @Override
            public String getSessionId(Context context) {
                // Created on first request: the field starts null, a random UUID string is stored,
                // and every later call returns that same string.
                if (TextUtils.isEmpty(sessionId)){
                    sessionId = UUID.randomUUID().toString();
                }
                return sessionId;
            }
            @Override
            public String getChannelSortId(Context context) {
                return LYPlatform.getInstance().getChannelSortId();
            }
            @Override
            public String getAccountNum(Context context) {
                return null;
            }
            @Override
            public String getAccountId(Context context) {
                UToken uToken = LYSDK.getInstance().getUToken();
                if (uToken != null){
                    // The user id is concatenated with "" to hand the library a string. Before a
                    // token exists the result is "".
                    return uToken.getUserID()+"";
                }
                return "";
            }

            @Override
            public String getChannelAccountId(Context context) {
                UToken uToken = LYSDK.getInstance().getUToken();
                if (uToken != null){
                    return uToken.getSdkUserID()+"";
                }
                return "";
            }

            @Override
            public String getChannelId(Context context) {
                // Concatenating with "" turns whatever getCurrChannel returns into text, so a null
                // result becomes the string "null".
                return LYSDK.getInstance().getCurrChannel()+"";
            }
            @Override
            public String getSdkServerType(Context context) {
                return "U8";
            }
            @Override
            public String getSdkUiType(Context context) {
                return "UI";
            }
            @Override
            public String getSdkVersion(Context context) {
                return SdkInfo.sdkVersion;
            }
            @Override
            public String getSdkBuild(Context context) {
                return SdkInfo.SDK_BUILD_VERSION;
            }
            @Override
            public String getSubpackageId(Context context) {
                return null;
            }
            @Override
            public String getPackageType(Context context) {
                return "STANDARD";
            }

            // Returns "" when LYUser holds no OAID data. Malformed JSON or a missing MSA_OAID key
            // makes the parse throw, and oaid keeps its initial "".
            private String getOaidFormLYSdk(){
                String data = LYUser.getInstance().getOAIDParams();
                if (TextUtils.isEmpty(data)){
                    return "";
                }
                String oaid = "";
                try{
                    JSONObject jsonObject = new JSONObject(data);
                    oaid = jsonObject.getString("MSA_OAID");
                }catch (Exception e){
                    e.printStackTrace();
                }
                com.ly.sdk.log.Log.i("LYSDK","test OAID  = "+ oaid);
                return oaid;
            }

            @Override
            public String getNetworkTypeName(Context ctx) {
                if (!isAgreeProtocol(context)){
                    return "";
                }
                return GUtils.getNetworkTypeName(ctx);
            }

            @Override
            public String getLocalUUID(Context context) {
                // Unlike the hardware identifiers, the installation id is returned without
                // checking protocol consent.
                return Installation.id(context);
            }

            @Override
            public String getIMSI(Context ctx) {
                if (!isAgreeProtocol(context)){
                    return "";
                }
                return GUtils.getCurrentImsi(ctx);
            }

            @Override
            public String getCurrentImei(Context ctx) {
                if (!isAgreeProtocol(context)){
                    return "";
                }
                return GUtils.getCurrentImei(ctx);
            }
        });
        GUtils.isFirstLaunch(context);
        // Both flags are set only after the proxy is registered, marking this class and
        // LYSDKEventV2 as initialised together.
        init = true;
        LYSDKEventV2.init = true;
        Log.i("LYSDK","Point init success");
    }

    public static void initThirdAnalytics(){
        if (LYSDKEventV2.closeLYSDKEvent) {
            Log.i("LYSDK","close sdkEvent initAnalytics");
            return;
        }
        // Takes the context stored on the LYSDK instance, so that instance must already hold a
        // context when this runs.
        Point.initThirdAfterAgreedProtocol(LYSDK.getInstance().getContext());
    }

    /**
     * A null context counts as no consent, so every gated getter returns "" rather than reading
     * device data.
     */
    private static boolean isAgreeProtocol(Context context){
        if (context == null){
            Log.i("LYSDK","isAgreeProtocol context is null");
            return false;
        }
        if (LYProtocolDialog.getIsProtocol(context)){
            return true;
        }
        Log.i("LYSDK","must argee Protocol first");
        return false;
    }
}
