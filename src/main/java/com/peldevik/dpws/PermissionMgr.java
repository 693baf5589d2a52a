/*
 * Requests Android runtime permissions for MainActivity through EasyPermissions, tagging each
 * group with a request code that the activity's result handling can match. Three methods ask
 * directly for a fixed group when any member is missing. RequestPermisson either reports back at
 * once through onNoNeedRequestPermissions or asks with a rationale. checkPermission tests storage
 * with platform calls. The activity sits in a static field set by the constructor, so an instance
 * must be built before any method is used, and each new instance replaces the activity for all
 * instances.
 */
package com.peldevik.dpws;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class PermissionMgr{

    /**
     * Codes 100–104 are distinct so results can be told apart. The fields are static but not
     * final, so changing one at runtime affects every later request.
     */
    public static int DIRECT_REQUEST = 101;
    public static int NORMAL_REQUEST = 100;
    public static int MIC_REQUEST = 102;
    public static int PHONE_STATE_REQUEST = 103;
    public static int EXTERNAL_STORAGE_REQUEST = 104;

    /**
     * The default group mixes storage write with audio settings, and both are requested together
     * under DIRECT_REQUEST.
     */
    public String[] mPermissionParams = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.MODIFY_AUDIO_SETTINGS};

    public String[] mStoragePermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String[] mAUDIOPermissions =
            {
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.RECORD_AUDIO
            };

    private String[] mPhonePermissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Static even though it is set in the constructor, so every PermissionMgr shares the most
     * recent activity.
     */
    private static MainActivity mActivity;

    public PermissionMgr( MainActivity activity) {
        mActivity = activity;
    }


    public void RequestDefaultPermission(){
        boolean has = EasyPermissions.hasPermissions(mActivity, mPermissionParams);
        if(!has){
            // directRequestPermissions asks the system directly, without showing a rationale
            // first.
            PermissionHelper directRequest = PermissionHelper.newInstance(mActivity);
            directRequest.directRequestPermissions(DIRECT_REQUEST, mPermissionParams);
        }
    }

    /**
     * Asks for read and write storage under EXTERNAL_STORAGE_REQUEST when either is missing;
     * granted groups cause no call at all.
     */
    public void RequestStoragePermission(){
        boolean has = EasyPermissions.hasPermissions(mActivity, mStoragePermission);
        if(!has){
            PermissionHelper directRequest = PermissionHelper.newInstance(mActivity);
            directRequest.directRequestPermissions(EXTERNAL_STORAGE_REQUEST, mStoragePermission);
        }
    }

    /**
     * Asks for audio settings and recording under MIC_REQUEST when either is missing.
     */
    public  void ReqMicPermissions(){
        boolean has = EasyPermissions.hasPermissions(mActivity, mAUDIOPermissions);
        if(!has){
            PermissionHelper directRequest = PermissionHelper.newInstance(mActivity);
            directRequest.directRequestPermissions(MIC_REQUEST, mAUDIOPermissions);
        }
    }

    public void RequestPhoneStatePermission(){
        RequestPermisson(mPhonePermissions, "需要读取手机状态权限", PHONE_STATE_REQUEST);
    }

    /**
     * There are three outcomes: all granted calls onNoNeedRequestPermissions(req_id)
     * synchronously; an earlier denial goes to ShowPermissionDesc; otherwise EasyPermissions shows
     * desc as the rationale and requests with req_id.
     */
    public void RequestPermisson(String[] permissions,String desc,int req_id){
        boolean has = EasyPermissions.hasPermissions(mActivity, permissions);
        if(has){
            Log.d("PermissionMgr","hasPermissions");
            mActivity.onNoNeedRequestPermissions(req_id);
        }else{
            Log.d("PermissionMgr","permisson request");
            if(EasyPermissions.somePermissionDenied(mActivity,permissions)){
                ShowPermissionDesc();
            }else{
                // The grant or refusal arrives later in the activity's permission result callback
                // under req_id, not as a return value.
                EasyPermissions.requestPermissions(mActivity, desc, req_id, permissions);
            }
        }
    }


    public void ShowPermissionDesc(){
    }

    public void ShowDirectSettingDialog(){
    }


    /**
     * Returns true below Android M, where permissions are fixed at install, and also when both
     * storage permissions are already granted.
     */
    public Boolean checkPermission(){
        boolean bRet=true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // A true rationale flag means the user denied write access earlier; the method then
            // returns false without checking read access or requesting anything.
            if(mActivity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                return false;
            }
            // Both checks run, so bRet is false if either read or write is missing.
            if(mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                bRet=false;
            }
            if(mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                bRet=false;
            }

            Log.i("读写权限获取"," ： "+bRet);
            if(!bRet){
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Uses DIRECT_REQUEST, the same code as RequestDefaultPermission, so the activity
                // sees both results under one code.
                mActivity.requestPermissions(permissions, PermissionMgr.DIRECT_REQUEST);
            }
        }
        // Reports the state before any request; a grant made in response arrives later through the
        // activity callback.
        return bRet;
    }

}
