/*
 * Hosts the Unity game and passes the activity's lifecycle, state-saving, result and permission
 * callbacks on to SuperHelper and LYSDKHelper, always after the superclass call. onCreate must run
 * first. It stores the activity and application context in static fields, registers a network
 * receiver, builds PermissionMgr and, once per process, LYSDKHelper. Most static methods read
 * these fields, so they either throw or return defaults before then. The static methods form a
 * bridge the game calls: they report device facts such as model, network type, carrier code,
 * screen offset and microphone state, or forward login, payment and event calls to LYSDKHelper.
 * Results go back to the game by UnitySendMessage to the _GameRoot object.
 */
package com.peldevik.dpws;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jtly.jtlyanalyticsV2.Point;
import com.ly.sdk.platform.LYPlatform;
import com.supersdk.presenter.SuperHelper;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the forwarding in
 * onRequestPermissionsResult ends in onPermissionsGranted or onPermissionsDenied on this activity.
 */
public class MainActivity extends UnityPlayerActivity implements EasyPermissions.PermissionCallbacks  {
	/**
	 * StorageIsOpen returns true only when both of these permissions are granted.
	 */
	private static String[] mSTORAGEPermissions = new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,};
	/**
	 * PhoneIsOpen checks this single permission.
	 */
	private static String[] mPhonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE,};
	/**
	 * Application context, set in onCreate. CheckPermission throws IllegalArgumentException while
	 * it is null, and the other static helpers dereference it directly.
	 */
	private static Context mContext;
	/**
	 * These strings are what GetNetWorkType hands back to the game as text, so renaming one
	 * changes what the game receives.
	 */
	private static final String NETWORN_NONE = "None";
	private static final String NETWORN_WIFI = "Wifi";
	private static final String NETWORN_2G = "2G";
	private static final String NETWORN_3G = "3G";
	private static final String NETWORN_4G = "4G";
	private static final String NETWORN_ETHERNET = "EtherNet";
	private static final String NETWORN_MOBILE = "Mobile";
	private static final String UnCon_WIFI = "NoConWifi";
	/**
	 * Static so it outlives a recreated activity. onCreate builds it only while it is null. The
	 * SDK wrappers below check it for null, but the lifecycle forwards do not.
	 */
	private static LYSDKHelper mLYSDKHelper;
	/**
	 * Created once in onCreate. CheckIsLdSimulator and UpdateApp return false while it is null.
	 */
	private static LDMgr mLDMgr;

	/**
	 * Rebuilt on every onCreate around the newest activity. The permission bridge methods call it
	 * without a null check.
	 */
	private static PermissionMgr mPermission;
	private NetWorkChangReceiver netWorkChangReceiver;
	/**
	 * Set only once the receiver is registered, so onDestroy unregisters only a receiver that was
	 * actually registered.
	 */
	private boolean isRegistered = false;

	private static MainActivity mActivity;

	/**
	 * Request code for the permission asked in ACEGetPermission. Its result comes back through
	 * onRequestPermissionsResult like any other request.
	 */
	private final int PermissionRequestCode = 100;
	private SuperHelper superHelper = null;

	static private long lastBack;
	public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;// 是否有凹槽

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// superHelper is assigned in onCreate, which the activity lifecycle always runs before
		// saving or restoring state.
		superHelper.activity_save_instance_state(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		superHelper.activity_restore_instance_state(savedInstanceState);
	}

	/**
	 * Set in onCreate; LoadBytes opens assets through it.
	 */
	private AssetManager assetManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the Point analytics with fixed arguments before any SDK helper is set up.
		Point.init(this, "GP", true, "3.0.2", "YOUR_GAME_ID");

		// The SuperHelper instance is fetched and told of creation before the rest of setup. Every
		// later lifecycle forward reuses it.
		superHelper = SuperHelper.geApi();
		superHelper.activity_creat(this, savedInstanceState);
		
		// A recreated activity takes the place of the earlier one, in PermissionMgr too and in
		// LYSDKHelper, which is built only once.
		mActivity = this;

		// A fresh PermissionMgr per creation, bound to the activity just stored.
		mPermission = new PermissionMgr(mActivity);

		// The application context is kept statically, rather than the activity, so static bridge
		// calls need no live activity.
		mContext = getApplicationContext();
		// Registers now; onDestroy unregisters through isRegistered.
		InitNetWorkReceiver();
		assetManager= getAssets();

		// Only the first creation in the process builds the helper and reports the open-game
		// event. A recreated activity skips this block, so the event fires once per process.
		if(mLYSDKHelper==null){
			Log.e("mainAtivity","--------mLYSDKHelper-------------------");
			mLYSDKHelper=LYSDKHelper.GetInstnce(mActivity);
			mLYSDKHelper.HandleOpenGameEvent();
		}
		// Unlike the block above, this runs on every creation and passes the current activity to
		// GetInstnce.
		LYSDKHelper.GetInstnce(mActivity).onCreate();
		if(mLDMgr==null)
		{
			mLDMgr=new LDMgr();
		}

		// Runs last, after mContext is set, because the permission check reads it.
		ACEGetPermission();
	}

	/**
	 * Requests GET_INSTALLED_APPS only when the device defines that permission with the dangerous
	 * base level, a system package owns it, and the app does not yet hold it. If the permission or
	 * its package is unknown, NameNotFoundException is swallowed and startup continues with no
	 * request.
	 */
	private void ACEGetPermission() {
		try {
			PackageManager pkgMgr = getPackageManager();

			PermissionInfo aec_per = pkgMgr.getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0);
			ApplicationInfo ai = getPackageManager().getApplicationInfo(aec_per.packageName, 0);
			// PROTECTION_MASK_BASE strips the flag bits, so a dangerous level that also carries
			// extra flags still compares equal to PROTECTION_DANGEROUS.
			if( aec_per != null
					&& (aec_per.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
					&& (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				if (ContextCompat.checkSelfPermission(mContext,"com.android.permission.GET_INSTALLED_APPS") != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{"com.android.permission.GET_INSTALLED_APPS"}, PermissionRequestCode);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams. On an
	 * IOException it logs and returns whatever bytes were gathered so far, possibly an empty
	 * array, and never returns null.
	 */
	private byte[] readtextbytes(InputStream p_in)
	{
		ByteArrayOutputStream l_baos=new ByteArrayOutputStream();
		byte[] l_buf=new byte[1024];
		int n=-1;
			try
			{
				while ((n=p_in.read(l_buf))!=-1)
				{
					l_baos.write(l_buf,0,n);
				}
				l_baos.close();
				p_in.close();
			}
			catch (IOException e)
			{
				Log.e("unity", e.getMessage());
			}
			return l_baos.toByteArray();
	}

	/**
	 * Reads an asset by path through the AssetManager set in onCreate. A missing asset makes open
	 * throw; the exception is logged and p_in stays null, so this returns null. Callers must
	 * therefore tell null apart from an empty array.
	 */
	public byte[] LoadBytes(String p_path)
	{
		InputStream p_in=null;
		try
		{
			p_in=assetManager.open(p_path);
		}
		catch (IOException e)
		{
			Log.e("unity", e.getMessage());
		}
		if(p_in==null)
		{
			Log.e("unity", "LoadBytes error!path: "+p_path);
			return null;
		}
		return readtextbytes(p_in);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every lifecycle forward calls super first, then SuperHelper, then LYSDKHelper, and
		// relies on onCreate having set both helpers.
		superHelper.activity_resume();
		mLYSDKHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		superHelper.activity_pause();
		mLYSDKHelper.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		superHelper.activity_newIntent(intent);
		mLYSDKHelper.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		superHelper.activity_destroy();
		mLYSDKHelper.onDestroy();
		// Unregistering a receiver that was never registered would throw, hence the flag.
		if(isRegistered) {
			unregisterReceiver(netWorkChangReceiver);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		superHelper.activity_start();
		mLYSDKHelper.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		superHelper.activity_restart();
		mLYSDKHelper.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		superHelper.activity_stop();
		mLYSDKHelper.onStop();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes only the back key's down event and tells the game, so nothing else handles that
		// press. The up event still goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			UnityPlayer.UnitySendMessage("_GameRoot","OnBackPressedCB","");
			return  true;
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	public void onBackPressed(){
		// The SDK hears the back press before the superclass handling runs, and the game is
		// notified last.
		if (null!=mLYSDKHelper) {
			mLYSDKHelper.onBackPressed();
		}
		super.onBackPressed();
		UnityPlayer.UnitySendMessage("_GameRoot","OnBackPressedCB","");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		superHelper.activity_Result(requestCode, resultCode, intent);
		mLYSDKHelper.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		superHelper.activity_configurationChanged(newConfig);
		mLYSDKHelper.onConfigurationChanged(newConfig);
	}

	public static String GetModel(){
		// Returns Build.MODEL unchanged, logging it first.
		Log.d("MainActivity", "Build.MODEL = "+ Build.MODEL);
		return  Build.MODEL;
	}

	public static String GetDeviceOS(){
		Log.d("MainActivity", "Build.VERSION.RELEASE = "+ Build.VERSION.RELEASE);
		return  Build.VERSION.RELEASE;
	}

	/**
	 * Listens for Wi-Fi state, Wi-Fi network state and connectivity changes; NetWorkChangReceiver
	 * decides what to do with each.
	 */
	private void InitNetWorkReceiver(){
		netWorkChangReceiver = new NetWorkChangReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netWorkChangReceiver, filter);
		isRegistered = true;
	}

	public static void ReqDefaultPermissions()
	{
		// This bridge method and the four after it delegate to the PermissionMgr from the latest
		// onCreate. Results come back through onRequestPermissionsResult or
		// onNoNeedRequestPermissions.
		mPermission.RequestDefaultPermission();
	}

	public static void RequestPhoneStatePermission()
	{
		mPermission.RequestPhoneStatePermission();
	}

	public static void RequestStoragePermission()
	{
		mPermission.RequestStoragePermission();
	}

	public static void CheckPermission()
	{
		mPermission.checkPermission();
	}

	public static void ReqMicPermissions(){
		mPermission.ReqMicPermissions();
	}

	private static boolean CheckPermission(String... permissions) {

		// Below Android 6 permissions are granted at install, so every check passes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}

		// Thrown when this is called before onCreate has set the context.
		if (mContext == null) {
			throw new IllegalArgumentException("Can't check permissions for null context");
		}

		// The first permission that is not granted returns false. An empty list returns true.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 判断存储空间是否打开
	 * @return
	 */
	public static boolean StorageIsOpen(){
		// Requires both read and write storage.
		return CheckPermission(mSTORAGEPermissions);
	}

	public void onNoNeedRequestPermissions(int Request) {
		// Sends "true" to the game callback that matches the PermissionMgr request code. Any other
		// code sends nothing.
		if (Request == PermissionMgr.MIC_REQUEST) {
			UnityPlayer.UnitySendMessage("_GameRoot", "OnRequestMicPermissionsResult", "true");
		} else if (Request == PermissionMgr.EXTERNAL_STORAGE_REQUEST) {
			UnityPlayer.UnitySendMessage("_GameRoot", "OnRequestStoragePermissionResult", "true");
		} else if (Request == PermissionMgr.PHONE_STATE_REQUEST) {
			UnityPlayer.UnitySendMessage("_GameRoot", "OnRequestPhoneStatePermissionResult", "true");
		}
	}
	public void ShowPermissionDialog(){//权限设置对话框提示
		// A single-button dialog whose button finishes the activity; onPermissionsDenied shows it
		// for DIRECT_REQUEST denials.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("缺少权限，游戏无法正常运行，若需要进行游戏，请前往应用信息进行权限授权")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.show();
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		// Passes the result to both SDK helpers, then to EasyPermissions, which calls
		// onPermissionsGranted or onPermissionsDenied on this activity.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		superHelper.activity_RequestPermissionsResult(requestCode, permissions, grantResults);
		mLYSDKHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * 获取运营商
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static String GetTeleCom() {
		// Returns an empty string when no SIM operator is reported or mobile data is off. The game
		// sees the same "" for these cases as for an unlisted operator.
		if (!hasSim(mContext)) {
			return "";
		}
		if(!isMobileDataEnabled(mContext))//未打开移动网络
		{
			return "";
		}

		String teleCom = "";
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
		// The operator string is compared against three fixed lists, each mapped to one code;
		// anything else leaves teleCom empty. For example "46001" yields "LT" and "46002" yields
		// "YD".
		String operator = telephonyManager.getSimOperator();
		if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
			teleCom = "LT";
		} else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
			teleCom = "YD";
		} else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
			teleCom = "DX";
		}
		return teleCom;
	}

	/**
	 * Looks up getMobileDataEnabled among ConnectivityManager's declared methods and makes it
	 * accessible, so non-public methods are reached too. Any failure, such as the method being
	 * absent, is logged and gives false, which then makes GetTeleCom return "".
	 */
	private static boolean isMobileDataEnabled(Context context) {
		try {
			Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
			getMobileDataEnabledMethod.setAccessible(true);
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			return (boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
		} catch(Throwable t) {
			Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
		}
		return false;
	}

	/**
	 * A SIM counts as present when the operator string is neither null nor empty.
	 */
	private static boolean hasSim(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
		String operator = telephonyManager.getSimOperator();
		if (TextUtils.isEmpty(operator)) {
			return false;
		}
		return true;
	}

	/**
	 * 获取网络类型
	 * @return
	 */
	public static String GetNetWorkType(){
		// 获取网络链接管理者
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a connectivity service the result is NETWORN_NONE.
		if (null==connectivityManager) {
			return NETWORN_NONE;
		}
		// 获取网络信息
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Checks run in the order Wi-Fi, mobile, Ethernet, and the first type that is connected or
		// connecting wins. With no available active network the result is NETWORN_NONE.
		if (null != activeNetInfo && activeNetInfo.isAvailable()) {
			// 判断是否为WIFI
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (null != wifiInfo) {
				NetworkInfo.State state = wifiInfo.getState();
				if (null != state) {
					if (state == NetworkInfo.State.CONNECTED|| state == NetworkInfo.State.CONNECTING) {
						return NETWORN_WIFI;
					}
				}
			}
			// 若不是wifi 则判断是否是手机网络
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (null != mobileInfo) {
			NetworkInfo.State state = mobileInfo.getState();
				String subName = mobileInfo.getSubtypeName();
				if (null != state) {
					// The generation comes from the active network's subtype, not from mobileInfo.
					// A subtype not listed falls back to matching the subtype name.
					if (state == NetworkInfo.State.CONNECTED|| state == NetworkInfo.State.CONNECTING) {
						// 获取网络类型，如果是3g判断是2g还是3g
						switch (activeNetInfo.getSubtype()) {
							case TelephonyManager.NETWORK_TYPE_GPRS:
							case TelephonyManager.NETWORK_TYPE_CDMA:
							case TelephonyManager.NETWORK_TYPE_EDGE:
							case TelephonyManager.NETWORK_TYPE_1xRTT:
							case TelephonyManager.NETWORK_TYPE_IDEN:
								return NETWORN_2G;

							case TelephonyManager.NETWORK_TYPE_EHRPD:
							case TelephonyManager.NETWORK_TYPE_EVDO_B:
							case TelephonyManager.NETWORK_TYPE_UMTS:
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
							case TelephonyManager.NETWORK_TYPE_HSDPA:
							case TelephonyManager.NETWORK_TYPE_HSUPA:
							case TelephonyManager.NETWORK_TYPE_HSPA:
							case TelephonyManager.NETWORK_TYPE_HSPAP:
								return NETWORN_3G;

							case TelephonyManager.NETWORK_TYPE_LTE:
								return NETWORN_4G;

							// For example, an unlisted subtype code named "WCDMA" returns 3G,
							// while any other name returns Mobile.
							default:
								if (subName.equalsIgnoreCase("TD-SCDMA")|| subName.equalsIgnoreCase("WCDMA")|| subName.equalsIgnoreCase("CDMA2000")) {
									return NETWORN_3G;
								} else {
									return NETWORN_MOBILE;
								}
						}
					}
				}
			}
			// Reached when Wi-Fi is not connected and mobile is absent or not connected.
			NetworkInfo networkInfo= connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			if (networkInfo != null) {
				NetworkInfo.State state = networkInfo.getState();
				if (null != state) {
					if (state == NetworkInfo.State.CONNECTED|| state == NetworkInfo.State.CONNECTING) {
						return NETWORN_ETHERNET;
					}
				}
			}
		}
		return NETWORN_NONE;
	}

	/**
	 * Huawei ~ Begin
	 */
	public static boolean HuaweiHasNotchInScreen(Context context) {
		// Loads the vendor utility class by name and invokes its static hasNotchInScreen. Every
		// failure, including Errors caught as Throwable, is logged or ignored and gives false.
		try {
			ClassLoader classLoader = context.getClassLoader();
			Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			return (boolean) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			Log.e("test", "hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("test", "hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			Log.e("test", "hasNotchInScreen Exception");
		} catch (Throwable t) {
		}
		return false;
	}
 
	public static int HuaweiGetNotchSize(Context context) {
		try {
			ClassLoader classLoader = context.getClassLoader();
			Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
			// getNotchSize returns an array and only element 0 is used. Any failure gives 0.
			return ((int[]) get.invoke(HwNotchSizeUtil))[0];//获取刘海尺寸：width、height
		} catch (ClassNotFoundException e) {
			Log.e("test", "getNotchSize ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("test", "getNotchSize NoSuchMethodException");
		} catch (Exception e) {
			Log.e("test", "getNotchSize Exception");
		} catch (Throwable t) {
		}
		return 0;
	}

	/**
	 * Huawei ~ End
	 */

	public static boolean HasNotchInScreenAtOppo(Context context) {
		// True only when the package manager reports this system feature name.
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}


	/**
	 * Vivo ~ Begin
	 */
	private static boolean HasNotchInScreenAtVivo(Context context) {
		// Same reflective pattern as above, calling isFeatureSupport with NOTCH_IN_SCREEN_VOIO;
		// every failure gives false.
		try {
			ClassLoader classLoader = context.getClassLoader();
			Class ftFeature = classLoader.loadClass("com.util.FtFeature");
			Method get = ftFeature.getMethod("isFeatureSupport", int.class);
			return (boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
		} catch (ClassNotFoundException e) {
			Log.e("Vivo", "hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("Vivo", "hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			Log.e("Vivo", "hasNotchInScreen Exception");
		} catch (Throwable t) {
		}
		return false;
	}
	
	/**
	 * Vivo ~ End
	 */

	public static int GetWindowOffset() {
		// Checks run in a fixed order and the first match returns. The two feature checks give
		// fixed offsets of 80 and 41. Next comes the system status_bar_height dimension in pixels,
		// then the width from HuaweiGetNotchSize, and otherwise 0.
		if (HasNotchInScreenAtOppo(mContext)) {
			return  80;
		}
		if (HasNotchInScreenAtVivo(mContext)) {
			return 41;
		}

		int statusBarHeight = 0;
		int statusBarHeightId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is not found. Only then are the notch checks
		// below reached.
		if (statusBarHeightId > 0) {
			statusBarHeight = mContext.getResources().getDimensionPixelSize(statusBarHeightId);
			return statusBarHeight;
		}

		if (HuaweiHasNotchInScreen(mContext)) {
			return HuaweiGetNotchSize(mContext);
		}
		return 0;
	}

	/**
	 * 判断麦克风是否打开
	 * @return
	 */
	static public boolean MicIsOpen(){
		// Tests the microphone by really recording: a 44100 Hz stereo 16-bit recorder with the
		// minimum buffer size is started and one read of up to 1024 bytes is taken.
		final int BufferRate = 44100;
		final int INPUT = AudioFormat.CHANNEL_IN_STEREO;
		final int FORMAT = AudioFormat.ENCODING_PCM_16BIT;
		final int BUFFER_SIZE = AudioRecord.getMinBufferSize(BufferRate, INPUT, FORMAT);
		final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, BufferRate, INPUT, FORMAT, BUFFER_SIZE);
		try {
			audioRecord.startRecording();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		//b.检查AudioRecord是否处于录音状态，否则视为启动失败
		if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			// A recorder that is not in recording state counts as a closed microphone. The
			// recorder is released on every return path.
			audioRecord.release();
			return false;
		}
		//c.采集音频数据
		byte[] buffer = new byte[1024];
		int bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
		// A read of zero or fewer bytes, including the invalid-operation error code, counts as
		// closed.
		if(bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION || bufferReadResult <= 0){
			audioRecord.release();
			return false;
		}
		if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
			audioRecord.release();
			return true;
		}
		//d.停止录音
		audioRecord.stop();
		audioRecord.release();
		return true;
	}

	/**
	 * 跳转到App设置
	 */
	public static void GoToAppSetting() {
		Log.d("GoToAppSetting","InGoToAppSetting");
		// Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK is needed
		// because the activity is started from the application context.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.d("GoToAppSetting","InGoToAppSetting2");
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
		intent.setData(uri);
		mContext.startActivity(intent);
	}


	/**
	 * 跳转到手机推送设置界面
	 */
	public static void GoToPushSetting() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Android 8 and later read the package from EXTRA_APP_PACKAGE, while older versions read
		// the app_package and app_uid extras. Both branches use the same action.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //大于等于android 8
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
			mContext.startActivity(intent);
		} else {
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra("app_package", mContext.getPackageName());
			intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
			mContext.startActivity(intent);
		}
	}
	
	public static  void SDKInit(){
	}

	public static void  SDKLogin(){
		Log.e("mainAtivity","--------SDKLogin-------------------");
		// From here on the SDK wrappers do nothing, or return false or "", while mLYSDKHelper is
		// null, that is, before the first onCreate.
		if (null!=mLYSDKHelper) {
			mLYSDKHelper.login();
		}
	}

	public static void Login(String p_roleDataTmp){
	}
	
	public static void Logout(){
	}

	public static void SDKLogout(){
		if (null!=mLYSDKHelper) {
			mLYSDKHelper.logout();
		}
	}

	public static void SDKSwitchLoginAccount(){
		// Switching accounts performs the same logout call as SDKLogout.
		if (null!=mLYSDKHelper) {
			mLYSDKHelper.logout();
		}
	}

	public static void SDKPay(String payParamstr){
		Log.e("mainAtivity","--------SDKPay-------------------");
		if (null!=mLYSDKHelper) {
			mLYSDKHelper.pay(payParamstr);
		}
	}

	public static  void SDKExit(){
		if (null!=mLYSDKHelper) {
			mLYSDKHelper.exit();
		}
	}

	public static boolean SDKGetMetaDataFromApp(){
		if (null!=mLYSDKHelper) {
			return   mLYSDKHelper.getMetaDataFromApp();
		}else{
			return  false;
		}
	}

	public static void showProtocol(){
		if(mLYSDKHelper!=null){
			mLYSDKHelper.showProtocol();
		}
	}

	public static void showWebProtocol(){
		if (null!=mLYSDKHelper) {
			mLYSDKHelper.showWebProtocol();
		}
	}

	public static  boolean getIsProtocol(){
		if(null!=mLYSDKHelper){
			return mLYSDKHelper.getIsProtocol();
		}else {
			return false;
		}
	}

	public static String getUUID() {
		if(null!=mLYSDKHelper){
			return mLYSDKHelper.getUUID();
		}
		else{
			return "";
		}
	}

	public static void showServicer(String params){
		if(null!=mLYSDKHelper){
			mLYSDKHelper.showServicer(params);
		}
	}

	public static boolean isCanShowServicer(){
		if(null!=mLYSDKHelper){
			return mLYSDKHelper.isCanShowServicer();
		}
		return false;
	}

	public static boolean CheckShowAccountCenter(){
		if(null!=mLYSDKHelper){
			return mLYSDKHelper.CheckshowAccountCenter();
		}
		
		return false;
	}

	public static void ShowAccountCenter(){
		if(null!=mLYSDKHelper){
			mLYSDKHelper.showAccountCenter();
		}
	}

	public static String getAdId(){
		if (null!=mLYSDKHelper){
			return mLYSDKHelper.getAdId();
		}
		return  "";
	}

	public static String SDKGetChannelSortId(){
		if(null!=mLYSDKHelper){
			return mLYSDKHelper.getChannelSortId();
		}
		return "";
	}

	/**
	 * 获取静态公共数据
	 * @return
	 */
	public static String GetStaticPublicData(){
		if(null!=mLYSDKHelper){
			return mLYSDKHelper.getStaticPublicData();
		}
		return "";
	}

	public static void SubmitTAGameData(String eventName, String param){
		Log.e("MainActivity","--------SubmitTAGameData-------------------" + String.format("eventName = %s, param = %s", eventName, param));
		Log.d("===LYSDK FromUnity", String.format("eventName = %s, param = %s", eventName, param));
		// Requires onCreate to have built mLYSDKHelper. The param text is converted to a map by
		// JsonUtils before it is forwarded.
		mLYSDKHelper.doCustomizeEvent(eventName, JsonUtils.getSingleton().getHashMap(param));
	}
	/**
	 * 提交首次事件、首次字段 的校验点
	 * @param eventName 事件名
	 * @param firstCheckId 首次校验的值
	 * @param param 业务字段参数
	 */
	public static void SubmitTAFirstGameData(String eventName, String firstCheckId, String param){
		Log.d("===LYSDK FromUnity F", String.format("eventName = %s, firstCheckId= %s, param = %s", eventName, firstCheckId, param));
		// Same requirement and map conversion as SubmitTAGameData, plus the first-check id.
		mLYSDKHelper.doCustomizeFirstEvent(eventName, firstCheckId, JsonUtils.getSingleton().getHashMap(param));
	}

	/**
	 * 获取匿名设备标识符
	 * @return
	 */
	public static String GetLYSDKAAID(){
		// Each of the three identifier getters fetches the same OAID parameter text from
		// LYPlatform and asks the helper for one key from it: MSA_AAID here, MSA_OAID and MSA_VAID
		// below.
		String oaidParams = LYPlatform.getInstance().getOAIDParams();
		return mLYSDKHelper.getOAID(oaidParams, "MSA_AAID");
	}

	/**
	 * 获取匿名设备标识符
	 * @return
	 */
	public static String GetLYSDKOAID(){
		String oaidParams = LYPlatform.getInstance().getOAIDParams();
		return mLYSDKHelper.getOAID(oaidParams, "MSA_OAID");
	}

	/**
	 * 获取匿名设备标识符
	 * @return
	 */
	public static String GetLYSDKVAID(){
		String oaidParams = LYPlatform.getInstance().getOAIDParams();
		return mLYSDKHelper.getOAID(oaidParams, "MSA_VAID");
	}

	/**
	 * 获取当前渠道号
	 */
	public static int getCurrChannel(){
		// Requires onCreate to have built mLYSDKHelper.
		return mLYSDKHelper.getCurrChannel();
	}

	/**
	 * 判断是否是雷电模拟器
	 * */
	public static boolean CheckIsLdSimulator(){
		// Returns false until onCreate creates mLDMgr.
		if (mLDMgr==null)
		{
			return false;
		}
		return  mLDMgr.isldplayer();
	}
	
/**
 * 执行更新App操作
 */
	public static boolean UpdateApp(String url){
		if (mLDMgr==null)
		{
			return false;
		}
		// Returns LDMgr.update's result for the given url.
		return  mLDMgr.update(url);
	}


	public static String GetDeviceID(){
		// Uses the activity from the latest onCreate, not the application context.
		return LYPlatform.getInstance().getDeviceId(mActivity);
	}

	private void RequestPermission(Activity context, List<String> perms, int requestCode) {
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Resumes the Unity player after a grant for every request code. Only MIC_REQUEST also
		// notifies the game, with an empty message.
		mUnityPlayer.resume();
		Log.d("Permission", "onPermissionsGranted requestCode = " + requestCode);
		if (PermissionMgr.MIC_REQUEST == requestCode) {
			UnityPlayer.UnitySendMessage("_GameRoot", "OnRequestMicPermissionsResult", "");
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Log.d("Permission", "onPermissionsDenied");
		if (requestCode == PermissionMgr.MIC_REQUEST) {
			// For the mic request the game gets a tip only when some permission is permanently
			// denied, for example after "don't ask again". A plain denial sends nothing.
			if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
				UnityPlayer.UnitySendMessage("_GameRoot", "ShowTips", "请开启麦克风权限");
			}
		} else if (requestCode == PermissionMgr.DIRECT_REQUEST) {
			//权限申请不成功，显示权限故障dialog,并退出游戏
			ShowPermissionDialog();
			return;
		} else {
			EasyPermissions.somePermissionPermanentlyDenied(this, perms);
		}
	}
	
	public static  boolean PhoneIsOpen(){
		// True when READ_PHONE_STATE is held, and always below Android 6.
		return CheckPermission(mPhonePermissions);
	}
}
