/*
 * Shows a consent dialog for protocol and privacy terms and reports acceptance through
 * IProtocolListener. showDialog decides whether a dialog is needed: it may call onAgreed at once,
 * hand the listener to a dialog already on screen, or build one from URLs in an asset properties
 * file. The visible window is an inner AlertDialog, not this Dialog itself. The static fields
 * dialog and isShowing let a later showDialog call find the one on screen. Agreement is stored in
 * SharedPreferences under "lyprotocol" / "protocolstate", and getIsProtocol reads it back.
 */
package com.ly.sdk.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ly.sdk.LYSDK;
import com.ly.sdk.SDKParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.utils.ResourceHelper;

import java.util.Map;

public class LYProtocolDialog extends Dialog {
    private String protocolUrl, userUrl, childRuleUrl;
    /**
     * Latest instance built by showDialog; while isShowing is true, later calls swap its listener
     * instead of opening a second window.
     */
    private static LYProtocolDialog dialog;
    /**
     * When true, doShow hides agree, cancel and tip and shows only the close button, which
     * dismisses without saving or notifying.
     */
    private boolean mustCheck = false;
    private static boolean isShowing;
    private IProtocolListener listener;
    private Activity context;
    private AlertDialog ad;

    /**
     * The theme only styles this Dialog, which is never shown; the inner AlertDialog is created
     * here, cannot be cancelled by back or outside touch, and uses an application window type.
     */
    public LYProtocolDialog(Activity context, String protocolUrl, String userUrl, String childRuleUrl, int theme) {
        super(context, theme);
        this.context = context;
        this.protocolUrl = protocolUrl;
        this.userUrl = userUrl;
        this.childRuleUrl = childRuleUrl;
        ad = new AlertDialog.Builder(context).create();

        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    private void doShow() {
        // The AlertDialog is shown before its content is set, so the custom layout replaces the
        // content it builds on first show.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(ResourceHelper.getIdentifier(context, "R.layout.ly_protocol_confirm_layout"));
        Button cancelBtn = (Button) ResourceHelper.getViewByWindow(window, "R.id.ly_protocol_cancel");
        Button okBtn = (Button) ResourceHelper.getViewByWindow(window, "R.id.ly_protocol_ok");
        Button closeBtn = (Button) ResourceHelper.getViewByWindow(window, "R.id.ly_close");
        TextView tipTv = (TextView) ResourceHelper.getViewByWindow(window, "R.id.ly_tip");
        final TextView regTv = (TextView) ResourceHelper.getViewByWindow(window, "R.id.ly_reg_txt");
        final TextView privateTv = (TextView) ResourceHelper.getViewByWindow(window, "R.id.ly_private_agreement_protocal");
        final TextView childRuleTv = (TextView) ResourceHelper.getViewByWindow(window, "R.id.ly_child_rule");
        if (mustCheck) {
            okBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.GONE);
        }


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog, shows an exit tip, then ends the process after a delay
                // without saving agreement.
                dismiss();
                ResourceHelper.showTip(context, "R.string.ly_permission_exit_tip");
                exitGame();
            }
        });


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a replacement made by a later showDialog
                // call while the dialog is open receives onAgreed.
                dismiss();
                saveIsProtocol(context, true);
                if (listener != null) {
                    listener.onAgreed();
                }
            }
        });

        regTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each link opens LYProtocolActivity with its URL, using the link's own label as
                // the title text.
                LYProtocolActivity.showProtocol(context, protocolUrl, regTv.getText().toString());
            }
        });
        privateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYProtocolActivity.showProtocol(context, userUrl, privateTv.getText().toString());
            }
        });

        childRuleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYProtocolActivity.showProtocol(context, childRuleUrl, childRuleTv.getText().toString());
            }
        });
    }

    private void exitGame() {
        // The 3000 ms delay on the main looper leaves time for the exit tip to be seen before the
        // activity finishes and System.exit(0) stops the process.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    context.finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    public static void showDialog(Activity activity, boolean mustCheck, IProtocolListener listener) {
        // When protocol display is turned off in LYSDK, the caller is treated as having agreed.
        if (!LYSDK.getInstance().getIsProtocol()) {
            if (listener != null) {
                listener.onAgreed();
            }
            return;
        }
        // Stored agreement skips the dialog unless mustCheck forces it; this early return needs a
        // listener.
        if (!mustCheck && getIsProtocol(activity) && listener != null) {
            listener.onAgreed();
            return;
        }
        Log.i("LYSDK", "show protocol");
        // Only one dialog is shown at a time; the newest listener replaces the old one and is
        // notified when agreement happens.
        if (isShowing) {
            dialog.listener = listener;
            return;
        }
        SDKParams sdkParams = doSDKParams(activity);
        // Each URL gets the channel and package appended, e.g. base BASE, channel 5 and package
        // com.game give BASE?channelId=5&packageName=com.game.
        String protocolUrl = sdkParams.getString("LY_PROTOCOL_URL") + "?channelId=" + LYSDK.getInstance().getCurrChannel() + "&packageName=" + activity.getPackageName();
        String userUrl = sdkParams.getString("LY_USER_URL") + "?channelId=" + LYSDK.getInstance().getCurrChannel() + "&packageName=" + activity.getPackageName();
        String childRuleUrl = sdkParams.getString("LY_CHILD_RULE_URL") + "?channelId=" + LYSDK.getInstance().getCurrChannel() + "&packageName=" + activity.getPackageName();
        // A missing protocol or user URL counts as agreement; the child rule URL is not checked.
        if (SDKTools.isNullOrEmpty(sdkParams.getString("LY_PROTOCOL_URL"))) {
            if (listener != null) {
                listener.onAgreed();
            }
            return;
        }
        if (SDKTools.isNullOrEmpty(sdkParams.getString("LY_USER_URL"))) {
            if (listener != null) {
                listener.onAgreed();
            }
            return;
        }
        LYProtocolDialog dialog = new LYProtocolDialog(activity, protocolUrl, userUrl, childRuleUrl, ResourceHelper.getIdentifier(activity, "R.style.ly_permission_dialog"));
        LYProtocolDialog.dialog = dialog;
        dialog.mustCheck = mustCheck;
        dialog.listener = listener;
        dialog.doShow();
        // The visible window is the inner AlertDialog, so its dismissal resets the flag
        dialog.ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isShowing = false;
            }
        });
        // Set only after doShow returns, so the dismiss listener above clears it when the
        // AlertDialog closes.
        isShowing = true;
    }

    @Override
    public void dismiss() {
        if (ad != null) {
            try {
                ad.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存协议同意状态
     *
     * @param isProtocol true or false
     */
    public static void saveIsProtocol(Context context, boolean isProtocol) {
        // commit writes synchronously, so getIsProtocol sees the new value as soon as this
        // returns.
        SharedPreferences sp = context.getSharedPreferences("lyprotocol", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("protocolstate", isProtocol);
        editor.commit();
    }

    public static boolean getIsProtocol(Context context) {
        // A null context, or a value never saved, reads as not agreed.
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("lyprotocol", Context.MODE_PRIVATE);
        return sp.getBoolean("protocolstate", false);
    }

    public static SDKParams doSDKParams(Context context) {
        // The properties asset is read again on every call; its keys are the LY_*_URL names used
        // by showDialog.
        Map<String, String> maps = SDKTools.getAssetPropConfig(context, "ly_protocol_config.properties");
        return new SDKParams(maps);
    }
}
