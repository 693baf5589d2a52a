/*
 * Builds the web view used by the real-name screens. The constructor inflates the ly_bbs_view
 * layout against the SDK's current activity, tunes WebSettings by page type, installs a JavaScript
 * bridge named JsAndroid, and loads the URL if a network is up. Page scripts talk back through
 * WebJsInterface, which posts messages to a main-looper Handler. That handler either answers with
 * user and device context by calling the page's setup function, or dismisses the owning dialog
 * when the page reports result "1". Links stay inside the view only for the starting URL's host.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.GUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameWebView extends BaseView {

    private Dialog mDialog;
    private String mUrl;
    public  WebView webview;
    public  ProgressBar progressBar;
    private Activity mActivity;
    LayoutInflater inflater;
    /**
     * Overwritten in the constructor with the display's height in pixels, e.g. 2340 on a 1080 by
     * 2340 screen.
     */
    private int windowHeight = 1300;
    private boolean isCancelDialog = false;

    //接受web端的参数
    private Handler hander = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_ENVIRONMENT.getValue()) {
                getRealNameEnvironment();
            }
            else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_RESULT.getValue()) {

                Log.i("LYSDK", "js REALNAME_RESULT = " + msg.obj.toString());
                // Only the exact string "1" closes the dialog; any other value, e.g. "0", is only
                // logged. msg.obj has to be non-null, or the toString above throws.
                if("1".equals(msg.obj.toString())){
                    Log.i("LYSDK", "js REALNAME_RESULT finish Activity");
                    mDialog.dismiss();
                }
            }else if(msg.what == WebJsInterface.MESSAGE_TYPE.REALNAMEAUTHENTICATION.getValue()){

                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    json.optString("a");
                    json.optString("b");
                    json.optString("c");
                    json.optString("d");
                } catch (Exception e) {
                }
            }
            else if (msg.what ==WebJsInterface.MESSAGE_TYPE.VERKFICATIONCODE.getValue()){

            }

        }
    };

    public RealNameWebView(Dialog dialog, String url, int type) {
        // The layout id is looked up by name through the application's resources, while BaseView
        // gets the SDK's current activity as its context.
        super(LYSDK.getInstance().getContext(), ResUtil.getLayoutId(LYSDK.getInstance().getApplication(),"ly_bbs_view"));
        mDialog = dialog;
        // This is the SDK's current activity, not the dialog passed in; tel: and external-link
        // intents are started from it.
        mActivity = LYSDK.getInstance().getContext();
        mUrl = url;
        inflater = LayoutInflater.from(getContext());
        Log.i("LYSDK", "RealNameActivity");
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // getMetrics reports the usable display height, which can exclude system bars.
        windowHeight = outMetrics.heightPixels;

        webview =(WebView) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_webview"));
        webview.setBackgroundColor(Color.parseColor("#fff2ebdc"));

        if(WebTypeEnum.BBS_VIEW_ID.getValue() == type || WebTypeEnum.WEIXIN_STORE_VIEW_ID.getValue() == type){
            progressBar =(ProgressBar) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_pbar"));
        }else {
            progressBar =(ProgressBar) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_pbar"));
        }
        webview.requestFocus();

        // The user-center type gets DOM storage, third-party cookies, mixed content blocked and no
        // caching, and has three JavaScript interfaces removed by name. Every other type gets zoom
        // controls, wide viewport and content access instead.
        if(type == WebTypeEnum.USER_CENTRY_VIEW_ID.getValue()){

            String cacheDirPath = LYSDK.getInstance().getContext().getFilesDir().getAbsolutePath() + "/TapTapForumWebCache";
            CookieSyncManager.createInstance(LYSDK.getInstance().getContext());
            webview.getSettings().setDomStorageEnabled(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview,true);
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webview.getSettings().setAppCacheEnabled(false);
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setSupportMultipleWindows(true);

            webview.getSettings().setAppCachePath(cacheDirPath);
            webview.isHardwareAccelerated();
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
        }else{
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setAllowContentAccess(true);

        }

        // These settings apply to every type. JsAndroid is added after the removals above, so it
        // is not affected by them.
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.addJavascriptInterface(new WebJsInterface(hander), "JsAndroid");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                if (url.contains(Global.WEB_BUTTOM_TOOLSBAR)
                        || url.contains(Global.KEFU_WEB_BUTTOM_TOOLSBAR)
                        || url.contains(Global.KEFU2_WEB_BUTTOM_TOOLSBAR)
                        || url.contains(Global.WEB_BUTTOM_TOOLSBAR2)
                        || url.contains(Global.KEFU_WEB_BUTTOM_TOOLSBAR2)
                        || url.contains(Global.KEFU2_WEB_BUTTOM_TOOLSBAR2)
                        || type == WebTypeEnum.BBS_VIEW_ID.getValue() || type == WebTypeEnum.REALNAME_VIEW_ID.getValue()) {

                } else if ( type == WebTypeEnum.CHARGE_REALNAME_VIEW_ID.getValue() ) {

                }
                super.onPageFinished(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to an ACTION_VIEW intent. If starting it throws, control drops to
                // the final return false and the WebView tries the URL itself.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mActivity.startActivity(intent);
                        return true;
                    } catch (Exception ex) {

                    }
                }
                else if (url.startsWith("taptap:")) {
                    return true;
                } else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    // another site gets no JsAndroid bridge: it opens outside the view
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ex) {
                    }
                    return true;
                } else {

                    // Same-host links are loaded by hand so the current page URL can be sent as
                    // Referer; with no current URL the request goes without it. Returning true
                    // stops the WebView from loading the URL a second time.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    if (view.getUrl() != null) {
                        extraHeaders.put("Referer", view.getUrl());

                    }
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                return false;
            }


        });


        webview.setWebChromeClient(new ProgressWebChromeClient());
        // Without a connection, or with a null or empty URL, nothing is loaded, the view stays
        // blank and nothing retries.
        if(isNetworkConnected(getContext()) && mUrl  != null && !"".equals(mUrl)){

            webview.loadUrl(mUrl);
        }
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Installed by the constructor after progressBar and webview are set, which these callbacks
     * rely on.
     */
    class ProgressWebChromeClient extends WebChromeClient {

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The bar is made visible on every update and hidden only at 100, so a stalled load
            // leaves it showing.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);

            // Stretches the web view to fill its parent only when progress reports exactly 1; a
            // load that skips that value keeps its layout height.
            if (1 == progress) {
                ViewGroup.LayoutParams layoutParams = webview.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
                webview.setLayoutParams(layoutParams);
            }

            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, progress);
        }

    }


    /**
     * Any active network that is connected or still connecting counts as connected; no active
     * network returns false. getActiveNetworkInfo needs the network-state permission.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Runs on the main thread from the handler when the page asks for its environment.
     */
    public void getRealNameEnvironment() {


        Log.i("LYSDK", "getRealNameEnvironment == " );
        JSONObject object = new JSONObject();
        // A JSONException stops filling at the failing key; keys already put are still sent.
        try {
            object.put("userId", LYSDK.getInstance().getUToken().getUserID());
            object.put("deviceId", GUtils.getDeviceID(LYSDK.getInstance().getApplication()));
            object.put("channelId", LYSDK.getInstance().getCurrChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Produces e.g. javascript:setup({"userId":…,"deviceId":…,"channelId":…}). The page needs
        // a global setup function to receive it, and the callback below drops its return value.
        String call = "javascript:setup(" + object.toString() + ")";

        webview.evaluateJavascript(call, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }


}
