/*
 * Stand-in for the channel SDK's entry (outside code, not available here): sign-in with a local
 * account, billing that answers "unpaid", the exit dialog and the role data. The account id is
 * made once and kept in the remembered activity's preferences; every login gives a new token.
 */
package com.supersdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;
import java.util.UUID;

public class SuperHelper {
    private static final String PREFS_NAME = "supersdk_account";
    private static final String KEY_USER_ID = "super_user_id";

    private static SuperHelper instance;

    private Activity activity;
    private LogoutListen logoutListen;
    private GameInfor gameInfor;
    private boolean payAnswer = false;
    private boolean nextAnswerLeftOpen = false;
    private String loginAnswerForTest;

    public static synchronized SuperHelper geApi() {
        if (instance == null) {
            instance = new SuperHelper();
        }
        return instance;
    }

    public void activity_creat(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public void activity_start() {
    }

    public void activity_restart() {
    }

    public void activity_resume() {
    }

    public void activity_pause() {
    }

    public void activity_stop() {
    }

    public void activity_destroy() {
    }

    public void activity_newIntent(Intent intent) {
    }

    public void activity_Result(int requestCode, int resultCode, Intent data) {
    }

    public void activity_configurationChanged(Configuration newConfig) {
    }

    public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void activity_save_instance_state(Bundle outState) {
    }

    public void activity_restore_instance_state(Bundle savedInstanceState) {
    }

    public void register_logoutListen(LogoutListen listen) {
        this.logoutListen = listen;
    }

    /**
     * Signs in with the local account. Fails when activity_creat was never called (there is no
     * place to keep the account).
     */
    public void login(LoginListen listen) {
        if (activity == null) {
            listen.login_defeat("activity_creat was not called");
            return;
        }
        if (nextAnswerLeftOpen) {
            nextAnswerLeftOpen = false;
            return;
        }
        if (loginAnswerForTest != null) {
            String answer = loginAnswerForTest;
            loginAnswerForTest = null;
            if (answer.isEmpty()) {
                listen.login_defeat("login failed");
            } else {
                listen.login_success(answer);
            }
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = String.valueOf(10000000 + new Random().nextInt(90000000));
            prefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        try {
            JSONObject account = new JSONObject();
            account.put("super_user_id", userId);
            account.put("token", UUID.randomUUID().toString().replace("-", ""));
            // The local account counts as real-name checked, born 2000-01-01 (an adult).
            account.put("auth", 1);
            account.put("birthday", "2000-01-01");
            listen.login_success(account.toString());
        } catch (JSONException e) {
            listen.defeat(e.toString());
        }
    }

    /** The player leaves the channel's next page (login or pay) open: it is never answered. */
    public void leaveNextAnswerOpen() {
        nextAnswerLeftOpen = true;
    }

    /** Only tests call this: the next login answers this account JSON, or fails when it is "". */
    public void setLoginAnswerForTest(String json) {
        loginAnswerForTest = json;
    }

    /** Tells the registered logout listener. */
    public void logout() {
        if (logoutListen != null) {
            logoutListen.logout_success("");
        }
    }

    /**
     * Answers "unpaid" (pay_defeat) unless a test made it answer paid.
     */
    public void pay(SupersdkPay pay, PayListen listen) {
        if (nextAnswerLeftOpen) {
            nextAnswerLeftOpen = false;
            return;
        }
        if (!payAnswer) {
            listen.pay_defeat("unpaid");
            return;
        }
        try {
            JSONObject order = new JSONObject();
            order.put("game_order_sn", pay.getGame_order_sn());
            order.put("money", pay.getMoney());
            listen.pay_success(order.toString());
        } catch (JSONException e) {
            listen.defeat(e.toString());
        }
    }

    /** Only tests call this: makes pay answer paid (true) or unpaid (false, the default). */
    public void setPayAnswerForTest(boolean paid) {
        payAnswer = paid;
    }

    /** Asks the player to confirm leaving the game; without an activity it counts as cancelled. */
    public void EndGame(final LogoutGameListen listen) {
        final Activity shown = activity;
        if (shown == null) {
            listen.cancel();
            return;
        }
        shown.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(shown)
                        .setMessage("确定退出游戏吗？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listen.confirm();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listen.cancel();
                            }
                        })
                        .show();
            }
        });
    }

    /** Keeps the role data. */
    public void setData(GameInfor gameInfor, GameInforListen listen) {
        this.gameInfor = gameInfor;
        listen.game_info_success("");
    }

    /** The role data last handed to setData, or null. */
    public GameInfor lastGameInfor() {
        return gameInfor;
    }
}
