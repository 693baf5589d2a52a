package com.ly.sdk.rating.realname;

import android.app.Activity;

/**
 * 实名等页面的基类：页面里的 BBSView 通过它操作标题栏、关闭按钮、底部栏、提示、菜单、步骤、
 * 视图栈、logo 与等待框，各页面自行实现。
 */
public abstract class BaseActivity extends Activity {

    public abstract void showTitleBar(boolean visible);

    public abstract void showTitileCloseButton(boolean visible);

    public abstract void showBottomBar(boolean visible);

    /**
     * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE for the title text
     * @param desc       the title
     */
    public abstract void setTitleDesc(int visibility, String desc);

    public abstract void showToastMsg(String msg);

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
