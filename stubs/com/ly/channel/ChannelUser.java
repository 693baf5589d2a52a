/*
 * Stand-in for a channel's sign-in plugin of the game SDK (outside code, not available here): a
 * channel with local accounts. Made by PluginFactory (plugin type 1) with the game's activity, it
 * reports the SDK's init done. login signs in at once with the account made once and kept in
 * preferences (a new token each login) and hands the user info {"userID","username","token",
 * "adId"} to LYSDK.onLoginResult; the account center offers a switch to another account
 * (LYSDK.onSwitchAccount); logout goes to LYSDK.onLogout. It has no exit dialog of its own, no
 * servicer, no web view and no OAID, and leaves real-name and play-time limits to the SDK's own
 * pages (limit type 1). Every call is printed ("ChannelUser <call> …").
 */
package com.ly.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ly.sdk.IUser;
import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.IServiceMsgListener;
import com.ly.sdk.protocol.IPrivacySettingListener;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class ChannelUser implements IUser {
    private static final List<String> SUPPORTED = Arrays.asList("login", "loginCustom", "switchLogin", "logout",
            "showAccountCenter", "submitExtraData", "postGiftCode", "realNameRegister", "queryAntiAddiction",
            "queryServiceMessage", "showPrivacySetting", "queryRealNameInfo");
    /** The role data the game handed over last (submitExtraData). */
    private static UserExtraData roleData;

    private final Activity activity;

    public ChannelUser(Activity activity) {
        this.activity = activity;
        System.out.println("ChannelUser init");
        LYSDK.getInstance().onResult(1, "init success");
    }

    public static UserExtraData roleData() {
        return roleData;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return SUPPORTED.contains(methodName);
    }

    @Override
    public void login() {
        String json = userInfo(account(false));
        System.out.println("ChannelUser login " + json);
        LYSDK.getInstance().onLoginResult(json);
    }

    @Override
    public void loginCustom(String customData) {
        login();
    }

    /** Signs in with another account, which is kept from now on. */
    @Override
    public void switchLogin() {
        String json = userInfo(account(true));
        System.out.println("ChannelUser switchLogin " + json);
        LYSDK.getInstance().onSwitchAccount(json);
    }

    /** The account center: the account and a button to switch to another one. */
    @Override
    public void showAccountCenter() {
        System.out.println("ChannelUser showAccountCenter");
        new AlertDialog.Builder(activity)
                .setTitle("账号中心")
                .setMessage("当前账号：" + account(false))
                .setPositiveButton("切换账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchLogin();
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }

    @Override
    public void logout() {
        System.out.println("ChannelUser logout");
        LYSDK.getInstance().onLogout();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        System.out.println("ChannelUser submitExtraData " + extraData);
        roleData = extraData;
    }

    /** No exit dialog of its own: the SDK's exit code. */
    @Override
    public void exit() {
        System.out.println("ChannelUser exit");
        LYSDK.getInstance().onExit(36);
    }

    @Override
    public void postGiftCode(String giftCode) {
        System.out.println("ChannelUser postGiftCode " + giftCode);
    }

    /** Real-name registration is the SDK's own page. */
    @Override
    public void realNameRegister() {
        System.out.println("ChannelUser realNameRegister");
        RealNameActivity.startRealNameActivity(activity, false);
    }

    /** Answers what the SDK server said about the signed-in user (unregistered when nothing). */
    @Override
    public void queryAntiAddiction() {
        UToken token = LYSDK.getInstance().getUToken();
        LRealNameInfo info = token != null && token.getRealNameInfo() != null ? token.getRealNameInfo()
                : new LRealNameInfo(false, -1);
        System.out.println("ChannelUser queryAntiAddiction " + info);
        LYSDK.getInstance().onRealNameResult(info);
    }

    @Override
    public void queryServiceMessage(IServiceMsgListener listener) {
        System.out.println("ChannelUser queryServiceMessage: no messages");
    }

    @Override
    public void showWebViewWithUrl(Activity activity, String url, ICloseCallback closeCallback) {
        System.out.println("ChannelUser showWebViewWithUrl " + url + ": not supported");
    }

    /** 1: real-name and play-time limits are the SDK's own pages. */
    @Override
    public int supportGameLimmitType() {
        return 1;
    }

    /** Real-name info stays with the SDK server: nothing to report. */
    @Override
    public void queryRealNameInfo() {
        System.out.println("ChannelUser queryRealNameInfo: none kept by the channel");
    }

    /** Accounts made here come from no ad campaign. */
    @Override
    public String getReferrer() {
        return "organic";
    }

    @Override
    public void showServicer() {
        System.out.println("ChannelUser showServicer: not supported");
        Toast.makeText(activity, "渠道客服暂未开放", Toast.LENGTH_SHORT).show();
    }

    /** The privacy setting: the SDK's protocol dialog, to read again. */
    @Override
    public void showPrivacySetting(IPrivacySettingListener listener) {
        System.out.println("ChannelUser showPrivacySetting");
        LYProtocolDialog.showDialog(activity, true, null);
    }

    @Override
    public String getOAIDParams() {
        return "";
    }

    /** The kept account id, made on first use; another one when switching. */
    private String account(boolean other) {
        SharedPreferences prefs = activity.getSharedPreferences("ly_channel_user", Context.MODE_PRIVATE);
        String id = prefs.getString("account_id", null);
        if (id == null || other) {
            id = String.valueOf(100000000 + new Random().nextInt(900000000));
            prefs.edit().putString("account_id", id).commit();
        }
        return id;
    }

    private String userInfo(String accountId) {
        try {
            return new JSONObject()
                    .put("userID", accountId)
                    .put("username", "player" + accountId.substring(accountId.length() - 4))
                    .put("token", UUID.randomUUID().toString())
                    .put("adId", getReferrer())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
