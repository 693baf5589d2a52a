/*
 * Presents a non-cancelable dialog that shows the bundled asset page in a RealNameWebView and
 * reports to the caller through WarnCallBackInterface with SUCCESS or CANCEL. onCreate, which
 * Dialog calls when it is first shown, replaces the content set in the constructor with a fresh
 * web view. That web view keeps this dialog and dismisses it when the page reports result "1".
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ly.sdk.log.Log;

public class RealNameDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private Button  okBtn;
    private Button  cancelBtn;
    private WarnCallBackInterface callBack;

    /**
     * Starts false, so back dismisses the dialog until this is set true.
     */
    private static boolean mBanBackKey;
    private static FinishCallBack mFinishCallBack;

    public static void startRealNameDialog(Activity context, boolean banBackKey,FinishCallBack callBack){
    }

    public RealNameDialog(Activity context , WarnCallBackInterface callBack) {
        super(context);
        //去标题
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must run before any setContentView, which initView performs next.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置点击对话框外部不会关闭对话框
        this.setCancelable(false);
        this.mActivity = context;
        this.callBack = callBack;
        initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        try {
            RealNameWebView view = new RealNameWebView(this,"file:///android_asset/jsdemo.html",WebTypeEnum.REALNAME_VIEW_ID.getValue());
            setContentView(view);
        } catch (Exception e) {
            Log.e("LYSDK", "UI hava a problem");
            // A failure while building the view reports CANCEL with the message as accountStr.
            // This happens inside the constructor, before the caller holds the dialog.
            callBack.call(ActivateStatus.CANCEL, "UI hava a problem");
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched to statuses by resource name, and both statuses pass a null
        // accountStr.
        if (v.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_ok")) {
            callBack.call(ActivateStatus.SUCCESS,null);
            dismiss();

        } else if(v.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_cancel")){
            callBack.call(ActivateStatus.CANCEL,null);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("LYSDK", "RealNameActivity");
        RealNameWebView view = new RealNameWebView(this,"file:///android_asset/jsdemo.html",WebTypeEnum.REALNAME_VIEW_ID.getValue());
        setContentView(view);
    }

    @Override
    public void onBackPressed() {
        // When blocked, the back press is dropped and the dialog stays open.
        if (!mBanBackKey) {
            super.onBackPressed();
        }
    }

    /**
     * 回调函数
     */
    public interface WarnCallBackInterface {
        void call(ActivateStatus status, String accountStr);
    }

    /**
     * 激活帐号的状态
     */
    public enum ActivateStatus {
        SUCCESS, // 成功
        CANCEL // 取消
    }

    public interface FinishCallBack {
        void onRealNamePageFinish();
    }
}
