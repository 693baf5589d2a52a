/*
 * Sets up Robolectric tests of the LY platform layer. setUp clears the SDK's static state by
 * reflection, then runs the application attach and create hooks again. It starts an SdkServer and
 * points both the LYProxy system property and the point Config host at it, then builds an activity
 * with a Game listener. Subclasses drive the SDK through init, login and until, which call
 * game.settle repeatedly until a matching line shows up in game.callbacks. tearDown cancels the
 * play-time timer, stops the server and clears the property.
 */
package com.ly.sdk.platform;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;

import com.jtly.jtlyanalyticsV2.Point;
import com.ly.channel.ChannelPay;
import com.ly.channel.ChannelUser;
import com.ly.sdk.LYSDK;
import com.ly.sdk.LYSDKParam;
import com.ly.sdk.analytics.AnalyticsUtil;
import com.ly.sdk.analytics.UDAgent;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.eventlog.GameRoleData;
import com.ly.sdk.eventlog.LYSDKEventV2;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.example.Game;
import com.ly.sdk.plugin.LYAd;
import com.ly.sdk.plugin.LYAnalytics;
import com.ly.sdk.plugin.LYDefaultOaid;
import com.ly.sdk.plugin.LYEvent;
import com.ly.sdk.plugin.LYLb;
import com.ly.sdk.plugin.LYPay;
import com.ly.sdk.plugin.LYProtocol;
import com.ly.sdk.plugin.LYPush;
import com.ly.sdk.plugin.LYServicer;
import com.ly.sdk.plugin.LYShare;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.plugin.MPPay;
import com.ly.sdk.point.Config;
import com.ly.sdk.point.utils.PointReq;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.rating.LYRatingSystem;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.LYRatingText;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.utils.Installation;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdkserver.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test: the SDK as a fresh process has it (its singletons reset, the application attached
 * again), the SDK servers' stand-in on loopback with the SDK pointed at it (real-name page off
 * unless a test turns it on), and a plain game activity with a Game listener.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {
    protected SdkServer server;
    protected String base;
    protected Activity activity;
    protected Game game;

    @Before
    public void setUp() throws Exception {
        // Cancels a timer left by an earlier test before its field is nulled below, since nulling
        // it alone would leave it ticking with nothing holding it.
        stopTimer();
        // Each listed class must declare a static field named exactly instance, or
        // getDeclaredField throws NoSuchFieldException and setUp fails before any test runs.
        for (Class<?> c : new Class<?>[]{LYSDK.class, LYPlatform.class, PluginFactory.class, LYUser.class, LYPay.class,
                LYShare.class, LYPush.class, LYServicer.class, LYDefaultOaid.class, LYAd.class, LYEvent.class, LYLb.class,
                LYAnalytics.class, LYProtocol.class, MPPay.class, LYRatingSystem.class, LYRatingSystemConfig.class,
                LYRatingText.class, DurationStatistics.class, UDAgent.class, PointReq.class, LYSDKParam.class}) {
            set(c, "instance", null);
        }
        set(DurationStatistics.class, "countDownTimer", null);
        set(LYRatingSystemConfig.class, "dialog", null);
        set(LYRatingSystemConfig.class, "hasShowTip", false);
        set(LYProtocolDialog.class, "dialog", null);
        set(LYProtocolDialog.class, "isShowing", false);
        set(GameRoleData.class, "roleDataInstance", null);
        set(AnalyticsUtil.class, "init", false);
        set(AnalyticsUtil.class, "sessionId", null);
        set(StatisticsTools.class, "firstloginInPackage", false);
        ((List<?>) get(StatisticsTools.class, "statisList")).clear();
        set(Installation.class, "sID", null);
        set(ChannelUser.class, "roleData", null);
        // These public static flags are reset directly; the private ones above need reflection.
        LYSDKEventV2.init = false;
        LYProxy.changeServerUrl = false;
        // Each test starts with the unpaid answer; a test that wants a paid one must switch it
        // after setUp.
        ChannelPay.answerPaidForTest(false);
        Point.clearEvents();
        // The attach and create hooks run only after every reset above, so the fresh SDK instance
        // is built and filled on cleared statics; run earlier, the resets would wipe what they set
        // up.
        Application app = RuntimeEnvironment.getApplication();
        LYSDK.getInstance().onAppAttachBaseContext(app, app);
        LYSDK.getInstance().onAppCreate(app);

        // Uses the app key the SDK just loaded in onAppCreate, so this must follow those hooks.
        startServer(LYSDK.getInstance().getAppKey());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new Game(activity, server);
    }

    @After
    public void tearDown() throws Exception {
        stopTimer();
        server.stop();
        // Cleared so the next test class does not inherit this server's URL.
        System.clearProperty(LYProxy.SERVER_URL_PROPERTY);
    }

    /** Stops the play-time timer a test may have left running. */
    private static void stopTimer() throws Exception {
        Object timer = get(DurationStatistics.class, "countDownTimer");
        if (timer != null) {
            ((CountDownTimer) timer).cancel();
        }
    }

    /** (Re)starts the servers' stand-in, knowing the given app key, and points the SDK at it. */
    protected void startServer(String appKey) throws Exception {
        // Stops the previous server first, so a restart inside a test does not leave two running.
        if (server != null) {
            server.stop();
        }
        server = new SdkServer(appKey);
        // Each call builds a new server with the real-name page off; a test that wants it on sets
        // the flag after calling this.
        server.realNamePageFlag = 0;
        // The base URL returned by start goes to both the proxy property and the point host, so
        // SDK requests and point reports both reach this server.
        base = server.start();
        System.setProperty(LYProxy.SERVER_URL_PROPERTY, base);
        Config.HOST = base;
    }

    /** Init as a returning player, who agreed the protocol before. */
    protected void init() {
        LYProtocolDialog.saveIsProtocol(activity, true);
        LYPlatform.getInstance().init(activity, game);
        // Init counts as done once onInitResult arrives or the server has logged any request at
        // all.
        until(() -> has("onInitResult") || server.log().size() > 0);
        // One more settle flushes work queued just after the condition became true.
        game.settle();
    }

    protected void login() {
        LYPlatform.getInstance().login(activity);
        until(() -> has("onLoginResult"));
    }

    /** Lets posted work, tasks and requests run until done holds (about 10 s at most). */
    protected void until(BooleanSupplier done) {
        // At most 20 settle rounds; the condition is checked before each round, so one that
        // already holds costs none.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            game.settle();
        }
        // On failure the message lists every callback received, to show how far the SDK got.
        assertTrue("the SDK did not get there; callbacks: " + game.callbacks, done.getAsBoolean());
    }

    /** Whether a callback starting with the text came. */
    protected boolean has(String start) {
        // Scans under the list's own lock, so an add made while holding that lock cannot
        // interleave with the iteration.
        synchronized (game.callbacks) {
            for (String line : game.callbacks) {
                if (line.startsWith(start)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected String last() {
        // Throws IndexOutOfBoundsException when no callback has arrived yet.
        return game.callbacks.get(game.callbacks.size() - 1);
    }

    /**
     * Reads static fields only (null receiver), and only fields declared on c itself, not
     * inherited ones.
     */
    protected static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    protected static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Looks only at the runtime class's own declared fields, so a field from a superclass throws
     * NoSuchFieldException.
     */
    protected static void setField(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
