/*
 * Runs LYPlatform's public calls end to end under Robolectric against the base's loopback server,
 * with Game as init listener and as the person at the screen. Each test calls the platform, lets
 * Game.settle or until drain the main looper and background work, presses dialog views through
 * Game.dialog, then checks Game's recorded callbacks, the server's request log, Point's analytics
 * events, the channel stubs' state and the pages started. Timed behavior moves forward with
 * idleFor on the main looper's clock. Most tests begin with the base's init() and login().
 */
package com.ly.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.jtly.jtlyanalyticsV2.Point;
import com.ly.channel.ChannelPay;
import com.ly.channel.ChannelUser;
import com.ly.sdk.LYSDK;
import com.ly.sdk.MPPayParams;
import com.ly.sdk.PayParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.eventlog.GameEvent;
import com.ly.sdk.eventlog.LYProPertiesType;
import com.ly.sdk.example.Game;
import com.ly.sdk.protocol.LYProtocolActivity;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.utils.Installation;
import com.ly.sdk.verify.UToken;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/** LYPlatform's calls through the SDK's own flow, the channel plugins and the servers. */
public class LYPlatformTest extends PlatformTestBase {

    /**
     * Counts lines with a prefix, over the server log, analytics events or callbacks; the prefixes
     * given end in a space, so a path such as "/user/auth " doesn't match longer paths.
     */
    private long count(List<String> lines, String start) {
        return lines.stream().filter(line -> line.startsWith(start)).count();
    }

    /** The page started last: its class, title and url. */
    private String page() {
        // Settle first so intents started by the call just made move from the shadow activity into
        // game.started; with none started, get throws.
        game.settle();
        Intent page = game.started.get(game.started.size() - 1);
        // Class, title and url joined by spaces; missing extras print as null, as with
        // RealNameActivity's "null null", and an empty title leaves two spaces.
        return page.getComponent().getClassName() + " " + page.getStringExtra("ly_protocol_title")
                + " " + page.getStringExtra("ly_protocol_url");
    }

    @Test
    public void initWaitsForTheProtocolThenInitsThePluginsAndAnalytics() {
        // Calls init directly, not the base's init(), so the protocol dialog stays up and no
        // callback comes until its ly_protocol_ok view is pressed.
        LYPlatform.getInstance().init(activity, game);
        game.settle();
        assertTrue(game.callbacks.isEmpty());
        game.dialog("ly_protocol_ok");
        until(() -> has("onInitResult"));
        assertEquals("onInitResult 1 init success", game.callbacks.get(0));
        assertTrue(LYPlatform.getInstance().isCanShowAccountCenter());
        // After agreement there is exactly one sdk_activate event, then an EV-Activation post
        // reaches the point path, and the real-name page url comes from the servers' config at
        // base.
        assertEquals(1, count(Point.events(), "event sdk_activate "));
        until(() -> server.log().contains(com.ly.sdk.point.Config.POINT_PATH + " EV-Activation"));
        assertEquals(base + "/realName/page", LYRatingSystemConfig.realNamePageUrl);
    }

    @Test
    public void loginAuthenticatesTheChannelUserWithTheServer() {
        init();
        login();
        String account = activity.getSharedPreferences("ly_channel_user", 0).getString("account_id", null);
        assertTrue(last(), last().startsWith("onLoginResult 4 "));
        // The server's answer fixes the ids: user 10001, the channel account from preferences as
        // sdkUserID, and a 32-character token.
        assertEquals(10001, game.token.getUserID());
        assertEquals(account, game.token.getSdkUserID());
        assertEquals(32, game.token.getToken().length());
        assertEquals(1, count(server.log(), "/user/auth "));
        assertEquals(1, count(Point.events(), "event sdk_login "));
        // the tip shown while the server authenticates, closed with the answer
        Dialog tip = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertEquals("正在登录，请稍后...", shadowOf((ProgressDialog) tip).getMessage().toString());
        assertFalse(tip.isShowing());
    }

    @Test
    public void logoutAndASwitchOfAccountFromTheChannel() {
        init();
        login();
        LYPlatform.getInstance().logout();
        until(() -> has("onLogout"));
        // Logout clears the SDK's token; the account center's positive button then switches to
        // user 10002, and the SDK keeps the same token that was delivered.
        assertNull(LYSDK.getInstance().getUToken());
        LYPlatform.getInstance().showAccountCenter();
        game.settle();
        game.dialog("positive");
        until(() -> has("onSwitchAccount"));
        assertEquals(10002, game.token.getUserID());
        assertEquals(game.token, LYSDK.getInstance().getUToken());
    }

    @Test
    public void payAndOrderThenPay() {
        init();
        login();
        PayParams pay = new PayParams();
        pay.setProductId("p60");
        pay.setProductName("60钻石");
        pay.setPrice(600);
        pay.setExtension("cp-1");
        LYPlatform.getInstance().pay(activity, pay);
        until(() -> has("onPayResult"));
        // Without a paid answer the channel pay reports 11, with product id, name, price and the
        // extension as order in the message.
        assertEquals("onPayResult 11 unpaid: p60 60钻石 price 600 order cp-1", last());

        // Makes the channel pay answer paid, so startOrderAndPay gets an order from the server and
        // callback 10 carries that server's order id.
        ChannelPay.answerPaidForTest(true);
        MPPayParams order = new MPPayParams();
        order.setMoney(600);
        order.setPropId("p60");
        order.setPropName("60钻石");
        order.setFeepointId(60);
        order.setSdkAccountId("" + game.token.getUserID());
        LYPlatform.getInstance().startOrderAndPay(activity, order, base + "/");
        until(() -> last().startsWith("onPayResult 10"));
        String orderId = server.orders().keySet().iterator().next();
        assertEquals("onPayResult 10 paid: 60 60钻石 price 600 order " + orderId, last());
    }

    @Test
    public void exitWithoutAChannelExitDialog() {
        init();
        login();
        LYPlatform.getInstance().exitSDK();
        until(() -> has("onExit"));
        // With no channel exit dialog, exitSDK reports onExit 36 and the token is cleared.
        assertEquals("onExit 36", last());
        assertNull(LYSDK.getInstance().getUToken());
    }

    @Test
    public void channelFeaturesGoToTheChannelTheServicerOrTheSdkPages() throws Exception {
        init();
        login();
        LYPlatform.getInstance().showAccountCenter();
        game.settle();
        // The account center dialog names the signed-in channel account; negative closes it.
        assertTrue(Game.texts(ShadowDialog.getLatestDialog()).contains("当前账号：" + game.token.getSdkUserID()));
        game.dialog("negative");
        assertTrue(LYPlatform.getInstance().isCanShowPrivacySetting());
        LYPlatform.getInstance().showPrivacySetting(null);
        game.settle();
        game.dialog("ly_close");
        assertFalse(LYPlatform.getInstance().isCanShowServicer());
        // The servicer isn't supported here, so the call only shows the default toast.
        LYPlatform.getInstance().showServicer(new UserExtraData());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("调用[展示客服]接口成功"));
        LYPlatform.getInstance().showWebViewWithUrl(activity, "https://www.example.com/notice.html", null);
        assertEquals(LYProtocolActivity.class.getName() + "  https://www.example.com/notice.html", page());
        // realNameRegister starts RealNameActivity with no title or url extras; queryAntiAddiction
        // then answers through onRealNameResult.
        assertTrue(LYPlatform.getInstance().realNameRegister());
        assertEquals(RealNameActivity.class.getName() + " null null", page());
        assertTrue(LYPlatform.getInstance().queryAntiAddiction());
        until(() -> has("onRealNameResult"));
        UserExtraData role = new UserExtraData();
        role.setDataType(4);
        role.setRoleName("英雄");
        role.setRoleLevel("13");
        LYPlatform.getInstance().submitExtraData(role);
        game.settle();
        assertEquals(role, ChannelUser.roleData());
    }

    @Test
    public void touristTimeTipLimitAndTheRealNamePage() throws Exception {
        // Flag 2, 360 tourist seconds and a tip 120 seconds before the limit set the real-name
        // flow that login and the timers follow.
        server.realNamePageFlag = 2;
        server.touristPlaySeconds = 360;
        server.preShowRealNameTipSeconds = 120;
        init();
        LYPlatform.getInstance().login(activity);
        // Login shows the real-name tip before any login result; its cancel view lets login finish
        // with code 4.
        until(() -> ShadowDialog.getLatestDialog() != null && Game.texts(ShadowDialog.getLatestDialog()).contains("暂不认证"));
        assertFalse(has("onLoginResult"));
        game.dialog("ly_warn_dialog_view_cancel");
        until(() -> has("onLoginResult 4"));
        game.settle();
        LYRatingSystemConfig.handleTimeLimmitEevent(120, 120, System.currentTimeMillis());
        game.settle();
        // Right after the time-limit event no countdown text shows yet.
        assertFalse("the tip waits till 120 s before the limit", Game.texts(ShadowDialog.getLatestDialog()).contains("还剩"));
        // Each 120-second step of the looper clock moves the play timer: first an online report,
        // then the two-minutes-left tip, then the used-up dialog with a time report, three online
        // reports in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        until(() -> count(server.log(), "/track/sdk/client/online ") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        until(() -> Game.texts(ShadowDialog.getLatestDialog()).contains("还剩2分钟"));
        game.dialog("ly_warn_dialog_view_cancel");
        game.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        until(() -> Game.texts(ShadowDialog.getLatestDialog()).contains("已用完"));
        until(() -> server.log().stream().anyMatch(l -> l.startsWith("/realName/timeReport ")));
        assertEquals(3, count(server.log(), "/track/sdk/client/online "));

        // The ok view on the used-up dialog starts the real-name page, which Game.realName then
        // completes.
        game.dialog("ly_warn_dialog_view_ok");
        game.settle();
        // The id number carries a birth year 36 years back, so the result is expected to give age
        // 36.
        int birthYear = Calendar.getInstance().get(Calendar.YEAR) - 36;
        game.realName("张三", "110101" + birthYear + "01011234");
        // The second code 4 login follows real name, just after onRealNameResult with isRealname
        // true, age 36 and realNameType 5.
        until(() -> count(game.callbacks, "onLoginResult 4 ") == 2);
        assertTrue(game.callbacks.get(game.callbacks.size() - 2).startsWith("onRealNameResult LRealNameInfo [isRealname=true, age=36, realNameType=5"));
        assertTrue(last().contains("realNameType=5"));
    }

    @Test
    public void playTimerThreadsEndAndAStopHoldsTheTimer() throws Exception {
        init();
        login();
        // Counts the countdown threads alive before three start and stop pairs.
        long before = alive("countdownTime");
        for (int i = 0; i < 3; i++) {
            DurationStatistics.getInstance().startStaticscicsTask();
            DurationStatistics.getInstance().stopStaticscicsTask();
        }
        // 121 seconds pass on the looper clock yet no online report is sent, since the last call
        // was a stop; fewer countdown threads and no saveCountTime thread remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        game.settle();
        assertEquals("a stop holds the timer", 0, count(server.log(), "/track/sdk/client/online "));
        assertTrue(alive("countdownTime") < before);
        assertEquals(0, alive("saveCountTime"));
    }

    private static long alive(String threadName) throws InterruptedException {
        // The pause gives stopped threads time to exit before they are counted.
        Thread.sleep(300);
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals(threadName) && t.isAlive()).count();
    }

    @Test
    public void eventsGoToAnalyticsTheChannelAndTheLogServer() {
        init();
        login();
        HashMap<String, Object> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_name", "英雄");
        role.put("role_level", "12");
        role.put("money_num", "many");
        // enter_game with role fields goes to analytics and sets the channel's role data to type 3
        // with that name.
        LYPlatform.getInstance().doCustomizeEvent(activity, "enter_game", role);
        HashMap<String, Object> firstPay = new HashMap<>();
        firstPay.put("money", 600);
        // nanoTime makes the check id unique per run, so the event match can't come from an
        // earlier test.
        String checkId = "order-" + System.nanoTime();
        LYPlatform.getInstance().doCustomizeEvent(activity, "first_pay", checkId, firstPay);
        LYPlatform.getInstance().doPropertiesEvent(activity, LYProPertiesType.user_add, firstPay);
        // Waits until the EV-RoleLogin post has reached the server before checking the events.
        until(() -> server.log().contains(com.ly.sdk.point.Config.POINT_PATH + " EV-RoleLogin"));
        assertTrue(Point.events().stream().anyMatch(e -> e.startsWith("event enter_game ") && e.contains("\"role_name\":\"英雄\"")));
        assertTrue(Point.events().stream().anyMatch(e -> e.startsWith("event first_pay ")
                && e.contains("\"real_time\":true") && e.contains("\"check_id\":\"" + checkId + "\"")));
        assertEquals(1, count(Point.events(), "properties user_add {\"properties\":{\"money\":600}"));
        assertEquals(3, ChannelUser.roleData().getDataType());
        assertEquals("英雄", ChannelUser.roleData().getRoleName());
        // selectServer updates the channel's role data with the server id.
        GameEvent.selectServer(activity, "s9", "九区");
        assertEquals("s9", ChannelUser.roleData().getServerID());
        GameEvent.delivery(activity, "g1", "order-1", "c1", "p1");
        assertTrue(Point.events().stream().anyMatch(e -> e.startsWith("event delivery ") && e.contains("\"orderId\":\"order-1\"")));
        // Public data carries the signed-in user id as text, and the device id is Point's own.
        assertEquals("10001", LYPlatform.getInstance().getPublicData(activity).get("account_id"));
        assertEquals(Point.getDeviceId(activity), LYPlatform.getInstance().getDeviceId(activity));
    }

    @Test
    public void idsFromTheTokenTheOaidTheConfigAndTheInstall() throws Exception {
        init();
        login();
        UToken token = game.token;
        // The ad id comes from the login token; OAID is empty and the channel sort id "0".
        assertEquals("organic", token.getAdId());
        assertEquals(token.getAdId(), LYPlatform.getInstance().getAdId());
        assertEquals("", new JSONObject(LYPlatform.getInstance().getOAIDParams()).getString("MSA_OAID"));
        assertEquals("0", LYPlatform.getInstance().getChannelSortId());
        String uuid = LYPlatform.getInstance().getUUID(activity);
        assertEquals(36, uuid.length());
        set(Installation.class, "sID", null);
        // With Installation's cached id cleared, the UUID must still come back the same, so it
        // outlives the in-memory cache.
        assertEquals(uuid, LYPlatform.getInstance().getUUID(activity));
    }

    @Test
    public void protocolDialogAndPages() {
        init();
        LYPlatform.getInstance().showProtocol(activity);
        game.settle();
        // The protocol dialog ends with its last link text and the close button; ly_close closes
        // it.
        assertTrue(Game.texts(ShadowDialog.getLatestDialog()).endsWith("[儿童个人信息保护规则] [关闭]"));
        game.dialog("ly_close");
        final boolean[] agreed = {false};
        // The agreement callback has run by the time the looper is drained.
        LYPlatform.getInstance().showProtocol(activity, () -> agreed[0] = true);
        game.settle();
        assertTrue(agreed[0]);
        // Both page urls end with this query of channel id and package name.
        String query = "?channelId=1&packageName=com.peldevik.dpwsmubao";
        LYPlatform.getInstance().showProtocolView(activity);
        assertEquals(LYProtocolActivity.class.getName() + " 隐私政策 https://protocol.example/privacy-policy.html" + query, page());
        LYPlatform.getInstance().showUserAgreementView(activity);
        assertEquals(LYProtocolActivity.class.getName() + " 用户协议 https://protocol.example/user-agreement.html" + query, page());
    }

    @Test
    public void initParamsMarketAndLb() {
        init();
        final HashMap<String, String> params = new HashMap<>();
        // A requested key with no value maps to an empty string; the TreeMap gives a fixed order
        // for the compare.
        LYPlatform.getInstance().getInitParams(activity, new String[]{"LY_APPID", "quitdialog", "none"}, params::putAll);
        game.settle();
        assertEquals("{LY_APPID=1001, none=, quitdialog=true}", new java.util.TreeMap<>(params).toString());
        // totaptapUpdate starts a market intent for the app's package.
        LYPlatform.getInstance().totaptapUpdate(activity);
        game.settle();
        assertEquals("market://details?id=com.peldevik.dpwsmubao", game.started.get(0).getDataString());
        // With no Lb plugin loaded, both calls only log, with plugin null.
        LYPlatform.getInstance().setLbTwiceLoad(activity);
        LYPlatform.getInstance().setLbSetResExtracting(activity, true);
        assertTrue(ShadowLog.getLogsForTag("LYSDK").stream().anyMatch(l -> l.msg.equals("LYLb lbTwiceLoad, plugin: null")));
        assertTrue(ShadowLog.getLogsForTag("LYSDK").stream().anyMatch(l -> l.msg.equals("LYLb lbSetResExtracting true, plugin: null")));
    }
}
