/*
 * Shows a modal warning to a guest or minor player that the user cannot close by tapping outside
 * or pressing back, and reports the user's choice through WarnCallBackInterface. Each constructor
 * sets up the window, stores the callback and a mode, then calls initView. initView picks the
 * message and the visible buttons from that mode and from LYUser settings. A button click in
 * onClick, or a failure while building the view, ends in a callback call followed by dismiss.
 * SUCCESS comes only from the OK button.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.LYRatingText;

public class WarnDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;

    private boolean enforce = false; //强制验证
    /**
     * Mode that initView switches on, one of the five constants below. A value matching none of
     * them leaves content empty, so the text view shows nothing while both buttons stay visible.
     */
    private int type = LOGIN_GAME_TOURIST;
    private String content = "";

    /**
     * Mode values 0 to 4 are passed to the second constructor; the first constructor always uses
     * LOGIN_GAME_TOURIST.
     */
    public static final int LOGIN_GAME_TOURIST = 0;
    public static final int EXIT_GAME_TOURIST_TIMEOUT = 1;
    public static final int EXIT_GAME_NOAGE_TIMEOUT = 2;
    public static final int EXIT_GAME_NOAGE_TIME_LIMIT = 3;
    public static final int EXIT_GAME_TOURIST_TIME_TIP = 4;
    private Button okBtn;
    private Button cancelBtn;
    private WarnCallBackInterface callBack;

    public WarnDialog(Activity ctx, boolean enforce, WarnCallBackInterface callBack) {
        super(ctx);
        // The window is configured before initView because requestWindowFeature must run before
        // setContentView, which initView calls; the transparent background leaves only the
        // inflated layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);//不可点击屏幕外或物理返回按键关闭
        this.mActivity = ctx;
        this.callBack = callBack;
        this.enforce = enforce;
        this.type = LOGIN_GAME_TOURIST;
        initView(ctx);
    }

    /**
     * Mode-driven variant: enforce is fixed to false here, so the cancel button always stays
     * visible and only its label may change per mode.
     */
    public WarnDialog(Activity ctx, int type, WarnCallBackInterface callBack) {
        super(ctx);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);//不可点击屏幕外或物理返回按键关闭
        this.mActivity = ctx;
        this.callBack = callBack;
        this.enforce = false;
        this.type = type;
        initView(ctx);
    }

    /**
     * Builds the dialog from the ly_warning_dialog_view layout, resolving every id by name through
     * ResUtil, and fills content from the mode. Any exception here, such as a missing resource id,
     * is caught: the caller gets CANCEL with a message and the dialog is dismissed, so callers
     * must be ready for the callback to fire during construction, before show.
     */
    private void initView(Context ctx) {
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        try {
            View view = mInflater.inflate(ResUtil.getLayoutId(ctx, "ly_warning_dialog_view"), null);
            setContentView(view);
            TextView contenttv = (TextView) view.findViewById(ResUtil.getId(ctx, "ly_warn_dialog_view_content"));
            okBtn = (Button) view.findViewById(ResUtil.getId(ctx, "ly_warn_dialog_view_ok"));
            okBtn.setOnClickListener(this);
            cancelBtn = (Button) view.findViewById(ResUtil.getId(ctx, "ly_warn_dialog_view_cancel"));
            cancelBtn.setOnClickListener(this);
            // Enforced mode removes the only way to decline, so the user can answer only with OK,
            // which gives SUCCESS.
            if (enforce) {
                cancelBtn.setVisibility(View.GONE);
            }
            if (type == LOGIN_GAME_TOURIST) {
                content = getContent(LYRatingText.touristLoginTip, ResUtil.getStringId(ctx, "ly_warn_content"));
            } else if (type == EXIT_GAME_TOURIST_TIMEOUT) {
                // Active wording keeps OK visible when the game limit type is 1 or the
                // realNameRegister feature is on; otherwise OK is hidden and cancel is the only
                // button. Example: limit type 0 with no realNameRegister hides OK and shows the
                // passive text, so any click returns CANCEL.
                if (LYUser.getInstance().supportGameLimmitType() == 1 || LYUser.getInstance().isSupport("realNameRegister")) {
                    content = getContent(LYRatingText.touristAddictLimitActiveTip,
                            ResUtil.getStringId(ctx, "ly_warn_exit_game_realname_page"));
                } else {
                    okBtn.setVisibility(View.GONE);
                    content = getContent(LYRatingText.touristAddictLimitPassiveTip,
                            ResUtil.getStringId(ctx, "ly_warn_exit_game_channel"));
                }

                cancelBtn.setText(ResUtil.getStringId(ctx, "ly_warn_btn_text_logoutgame"));
            } else if(type == EXIT_GAME_TOURIST_TIME_TIP) {
                Log.i("LYSDK", "EXIT_GAME_TOURIST_TIME_TIP");
                if (LYUser.getInstance().supportGameLimmitType() == 1 || LYUser.getInstance().isSupport("realNameRegister")) {
                    content = getContent(LYRatingText.touristPreAddictActiveTip,
                            ResUtil.getStringId(ctx, "ly_warn_exittip_game_realname_page"));
                } else {
                    okBtn.setVisibility(View.GONE);
                    content = getContent(LYRatingText.touristPreAddictPassiveTip,
                            ResUtil.getStringId(ctx, "ly_warn_exittip_game_channel"));
                }
                cancelBtn.setText(ResUtil.getStringId(ctx, "ly_contiue_game"));

            } else if (type == EXIT_GAME_NOAGE_TIME_LIMIT) {
                // Minor-player limits never offer OK, so the only outcome is CANCEL from the
                // cancel button, relabeled with ly_warn_btn_text_logoutgame.
                okBtn.setVisibility(View.GONE);
                content = getContent(LYRatingText.juvenilesClockAddictLimitTip,
                        ResUtil.getStringId(ctx, "ly_warn_content_nonage_timelimit"));

                cancelBtn.setText(ResUtil.getStringId(ctx, "ly_warn_btn_text_logoutgame"));
            } else if (type == EXIT_GAME_NOAGE_TIMEOUT) {
                okBtn.setVisibility(View.GONE);
                content = getContent(LYRatingText.juvenilesSecondsAddictLimitTip,
                        ResUtil.getStringId(ctx, "ly_warn_content_nonage"));

                cancelBtn.setText(ResUtil.getStringId(ctx, "ly_warn_btn_text_logoutgame"));
            }

            // content is parsed as HTML, so configured tips from LYRatingText may carry markup.
            contenttv.setText(Html.fromHtml(content));
        } catch (Exception e) {
            Log.e("LYSDK", "UI hava a problem " + e.getMessage());
            callBack.call(ActivateStatus.CANCEL, "UI hava a problem");
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name on each click rather than kept in fields, and any other
        // clicked view is ignored. The callback fires before dismiss, so it runs while the dialog
        // is still showing.
        if (v.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_ok")) {
            callBack.call(ActivateStatus.SUCCESS, null);
            dismiss();
        } else if (v.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_cancel")) {
            callBack.call(ActivateStatus.CANCEL, null);
            dismiss();
        }

    }

    /**
     * Returns the configured text when it is non-empty; null or "" falls back to the string
     * resource defvalue, read through the owning activity.
     */
    private String getContent(String config, int defvalue) {
        if(TextUtils.isEmpty(config)) {
            return mActivity.getString(defvalue);
        }  else {
            return config;
        }
    } 


    public interface WarnCallBackInterface {
        public void call(ActivateStatus status, String msg);
    }

    public enum ActivateStatus {
        SUCCESS, CANCEL
    }
}
