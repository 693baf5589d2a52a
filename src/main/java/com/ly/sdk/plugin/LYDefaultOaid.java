package com.ly.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OAID params used when the channel gives none: a JSON object with MSA_OAID, MSA_AAID and
 * MSA_VAID, kept in LYSDK (setOaidJsonParams). They come from the OAID plugin (type 8) when one is
 * configured, otherwise from the device's system id provider, "" for each id the device lacks.
 */
public class LYDefaultOaid {

    /**
     * What an OAID plugin implements to be used here.
     */
    public interface IOaidPlugin {

        /**
         * The JSON object {"MSA_OAID":…,"MSA_AAID":…,"MSA_VAID":…}; empty or null when it has none.
         */
        String getOAIDJsonParams();
    }

    /**
     * The id provider some Android systems ship, with getOAID / getAAID / getVAID(Context).
     */
    private static final String SYSTEM_ID_PROVIDER = "com.android.id.impl.IdProviderImpl";

    private static LYDefaultOaid instance;

    private LYDefaultOaid() { }

    public static LYDefaultOaid getInstance() {
        if (instance == null) {
            instance = new LYDefaultOaid();
        }
        return instance;
    }

    public void init(Activity activity) {
        String params = null;
        // 8: oaid plugin type
        Object plugin = PluginFactory.getInstance().initPlugin(8);
        if (plugin instanceof IOaidPlugin) {
            params = ((IOaidPlugin) plugin).getOAIDJsonParams();
        } else if (plugin != null) {
            Log.e("LYSDK", "oaid plugin is not an IOaidPlugin: " + plugin.getClass().getName());
        }
        if (TextUtils.isEmpty(params)) {
            params = buildFromDevice(activity.getApplicationContext());
        }
        Log.d("LYSDK", "LYDefaultOaid params: " + params);
        LYSDK.getInstance().setOaidJsonParams(params);
    }

    /**
     * null until init has run.
     */
    public String getOAIDJsonParams() {
        return LYSDK.getInstance().getOaidJsonParams();
    }

    private String buildFromDevice(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("MSA_OAID", readSystemId(context, "getOAID"));
            json.put("MSA_AAID", readSystemId(context, "getAAID"));
            json.put("MSA_VAID", readSystemId(context, "getVAID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * "" when the device has no such provider or the provider gives nothing.
     */
    private String readSystemId(Context context, String getter) {
        try {
            Class<?> provider = Class.forName(SYSTEM_ID_PROVIDER);
            Object id = provider.getMethod(getter, Context.class).invoke(provider.newInstance(), context);
            return id == null ? "" : id.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
