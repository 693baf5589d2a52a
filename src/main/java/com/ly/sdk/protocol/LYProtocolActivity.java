package com.ly.sdk.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.sdk.log.Log;

/**
 * 协议页：标题 + 显示协议地址的 WebView，界面在代码里搭建
 */
public class LYProtocolActivity extends Activity {

    private static final String EXTRA_URL = "ly_protocol_url";
    private static final String EXTRA_TITLE = "ly_protocol_title";

    public static void showProtocol(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, LYProtocolActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        Log.i("LYSDK", "show protocol page: " + title + " " + url);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WebView webView = new WebView(this);
        // Links open inside the page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
