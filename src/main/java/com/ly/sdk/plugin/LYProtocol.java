package com.ly.sdk.plugin;

import android.app.Activity;

import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.sdk.protocol.LYProtocolDialog;

/**
 * Facade over the channel's own privacy-protocol UI: the plugin is created with the instance.
 */
public class LYProtocol {

    /**
     * What a protocol plugin (type 11) implements to be used here.
     */
    public interface IProtocolPlugin {

        /**
         * true when the channel shows its own privacy protocol
         */
        boolean supportChannel();

        void showProtocol(Activity activity, IProtocolListener listener);
    }

    private static LYProtocol instance;
    private IProtocolPlugin protocolPlugin;

    private LYProtocol() {
        // 11: protocol plugin type
        Object plugin = PluginFactory.getInstance().initPlugin(11);
        if (plugin instanceof IProtocolPlugin) {
            protocolPlugin = (IProtocolPlugin) plugin;
        } else if (plugin != null) {
            Log.e("LYSDK", "protocol plugin is not an IProtocolPlugin: " + plugin.getClass().getName());
        }
    }

    public static LYProtocol getInstance() {
        if (instance == null) {
            instance = new LYProtocol();
        }
        return instance;
    }

    /**
     * false unless a protocol plugin is configured and says the channel shows its own protocol
     */
    public boolean supportChannel() {
        if (protocolPlugin == null)
            return false;
        return protocolPlugin.supportChannel();
    }

    /**
     * The channel's protocol UI; without a plugin the SDK's own dialog.
     */
    public void showProtocol(Activity activity, IProtocolListener listener) {
        if (protocolPlugin == null) {
            LYProtocolDialog.showDialog(activity, false, listener);
            return;
        }
        protocolPlugin.showProtocol(activity, listener);
    }
}
