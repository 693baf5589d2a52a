/*
 * Stand-in for the analytics SDK's entry (outside code, not available here): keeps the context and
 * data proxy given to init, starts a session per init, computes the public data from the device
 * and the config, and records events and user properties (printed "Point event <name> <json>" /
 * "Point properties <type> <json>" and kept for tests) instead of sending them.
 */
package com.jtly.jtlyanalyticsV2;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jtly.jtlyanalyticsV2.plugin.PointDataProxy;
import com.jtly.jtlyanalyticsV2.utils.AssetsUtil;
import com.jtly.jtlyanalyticsV2.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Point {
    private static final String PREFS_NAME = "jtly_point";

    private static final List<String> RECORDS = new ArrayList<>();
    private static final Set<String> FIRST_CHECKED = new HashSet<>();

    private static Context context;
    private static PointDataProxy proxy;
    /** Device ids are read only after the privacy protocol is agreed. */
    private static boolean agreedProtocol;
    private static String sessionId = "";
    private static String version = "";
    private static String gameId = "";
    private static String accountId = "";
    private static String oaid = "";

    public static void init(Context ctx, String serverType, boolean isAgreeProtocol, String sdkVersion, String gameID) {
        version = sdkVersion;
        gameId = gameID;
        start(ctx, serverType, isAgreeProtocol, null);
    }

    public static void init(Context ctx, String serverType, boolean isAgreeProtocol, PointDataProxy dataProxy) {
        start(ctx, serverType, isAgreeProtocol, dataProxy);
    }

    /** Starts a new session; a proxy once given is kept by later inits without one. */
    private static synchronized void start(Context ctx, String serverType, boolean isAgreeProtocol, PointDataProxy dataProxy) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (dataProxy != null) {
            proxy = dataProxy;
        }
        agreedProtocol = isAgreeProtocol;
        Config.SDKSERVERTYPE = serverType;
        sessionId = UUID.randomUUID().toString();
        System.out.println("Point init " + serverType + " session " + sessionId);
    }

    /** Called once the player agreed the privacy protocol: device ids may be read from now on. */
    public static void initThirdAfterAgreedProtocol(Context ctx) {
        agreedProtocol = true;
    }

    /** The signed-in user; the account number and phone are not part of the public data. */
    public static void setUserData(String userAccountId, String userAccountNum, String userPhone, String userOaid) {
        accountId = nullToEmpty(userAccountId);
        oaid = nullToEmpty(userOaid);
    }

    /**
     * The values every event carries. A value the proxy gives wins; otherwise Point's own ("" where
     * the device has none, and for device ids before the protocol is agreed).
     */
    public static HashMap<String, String> getPublicData(Context ctx) {
        PointDataProxy p = proxy;
        HashMap<String, String> data = new HashMap<>();
        data.put("package_name", ctx.getPackageName());
        data.put("android_id", pick(p == null ? null : p.getAndroidId(ctx), androidId(ctx)));
        data.put("uuid", pick(p == null ? null : p.getLocalUUID(ctx), installId(ctx)));
        data.put("session_id", pick(p == null ? null : p.getSessionId(ctx), sessionId));
        data.put("channel_sort_id", pick(p == null ? null : p.getChannelSortId(ctx), AssetsUtil.getChannelSortId(ctx)));
        data.put("imei", pick(p == null ? null : p.getCurrentImei(ctx), imei(ctx)));
        data.put("imsi", pick(p == null ? null : p.getIMSI(ctx), imsi(ctx)));
        data.put("oaid", pick(p == null ? null : p.getOaid(ctx), oaid));
        data.put("idfa", "");
        data.put("idfv", "");
        data.put("account_id", pick(p == null ? null : p.getAccountId(ctx), accountId));
        return data;
    }

    /** An id for this device, made once (from the android id when it may be read) and kept. */
    public static synchronized String getDeviceId(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            String androidId = androidId(ctx);
            id = androidId.isEmpty() ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static void doCustomizeEvent(Context ctx, String event, HashMap<String, Object> params) {
        record(ctx, "event", event, params, null);
    }

    /**
     * @param isRealTime     send at once rather than in the next batch
     * @param firstCheckId   check id of a first-time event: the event counts once per id ("" for none)
     */
    public static void doCustomizeEvent(Context ctx, String event, boolean isRealTime, String firstCheckId, HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(firstCheckId)) {
            synchronized (FIRST_CHECKED) {
                if (!FIRST_CHECKED.add(event + "\n" + firstCheckId)) {
                    System.out.println("Point first-time event " + event + " already recorded for check id " + firstCheckId);
                    return;
                }
            }
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("real_time", isRealTime);
        extra.put("check_id", nullToEmpty(firstCheckId));
        record(ctx, "event", event, params, extra);
    }

    public static void trackProperties(Context ctx, PropertiesType type, HashMap<String, Object> params) {
        record(ctx, "properties", type.name(), params, null);
    }

    /** Everything recorded so far, oldest first: "event <name> <json>" or "properties <type> <json>". */
    public static List<String> events() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    public static void clearEvents() {
        synchronized (RECORDS) {
            RECORDS.clear();
        }
    }

    private static void record(Context ctx, String kind, String name, HashMap<String, Object> params, HashMap<String, Object> extra) {
        if (ctx == null) {
            ctx = context;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("properties", new JSONObject(params == null ? new HashMap<String, Object>() : params));
            json.put("public", new JSONObject(getPublicData(ctx)));
            if (extra != null) {
                for (String key : extra.keySet()) {
                    json.put(key, extra.get(key));
                }
            }
            if (!gameId.isEmpty()) {
                json.put("game_id", gameId);
                json.put("version", version);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String line = kind + " " + name + " " + json;
        synchronized (RECORDS) {
            RECORDS.add(line);
        }
        System.out.println("Point " + line);
    }

    private static String androidId(Context ctx) {
        if (!agreedProtocol) {
            return "";
        }
        return nullToEmpty(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static String imei(Context ctx) {
        if (!agreedProtocol) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : nullToEmpty(tm.getImei());
        } catch (Exception e) {
            // No phone permission, or no phone.
            return "";
        }
    }

    private static String imsi(Context ctx) {
        if (!agreedProtocol) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : nullToEmpty(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    /** This install's id, made once and kept. */
    private static synchronized String installId(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).apply();
        }
        return id;
    }

    private static String pick(String fromProxy, String own) {
        return TextUtils.isEmpty(fromProxy) ? nullToEmpty(own) : fromProxy;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
