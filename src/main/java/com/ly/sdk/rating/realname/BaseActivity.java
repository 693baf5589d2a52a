package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 实名等页面的基类：标题栏（标题与关闭按钮）、页面内容、底部栏（返回按钮），界面由代码构建。
 * The title bar, the close button and the bottom bar start hidden; the page shows what it
 * needs. The view stack, steps, menus, logo and waiting dialog belong to the page itself.
 */
public abstract class BaseActivity extends Activity {

    private LinearLayout titleBar;
    private TextView titleText;
    private Button closeButton;
    private FrameLayout contentLayout;
    private LinearLayout bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.WHITE);
        titleText = new TextView(this);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        titleBar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        closeButton = new Button(this);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(closeButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        contentLayout = new FrameLayout(this);
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        bottomBar = new LinearLayout(this);
        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.setBackgroundColor(Color.WHITE);
        Button backButton = new Button(this);
        backButton.setText("返回");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bottomBar.addView(backButton);
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        titleBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        super.setContentView(root);
    }

    /**
     * Puts the page's view between the title bar and the bottom bar.
     */
    @Override
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void showTitleBar(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showTitileCloseButton(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showBottomBar(boolean visible) {
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE for the title text
     * @param desc       the title; null shows none
     */
    public void setTitleDesc(int visibility, String desc) {
        titleText.setVisibility(visibility);
        titleText.setText(desc);
    }

    /**
     * Shows msg as a short toast; may be called from any thread.
     */
    public void showToastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public abstract void showMenuItems(int type, int visible);

    public abstract void showMenuDeal(int type, int visible);

    public abstract void pushViewToStack(BaseView v);

    public abstract void popViewFromStack();

    public abstract void popViewFromStackWithUpdatedContent();

    public abstract void setTitleStep1Content(String step1Content);

    public abstract void setTitleStep2Content(String step2Content);

    public abstract void showTitleSteps(int showStep1, int showStep2);

    public abstract void showLogoBar(int idShow);

    public abstract void showWaitingDialog();

    public abstract void cancelWaitingDialog();
}
