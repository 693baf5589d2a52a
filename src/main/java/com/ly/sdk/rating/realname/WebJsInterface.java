/*
 * Bridges JavaScript on a web page to native code. The page calls the @JavascriptInterface
 * methods, and each one either posts a Message to the supplied Handler, tagged with a MESSAGE_TYPE
 * value in what, or finishes the activity. Because WebView runs these methods on its own
 * background thread, the Handler determines which thread does the real work.
 */
package com.ly.sdk.rating.realname;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.ly.sdk.log.Log;

public class WebJsInterface {

    /**
     * MESSAGE TYPE
     */
    public enum MESSAGE_TYPE {
        DEFAULT(0),
        QRCODELOGIN(1), //扫码登录
        REALNAME_ENVIRONMENT(2),//环境检测
        REALNAME_RESULT(3),//检测结果回调
        OPENACCOUNTMANNAGEVIEW(4),//打开账号管理界面
        VERKFICATIONCODE(5),//获取验证码
        REALNAMEAUTHENTICATION(6);//实名认证

        /**
         * Numeric code stored in Message.what; the receiving handler matches on these numbers, so
         * changing one breaks that mapping.
         */
        int value;

        MESSAGE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Handler handler;

    private BaseActivity activity;

    /**
     * Handler-only form: activity stays null, which makes callExitWeb do nothing.
     */
    public WebJsInterface(Handler handler) {
        this.handler = handler;
        activity = null;
    }

    public WebJsInterface(BaseActivity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    @JavascriptInterface
    public void callback(String account, String password, String clientOS) {
        Log.i("JS callback", "js call back executed");
        Message m = handler.obtainMessage();
        m.what = MESSAGE_TYPE.QRCODELOGIN.getValue();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("password", password);
        bundle.putString("clientOS", clientOS);
        m.setData(bundle);
        handler.sendMessage(m);
    }

    @JavascriptInterface
    public void callExitWeb(){
        Log.i("JS callExitWeb", "js call back executed");
        if (activity == null) {
            return;
        }
        // finish must run on the UI thread, not on the WebView bridge thread that invoked this
        // method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });

    }

    @JavascriptInterface
    public void callOpenAccountMannageView(){
        Log.i("JS", "callOpenAccountMannageView js call back executed: ");
        Log.i("JS callRealNameEnvironment", "js call back executed");
        Message m = handler.obtainMessage();
        m.what = MESSAGE_TYPE.OPENACCOUNTMANNAGEVIEW.getValue();
        handler.sendMessage(m);
    }

    @JavascriptInterface
    public void callRealNameEnvironment() {
        Log.i("JS callRealNameEnvironment", "js call back executed");
        Message m = handler.obtainMessage();
        m.what = MESSAGE_TYPE.REALNAME_ENVIRONMENT.getValue();  //handler标识
        handler.sendMessage(m);
    }

    @JavascriptInterface
    public void callRealNameBack(String obj) {
        Log.i("JS callRealNameBack", "js call back executed");
        Message m = handler.obtainMessage();
        // The page's result string travels as Message.obj, unparsed, with what 3.
        m.obj = obj;
        m.what = MESSAGE_TYPE.REALNAME_RESULT.getValue();  //handler标识
        handler.sendMessage(m);
    }


}
