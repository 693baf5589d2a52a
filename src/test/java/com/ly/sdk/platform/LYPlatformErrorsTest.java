/*
 * Drives LYPlatform through failing and edge answers, using the shared base's activity, Game
 * listener, loopback server and helpers, then checks what Game recorded, the server's request log,
 * analytics events, toasts and dialogs. The server's fields and the SDK singletons are set before
 * init() and login(), so those calls see them. Private state is reached by reflection: fields on
 * singletons through setField, private parsers through call(), and PluginFactory's plugin map
 * through pluginMap().
 */
package com.ly.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jtly.jtlyanalyticsV2.Point;
import com.ly.sdk.LYSDK;
import com.ly.sdk.MPPayParams;
import com.ly.sdk.PayParams;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.example.Game;
import com.ly.sdk.point.entity.ActionData;
import com.ly.sdk.point.entity.DasicData;
import com.ly.sdk.point.entity.ThirdPartyEventData;
import com.ly.sdk.point.entity.UserExtraData;
import com.ly.sdk.rating.LYRatingSystem;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.LYRatingText;
import com.ly.sdk.rating.realname.RealNameLisenter;
import com.ly.sdk.verify.LRealNameInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** The error and other paths of the jobs: auth, anti-addiction, orders, protocol, config, plugins. */
public class LYPlatformErrorsTest extends PlatformTestBase {

    @Test
    public void authFailureGives5() throws Exception {
        // With the server keyed to an app key other than the SDK's, login is expected to end with
        // code 5 and no token, and to log an sdk_login_fail analytics event.
        startServer("another_app_key");
        init();
        login();
        assertEquals("onLoginResult 5 null", last());
        assertTrue(Point.events().stream().anyMatch(e -> e.startsWith("event sdk_login_fail ")));
    }

    @Test
    public void lbWdSkipsTheServerAuth() throws Exception {
        // With isUseLBWD on, the token is built without the server: userID 0, sdkUserID the
        // channel account kept in preferences, and no /user/auth request in the server's log.
        setField(LYSDK.getInstance(), "isUseLBWD", true);
        init();
        login();
        String account = activity.getSharedPreferences("ly_channel_user", 0).getString("account_id", null);
        assertTrue(last().startsWith("onLoginResult 4 UToken [suc=true, userID=0, sdkUserID=" + account + ","));
        assertFalse(server.log().stream().anyMatch(l -> l.startsWith("/user/auth")));
    }

    @Test
    public void antiAddictTypeOtherThan0GivesAnEmptyTokenAndTheLimitText() {
        // Zero tourist seconds leaves no play time, so login gives code 5 with a null token, and
        // the toast shows the limit text with 0 seconds in it.
        server.touristPlaySeconds = 0;
        init();
        login();
        assertEquals("onLoginResult 5 null", last());
        assertEquals("您的游客体验时长（0秒）已用完，请在平台完成实名认证后重新登录。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameAndTipsAnswersThatAreNoSuccessFailCleanly() throws Exception {
        // The listener put in by reflection records each outcome, so the order of heard shows how
        // each answer was taken.
        List<String> heard = new ArrayList<>();
        LYRatingSystem rating = LYRatingSystem.getInstance();
        setField(rating, "mLisenter", new RealNameLisenter() {
            @Override
            public void onRealNameDone(LRealNameInfo realNameInfo, int from) {
                heard.add("done " + realNameInfo.isRealname());
            }

            @Override
            public void onRealNameFail(int from) {
                heard.add("fail");
            }
        });
        // State 0, state 1 with no data, and text that isn't JSON are each expected to reach
        // onRealNameFail, giving the first three "fail" entries.
        for (String answer : new String[]{"{\"state\":0}", "{\"state\":1}", "not json"}) {
            call(rating, "parseRealNameInfo", answer);
        }
        // A state 1 report with an empty data object is expected to reach onRealNameDone with
        // isRealname false, which is the fourth entry.
        call(rating, "parserealNameReport", "{\"state\":1,\"data\":{}}");
        assertEquals(Arrays.asList("fail", "fail", "fail", "done false"), heard);
        // Both config parsers get state 1 with no data; the test only needs neither call to throw.
        call(LYRatingText.getInstatnce(), "parseConfig", "{\"state\":1}");
        call(LYRatingSystemConfig.getInstatnce(), "parseConfig", "{\"state\":1}");
    }

    /**
     * Finds a declared one-String method by name; an exception thrown inside comes out as
     * InvocationTargetException and fails the test.
     */
    private static void call(Object target, String method, String answer) throws Exception {
        Method m = target.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(target, answer);
    }

    @Test
    public void eventTimesInTheHourAfterMidnightReadHour00() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Picks a zone whose local time falls in hour 0: offset -utcHour for hours up to 12, else
        // 24 - utcHour. Example: UTC 15:xx gives +9, so 00:xx local; UTC 05:xx gives -5, so 00:xx
        // local.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(utcHour <= 12 ? -utcHour : 24 - utcHour)));
        try {
            for (JSONObject record : new JSONObject[]{new ActionData("login").buildJson(), new UserExtraData().buildJson(),
                    new ThirdPartyEventData(activity, 1, 1, "").buildJson(), new DasicData(activity).buildJson()}) {
                // The message is the time itself, so a failing record shows its operateTime.
                assertFalse(record.getString("operateTime"), record.getString("operateTime").contains(" 24:"));
            }
        } finally {
            // Restored in finally so later tests in the same JVM keep the default zone.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void state23And26HoldTheTokenBehindTheDialog() {
        init();
        // With maintenance text set, login shows a dialog holding it and holds back onLoginResult
        // until the positive button is pressed; then code 5 with a null token.
        server.maintenance = "服务器维护中，请稍后再试。";
        LYPlatform.getInstance().login(activity);
        until(() -> Game.texts(ShadowDialog.getLatestDialog()).contains("服务器维护中"));
        assertFalse(has("onLoginResult"));
        game.dialog("positive");
        until(() -> has("onLoginResult"));
        assertEquals("onLoginResult 5 null", last());

        server.maintenance = null;
        // Banning the channel account gives the banned dialog; the callback count stays at the two
        // already recorded until the dialog is pressed, then the third is onLoginResult 5 null.
        server.banned.add(activity.getSharedPreferences("ly_channel_user", 0).getString("account_id", null));
        LYPlatform.getInstance().login(activity);
        until(() -> Game.texts(ShadowDialog.getLatestDialog()).contains("已被封禁"));
        assertEquals(2, game.callbacks.size());
        game.dialog("positive");
        until(() -> game.callbacks.size() == 3);
        assertEquals("onLoginResult 5 null", last());
    }

    @Test
    public void orderCodeOtherThan200AndAnEmptyOrderIdGive11() {
        init();
        login();
        MPPayParams order = new MPPayParams();
        order.setPropId("p60");
        order.setMoney(600);
        // The first order names an account that isn't the signed-in user; the second has the right
        // user but money 0. Both are expected to give code 11, at index 2 and last, with no order
        // kept by the server.
        order.setSdkAccountId("99999");
        LYPlatform.getInstance().startOrderAndPay(activity, order, base + "/");
        until(() -> has("onPayResult"));
        order.setSdkAccountId("" + game.token.getUserID());
        order.setMoney(0);
        LYPlatform.getInstance().startOrderAndPay(activity, order, base + "/");
        until(() -> game.callbacks.size() == 4);
        assertEquals("onPayResult 11 mp get order failed", game.callbacks.get(2));
        assertEquals("onPayResult 11 mp get order failed", last());
        assertTrue(server.orders().isEmpty());
    }

    @Test
    public void anUnknownPluginClassFallsBackToTheDefault() throws Exception {
        // The map is the factory's live one, so unknown class names for keys 1 and 2 change what
        // init loads: no onInitResult, the default login and pay toasts, and no callbacks at all.
        Map<Integer, String> plugins = pluginMap();
        plugins.put(1, "com.nowhere.User");
        plugins.put(2, "com.nowhere.Pay");
        init();
        assertFalse(has("onInitResult"));
        LYPlatform.getInstance().login(activity);
        game.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("调用[登录]接口成功"));
        LYPlatform.getInstance().pay(activity, new PayParams());
        game.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("调用[支付接口]接口成功"));
        assertTrue(game.callbacks.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private Map<Integer, String> pluginMap() throws Exception {
        // Reads the factory's private field by reflection; the cast is unchecked.
        java.lang.reflect.Field f = PluginFactory.class.getDeclaredField("supportedPlugins");
        f.setAccessible(true);
        return (Map<Integer, String>) f.get(PluginFactory.getInstance());
    }
}
