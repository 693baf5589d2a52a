/*
 * Hosts the real-name web page. A static starter launches it for result with
 * REALNAME_ACTIVITY_REQUEST_CODE and records, in static fields, whether back is blocked and which
 * flow started it. onCreate loads LYRatingSystemConfig.realNamePageUrl into a BBSView and fixes
 * the result code up front, so the caller gets a result even when the activity finishes at once.
 * The BaseActivity UI hooks are all no-ops in this activity.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ly.sdk.log.Log;
import com.ly.sdk.rating.LYRatingSystem;
import com.ly.sdk.rating.LYRatingSystemConfig;

public class RealNameActivity extends BaseActivity {


    /**
     * Static so the starter can hand values to the new instance without Intent extras. Each launch
     * overwrites them, including for an instance already on screen.
     */
    private static boolean mBanBackKey;
    private static int mType;


    public static void startRealNameActivity(Activity context,boolean banBackKey){
        context.startActivityForResult(new Intent(context, RealNameActivity.class), LYRatingSystem.REALNAME_ACTIVITY_REQUEST_CODE);
        mBanBackKey = banBackKey;
        // Resetting to 0 keeps a previous pay launch's type from carrying over into this one.
        mType = 0;
    }

    public static void startRealNameActivity(Activity context,boolean banBackKey,int type){
        context.startActivityForResult(new Intent(context, RealNameActivity.class), LYRatingSystem.REALNAME_ACTIVITY_REQUEST_CODE);
        mType = type;
        mBanBackKey = banBackKey;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("LYSDK", "realNamePageUrl = " + LYRatingSystemConfig.realNamePageUrl );
        BBSView view = new BBSView(this, LYRatingSystemConfig.realNamePageUrl, WebTypeEnum.REALNAME_VIEW_ID.getValue());
        setContentView(view);

        Intent intent = new Intent();
        setResult(LYRatingSystem.REALNAME_ACTIVITY_RESULT_CODE, intent.putExtra("from", "RealNameActivity"));
        // Pay launches get REALNAME_ACTIVITY_RESULT_CODE_PAY and every other type gets
        // REALNAME_ACTIVITY_RESULT_CODE. Both carry the extra from=RealNameActivity.
        if(mType == LYRatingSystem.START_REALNAME_ACTIVITY_BY_PAY){
            setResult(LYRatingSystem.REALNAME_ACTIVITY_RESULT_CODE_PAY, intent.putExtra("from", "RealNameActivity"));
        }else{
            setResult(LYRatingSystem.REALNAME_ACTIVITY_RESULT_CODE, intent.putExtra("from", "RealNameActivity"));
        }

        // An empty or null URL ends the activity at once, but the result set above still reaches
        // the caller.
        if (TextUtils.isEmpty(LYRatingSystemConfig.realNamePageUrl)){
            Log.e("LYSDK", "realNamePageUrl is empty");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Log.i("LYSDK", " onBackPressed mBanBackKey = " + mBanBackKey);
        // While blocked, back is only logged, so the back key never closes the page.
        if (mBanBackKey){
            Log.i("LYSDK", "BanBackKey onBackPressed ");
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void showTitleBar(boolean visible) {
    }

    @Override
    public void showMenuItems(int type, int visible) {

    }

    @Override
    public void showMenuDeal(int type, int visible) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showBottomBar(boolean visible) {
    }

    @Override
    public void showTitileCloseButton(boolean visible) {

    }

    @Override
    public void pushViewToStack(BaseView v) {

    }

    @Override
    public void setTitleStep1Content(String step1Content) {

    }

    @Override
    public void popViewFromStack() {

    }

    @Override
    public void popViewFromStackWithUpdatedContent() {

    }

    @Override
    public void setTitleStep2Content(String step2Content) {

    }

    @Override
    public void showTitleSteps(int showStep1, int showStep2) {

    }

    @Override
    public void setTitleDesc(int step, String desc) {

    }

    @Override
    public void showLogoBar(int idShow) {

    }

    @Override
    public void showWaitingDialog() {

    }

    @Override
    public void cancelWaitingDialog() {

    }
}
