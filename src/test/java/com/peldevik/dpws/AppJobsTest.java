/*
 * Drives MainActivity's static entry points as Unity would call them and checks what comes back.
 * Results are read from the messages UnityPlayer.sent records, the request bodies in
 * HttpFactory.posted and the events in Point.events, as well as from dialogs, started intents and
 * toasts. resetStatics clears the static fields of MainActivity, LYSDKHelper, AppActivity,
 * SuperHelper and LYProtocolDialog, so each test starts from nothing. Each test calls launch,
 * usually then login, and drives the main looper with idle or idleFor so that posted and delayed
 * work runs. SuperHelper.geApi hooks script the login and pay answers, and MicrophoneShadow
 * scripts microphone reads.
 */
package com.peldevik.dpws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.android.flydigi.AppActivity;
import com.flydigi.sdk.android.FDGamepad;
import com.flydigi.sdk.android.FDGamepadButton;
import com.flydigi.sdk.android.FDKMButton;
import com.jtly.jtlyanalyticsV2.Point;
import com.ly.sdk.LYApplication;
import com.ly.sdk.LYSDK;
import com.ly.sdk.protocol.LYProtocolActivity;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.utils.EncryptUtils;
import com.qipa.base.HttpFactory;
import com.supersdk.presenter.SuperHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's jobs, started as Unity starts them: MainActivity's static calls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicrophoneShadow.class)
public class AppJobsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void resetStatics() throws Exception {
        // Clears MainActivity's static references so that a new launch fills them again; otherwise
        // they would still point at the previous test's activity and helpers.
        for (String f : new String[]{"mActivity", "mLYSDKHelper", "mPermission", "mLDMgr", "mContext"}) {
            set(MainActivity.class, f, null);
        }
        set(LYSDKHelper.class, "mInstance", null);
        set(LYSDKHelper.class, "mInitState", 2);
        set(LYSDKHelper.class, "mWaitingForLoginResult", false);
        set(LYSDKHelper.class, "staticPublicDataJsonStr", "");
        set(AppActivity.class, "hasInited", false);
        set(AppActivity.class, "isConnected", false);
        set(SuperHelper.class, "instance", null);
        set(LYProtocolDialog.class, "isShowing", false);
        UnityPlayer.clearSent();
        HttpFactory.clearPosted();
        Point.clearEvents();
        // nothing listens there: the SDK's own server calls fail at once
        System.setProperty("ly.server.url", "http://127.0.0.1:9");
        // Point reporting reads its own host field, so it gets the same value as the property
        // above.
        com.ly.sdk.point.Config.HOST = "http://127.0.0.1:9";
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Launches MainActivity; with the protocol agreed before, the SDK's plugins start at once. */
    private void launch(boolean protocolAgreed) {
        // Saved before the activity is built, so MainActivity's startup already sees whether the
        // protocol was agreed.
        LYProtocolDialog.saveIsProtocol(RuntimeEnvironment.getApplication(), protocolAgreed);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the work that create and resume posted to the main looper.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> sent(String method) {
        List<String> args = new ArrayList<>();
        for (String message : UnityPlayer.sent()) {
            // Each message must have at least two space-separated parts with the method name
            // second. Limiting the split to 3 keeps spaces inside the argument: "Obj
            // _SDKLoginCallback 1;u;t;s" gives "1;u;t;s". A message with no argument yields "",
            // and one with a single part throws.
            String[] parts = message.split(" ", 3);
            if (parts[1].equals(method)) {
                args.add(parts.length > 2 ? parts[2] : "");
            }
        }
        return args;
    }

    private static List<String> posted(String eventName) {
        List<String> bodies = new ArrayList<>();
        for (String post : HttpFactory.posted()) {
            // Matches on the exact JSON pair text and keeps what follows the first space: "url
            // {...}" gives "{...}".
            if (post.contains("\"event_name\":\"" + eventName + "\"")) {
                bodies.add(post.substring(post.indexOf(' ') + 1));
            }
        }
        return bodies;
    }

    private void login() {
        MainActivity.SDKLogin();
        idle();
    }

    @Test
    public void launchHandsTheAppToLYSDKAndShowsUnity() {
        launch(false);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LYApplication);
        assertEquals("1001", LYSDK.getInstance().getSDKParams().getString("LY_APPID"));
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // The first launch posts exactly one open_game report.
        assertEquals(1, posted("open_game").size());
        // the protocol dialog asks first; the second launch sends no open_game again
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        HttpFactory.clearPosted();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, posted("open_game").size());
    }

    @Test
    public void loginSendsPublicDataThenSignedResultAndReports() throws Exception {
        launch(true);
        login();
        List<String> order = new ArrayList<>();
        for (String m : UnityPlayer.sent()) {
            // Keeps only the method name, so the check below is about order and count, not
            // arguments.
            order.add(m.split(" ")[1]);
        }
        // Public data must reach Unity before the login result, and nothing else may be sent in
        // between.
        assertEquals(Arrays.asList("_SDKGetPublicData", "_SDKLoginCallback"), order);
        // The result reads "1;userId;token;sign", where sign is the MD5 of "userID=" + userId +
        // "token=" + token. With user 5 and token t, that is md5("userID=5tokent").
        String[] result = sent("_SDKLoginCallback").get(0).split(";");
        assertEquals("1", result[0]);
        assertEquals(EncryptUtils.md5("userID=" + result[1] + "token=" + result[2]), result[3]);
        // The latest Point event must be the sdk_login one.
        assertTrue(Point.events().get(Point.events().size() - 1).startsWith("event sdk_login"));
        assertEquals(1, posted("role_login").size());
    }

    @Test
    public void loginFailuresGiveZeroOne() {
        launch(true);
        SuperHelper.geApi().setLoginAnswerForTest("{\"super_user_id\":\"7\",\"token\":\"t\"}");
        login();
        assertTrue("an answer without auth gives no callback", sent("_SDKLoginCallback").isEmpty());
        // An empty answer yields the failure callback "0;1;".
        SuperHelper.geApi().setLoginAnswerForTest("");
        login();
        assertEquals(Collections.singletonList("0;1;"), sent("_SDKLoginCallback"));
        UnityPlayer.clearSent();
        // The next login request stays unanswered. Logging out while it is pending must produce
        // the login failure and no logout callback.
        SuperHelper.geApi().leaveNextAnswerOpen();
        login();
        MainActivity.SDKLogout();
        assertEquals(Collections.singletonList("0;1;"), sent("_SDKLoginCallback"));
        assertTrue(sent("_SDKLogoutCallback").isEmpty());
    }

    @Test
    public void pendingLoginFailsThreeSecondsAfterResume() {
        launch(true);
        // The first login completes, so the unanswered one below is a repeat login.
        login();
        UnityPlayer.clearSent();
        SuperHelper.geApi().leaveNextAnswerOpen();
        login();
        // A pause and resume with the login still pending starts the timeout: nothing at 2.9 s,
        // one failure by 3.1 s.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(sent("_SDKLoginCallback").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Collections.singletonList("0;1;"), sent("_SDKLoginCallback"));
    }

    @Test
    public void logoutReportsTheLastRole() throws Exception {
        launch(true);
        login();
        // enter_game records the role, and the account switch then reports it. role_logout carries
        // role_id inside parameterAll, which is itself a JSON string and is parsed a second time.
        MainActivity.SubmitTAGameData("enter_game", "{\"role_id\":\"r9\",\"role_name\":\"Hero\",\"role_level\":\"12\",\"server_id\":\"s1\"}");
        MainActivity.SDKSwitchLoginAccount();
        assertEquals(Collections.singletonList(""), sent("_SDKLogoutCallback"));
        JSONObject report = new JSONObject(posted("role_logout").get(0));
        assertEquals("r9", new JSONObject(report.getString("parameterAll")).getString("role_id"));
    }

    /**
     * %s takes the price. callbackinfo starts with the game order id before the first dash.
     */
    private static final String ORDER = "{\"productId\":\"p1\",\"productName\":\"100\",\"productPrice\":\"%s\",\"roleId\":\"r9\",\"callbackinfo\":\"ORD1-x-y\"}";

    @Test
    public void payBuildsTheOrderAndAnswersOnce() throws Exception {
        launch(true);
        // Paying before login must post no report and send no callback.
        MainActivity.SDKPay(String.format(ORDER, "600"));
        assertTrue("nothing before login", posted("recharge").isEmpty() && sent("_SDKPayCallback").isEmpty());
        login();
        MainActivity.SDKPay(String.format(ORDER, "600"));
        JSONObject report = new JSONObject(posted("recharge").get(0));
        // Of "ORD1-x-y", only the part before the first dash is reported as game_order_id.
        assertEquals("ORD1", report.getString("game_order_id"));
        // A price of "600" is reported as money 6.0, so the price is divided by 100.
        assertEquals(6.0, report.getDouble("money"), 0.001);
        // 11 s lets the delayed pay answer arrive; an unpaid answer gives "1", sent only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("an unpaid answer reaches Unity once", Collections.singletonList("1"), sent("_SDKPayCallback"));
        UnityPlayer.clearSent();
        // With the scripted paid answer, the same order gives "0".
        SuperHelper.geApi().setPayAnswerForTest(true);
        MainActivity.SDKPay(String.format(ORDER, "600"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(Collections.singletonList("0"), sent("_SDKPayCallback"));
    }

    @Test
    public void payErrorPaths() {
        launch(true);
        login();
        // The try accepts either a thrown NumberFormatException or a quiet return; what must hold
        // is that no recharge report was posted.
        try {
            MainActivity.SDKPay(String.format(ORDER, "6.5"));
        } catch (NumberFormatException expected) {
            // a bad price stops before any report
        }
        assertTrue(posted("recharge").isEmpty());
        // With the pay answer left open, the callback waits: nothing at 9.9 s, then one unpaid "1"
        // by 10.1 s.
        SuperHelper.geApi().leaveNextAnswerOpen();
        MainActivity.SDKPay(String.format(ORDER, "600"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertTrue(sent("_SDKPayCallback").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Collections.singletonList("1"), sent("_SDKPayCallback"));
    }

    @Test
    public void exitAsksTheChannelFirst() {
        launch(true);
        login();
        MainActivity.SDKExit();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels the exit dialog and must send nothing to Unity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue("cancel sends nothing", sent("_SDKExitCallback").isEmpty());
        MainActivity.SDKExit();
        idle();
        // Swaps in a security manager that turns System.exit into a SecurityException carrying the
        // status, so the test process survives. checkPermission allows everything else, including
        // restoring the old manager in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        String exit = "no exit";
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        // The positive button exits with status 0. The exit callback "1" was sent before
        // System.exit, because exit throws here.
        assertEquals("exit 0", exit);
        assertEquals(Collections.singletonList("1"), sent("_SDKExitCallback"));
    }

    @Test
    public void gameEventsReportAndHandRoleToTheChannel() throws Exception {
        launch(true);
        login();
        // The level-up report carries role_id inside parameterAll.
        MainActivity.SubmitTAGameData("trigger_levelup", "{\"role_id\":\"r9\",\"role_name\":\"Hero\",\"role_level\":\"13\",\"server_id\":\"s1\",\"power_value\":\"\"}");
        JSONObject report = new JSONObject(posted("trigger_levelup").get(0));
        assertEquals("r9", new JSONObject(report.getString("parameterAll")).getString("role_id"));
        String event = Point.events().get(Point.events().size() - 1);
        // The event line holds its JSON from the first brace onward, and its properties give the
        // before and after levels and the level type.
        JSONObject props = new JSONObject(event.substring(event.indexOf('{'))).getJSONObject("properties");
        assertEquals(12, props.getInt("before_level"));
        assertEquals(13, props.getInt("after_level"));
        assertEquals("level", props.getString("level_type"));
        // The role also reaches the channel, where the empty power_value arrives as "1".
        assertEquals("r9", SuperHelper.geApi().lastGameInfor().getRole_id());
        assertEquals("1", SuperHelper.geApi().lastGameInfor().getPower_value());
    }

    @Test
    public void firstTimeEventIsSentInRealTimeWithItsCheckId() {
        launch(true);
        MainActivity.SubmitTAFirstGameData("first_pay", "check-a7", "{\"money\":\"6\"}");
        int found = 0;
        for (String e : Point.events()) {
            // Counts only events that carry both the given check id and real_time true; exactly
            // one must match.
            if (e.startsWith("event first_pay") && e.contains("\"check_id\":\"check-a7\"") && e.contains("\"real_time\":true")) {
                found++;
            }
        }
        assertEquals(1, found);
    }

    @Test
    public void idsAreEmptyBeforeLoginAndComputedAfter() throws Exception {
        launch(true);
        // Before login the UUID, sort id and ad id are empty and the channel is 1. The static
        // public data already carries the package name.
        assertEquals("", MainActivity.getUUID());
        assertEquals("", MainActivity.SDKGetChannelSortId());
        assertEquals("", MainActivity.getAdId());
        assertEquals(1, MainActivity.getCurrChannel());
        assertEquals(new JSONObject(MainActivity.GetStaticPublicData()).getString("package_name"), activity.getPackageName());
        login();
        // After login the UUID and device id are filled and the sort id is "0".
        assertFalse(MainActivity.getUUID().isEmpty());
        assertEquals("0", MainActivity.SDKGetChannelSortId());
        assertFalse(MainActivity.GetDeviceID().isEmpty());
        // Each OAID getter reads its own key from this JSON.
        LYSDK.getInstance().setOaidJsonParams("{\"MSA_OAID\":\"o1\",\"MSA_AAID\":\"a1\",\"MSA_VAID\":\"v1\"}");
        assertEquals("o1", MainActivity.GetLYSDKOAID());
        assertEquals("a1", MainActivity.GetLYSDKAAID());
        assertEquals("v1", MainActivity.GetLYSDKVAID());
    }

    @Test
    public void accountCenterAndServicerGoToTheSdkPlugins() {
        launch(true);
        login();
        // After login the account center is available, and showing it opens an alert dialog with
        // the expected title.
        assertTrue(MainActivity.CheckShowAccountCenter());
        MainActivity.ShowAccountCenter();
        idle();
        assertEquals("账号中心", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse("the default servicer plugin offers none", MainActivity.isCanShowServicer());
        // Asking for a servicer the plugin does not offer shows no toast.
        MainActivity.showServicer("{\"roleId\":\"r9\"}");
        idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void protocolDialogLinksOpenTheProtocolPage() {
        launch(true);
        assertTrue(MainActivity.getIsProtocol());
        MainActivity.showProtocol();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The link view is looked up by resource name. If the name is missing, getIdentifier
        // returns 0, findViewById returns null and performClick throws.
        dialog.findViewById(activity.getResources().getIdentifier("ly_reg_txt", "id", activity.getPackageName())).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LYProtocolActivity.class.getName(), page.getComponent().getClassName());
        // The web protocol entry point opens the same protocol activity.
        MainActivity.showWebProtocol();
        idle();
        assertEquals(LYProtocolActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionAnswersReachUnityOrTheDialog() {
        launch(true);
        // Later permission requests are checked on the recreated instance that recreate returns.
        activity = controller.recreate().get();
        MainActivity.RequestPhoneStatePermission();
        // Without the permission, the request goes to the system with the phone-state request
        // code.
        assertEquals(PermissionMgr.PHONE_STATE_REQUEST, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(MainActivity.PhoneIsOpen());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(MainActivity.PhoneIsOpen());
        // Once granted, a new request answers Unity with "true" directly.
        MainActivity.RequestPhoneStatePermission();
        assertEquals(Collections.singletonList("true"), sent("OnRequestPhoneStatePermissionResult"));

        MainActivity.ReqMicPermissions();
        String[] mic = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Both mic permissions denied sends a tip to Unity through ShowTips instead of a result.
        activity.onRequestPermissionsResult(PermissionMgr.MIC_REQUEST, mic, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("denied for good", Collections.singletonList("请开启麦克风权限"), sent("ShowTips"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(mic);
        // Once granted, the mic result reaches Unity with an empty argument.
        activity.onRequestPermissionsResult(PermissionMgr.MIC_REQUEST, mic, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(""), sent("OnRequestMicPermissionsResult"));

        MainActivity.ReqDefaultPermissions();
        String[] defaults = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Denied default permissions raise a dialog; its positive button finishes the activity.
        activity.onRequestPermissionsResult(PermissionMgr.DIRECT_REQUEST, defaults, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("缺少权限，游戏无法正常运行，若需要进行游戏，请前往应用信息进行权限授权", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceInfoReadsTheDevice() {
        launch(true);
        assertEquals(android.os.Build.MODEL, MainActivity.GetModel());
        assertEquals(android.os.Build.VERSION.RELEASE, MainActivity.GetDeviceOS());
        assertTrue(MainActivity.MicIsOpen());
        // A scripted read of 0 makes the mic check fail, and that path must release the recorder
        // once. Setting readAnswer back to null restores the default reads for later checks.
        MicrophoneShadow.readAnswer = 0;
        int released = MicrophoneShadow.released;
        assertFalse(MainActivity.MicIsOpen());
        assertEquals("a failed read releases the mic", released + 1, MicrophoneShadow.released);
        MicrophoneShadow.readAnswer = null;
        assertTrue(MainActivity.GetWindowOffset() > 0);
        assertFalse(MainActivity.CheckIsLdSimulator());
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Maps the default data subscription back to this same manager, so the SIM operator and
        // data settings below are the ones GetTeleCom reads.
        org.robolectric.shadows.ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(1, tm);
        shadowOf(tm).setSimOperator("");
        // The operator is reported only when a SIM is present, mobile data is on and the operator
        // code is known; in every other case the result is empty.
        assertEquals("no SIM", "", MainActivity.GetTeleCom());
        shadowOf(tm).setSimOperator("46001");
        shadowOf(tm).setDataEnabled(false);
        assertEquals("mobile data off", "", MainActivity.GetTeleCom());
        shadowOf(tm).setDataEnabled(true);
        assertEquals("LT", MainActivity.GetTeleCom());
        shadowOf(tm).setSimOperator("99999");
        assertEquals("unknown operator", "", MainActivity.GetTeleCom());
    }

    @Test
    public void networkTypeBranches() {
        launch(true);
        assertEquals("Wifi", network(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals("4G", network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("3G", network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
        assertEquals("2G", network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals("EtherNet", network(ConnectivityManager.TYPE_ETHERNET, 0));
        // Five broadcasts produce this exact sequence of four Unity messages, which is not the
        // list of returned types.
        assertEquals(Arrays.asList("NetConnectWifi", "NetConnect4G", "NetConnect4G", "NetConnect4G"), messages("NetConnect"));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the type is None.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("None", MainActivity.GetNetWorkType());
    }

    private static List<String> messages(String prefix) {
        List<String> names = new ArrayList<>();
        for (String m : UnityPlayer.sent()) {
            // Keeps the whole method name, not its argument, for each message whose name starts
            // with the prefix.
            if (m.split(" ")[1].startsWith(prefix)) {
                names.add(m.split(" ")[1]);
            }
        }
        return names;
    }

    /** Makes the given network the only connected one, broadcasts it, and asks its type. */
    private String network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three types are cleared first, so the given one is the only connected network.
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET}) {
            shadowOf(cm).setNetworkInfo(t, null);
        }
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(type, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The broadcast carries the info under the networkInfo extra as well as through the
        // manager.
        intent.putExtra("networkInfo", info);
        activity.sendBroadcast(intent);
        idle();
        return MainActivity.GetNetWorkType();
    }

    @Test
    public void settingsBackKeyAssetsAndMetaData() {
        launch(true);
        MainActivity.GoToAppSetting();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The app settings intent targets this package through a package: URI.
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        MainActivity.GoToPushSetting();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(MainActivity.UpdateApp("https://example.invalid/app.apk"));
        // A back key down sends OnBackPressedCB with an empty argument.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Collections.singletonList(""), sent("OnBackPressedCB"));
        // Assets load as bytes; a missing asset gives null rather than an exception.
        assertTrue(new String(activity.LoadBytes("ly_developer_config.properties")).contains("LY_APPID"));
        assertNull(activity.LoadBytes("missing.bin"));
        assertTrue(MainActivity.SDKGetMetaDataFromApp());
    }

    @Test
    public void gamepadEventsReachFlydigiSdk() {
        launch(true);
        // FlyDigiInit must come before ConnectGamepad, and connecting reports "1" through
        // ConnectCallback.
        AppActivity.FlyDigiInit(activity);
        AppActivity.ConnectGamepad();
        idle();
        assertTrue(AppActivity.FlyIsConnected());
        FDGamepad pad = FDGamepad.current();
        // Button B is reported as keyCode 1. A press is sent as the string "1", a release as "0".
        pad.raiseButton(FDGamepadButton.Code.B, 1f, true);
        // An empty key list still sends a message, with an empty keyPressData array.
        pad.raiseKeys(new ArrayList<FDKMButton>());
        pad.raiseKeys(Arrays.asList(new FDKMButton(30, true), new FDKMButton(31, false)));
        pad.raiseMotion(0xFF, 0x0F, 0x80);
        pad.raiseMotion(0x05, 0x20, 0x01);
        idle();
        assertEquals(Collections.singletonList("1"), sent("ConnectCallback"));
        // Each callback name must appear with exactly these JSON bodies, in this order.
        assertEquals(Collections.singletonList("{\"keyCode\":1,\"pressed\":\"1\"}"), sent("KeyPressCallback"));
        assertEquals(Arrays.asList("{\"keyPressData\":[]}",
                "{\"keyPressData\":[{\"keyCode\":30,\"pressed\":\"1\"},{\"keyCode\":31,\"pressed\":\"0\"}]}"), sent("KeyboardPressCallback"));
        assertEquals(Arrays.asList("{\"x\":-1,\"y\":-2048}", "{\"x\":5,\"y\":18}"), sent("MotionCallback"));
        // Disconnecting clears the connected flag that FlyIsConnected reads.
        AppActivity.DisConnectGamepad();
        idle();
        assertFalse(AppActivity.FlyIsConnected());
    }
}
