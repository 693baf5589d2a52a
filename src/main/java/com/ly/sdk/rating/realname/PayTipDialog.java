/*
 * Shows a non-cancelable tip dialog whose HTML text comes from the caller. Its single button, or
 * any failure while building the layout, runs the caller's callback and closes the dialog. The
 * constructor sets up the window first, then initView inflates the layout found by name through
 * ResUtil and wires the button back to onClick.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PayTipDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private TextView tipsTv;
    private Button loginGameBtn;
    private CallBackInterface callBack;

    public PayTipDialog(Activity context, String tipStr, PayTipDialog.CallBackInterface callBack){
        super(context);
        //去标题
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window setup has to come before initView, because requestWindowFeature only takes effect
        // before setContentView is called.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置点击对话框外部不会关闭对话框
        this.setCancelable(false);
        this.mActivity = context;
        this.callBack = callBack;
        initView(context, tipStr);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context, String tipStr) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        try {
            // ----------------初始化弹出框的按钮--------------------
            View view = mInflater.inflate(ResUtil.getLayoutId(context,"ly_pay_dialog_tips"), null);
            this.setContentView(view);

            loginGameBtn = (Button) view.findViewById(ResUtil.getId(context, "ly_logingame_bt"));
            loginGameBtn.setOnClickListener(this);

            tipsTv = (TextView) view.findViewById(ResUtil.getId(context, "ly_pay_dialog_tv"));
            tipsTv.setText(Html.fromHtml(tipStr));
        } catch (Exception e) {
            // Any failure lands here, including a layout or id name that ResUtil resolves to 0,
            // since findViewById then returns null. The callback then runs inside the constructor,
            // before the caller has even received the dialog.
            callBack.call();
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The id is resolved by name at click time and compared; only the login button is given
        // this listener.
        if (v.getId() == ResUtil.getId(getContext(), "ly_logingame_bt")) {
            callBack.call();
            dismiss();

        }
    }

    /**
     * 回调函数
     */
    public interface CallBackInterface {
        void call();
    }
}
