/*
 * Stand-in for the game's SDK servers (outside code, not available here): the LY server (auth,
 * anti-addiction config and texts, real-name info and reports, logout time report, the real-name
 * page), the log server (point log, online-time report) and the order server (pay/order/pre), as
 * one local HTTP server. Each answer is computed from its request and the server's own state:
 * users (a stable id per channel user, real-name age, play time), orders, and the operator's
 * anti-addiction settings (public fields). Signs are checked with the app key the server is given;
 * the bodies the SDK encrypts go through the SDK's own MPSE. Every request is printed
 * ("SdkServer <path> <what> -> <answer>") and kept in log().
 */
package com.ly.sdkserver;

import com.ly.sdk.point.Config;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.MPSE;
import com.ly.sdk.verify.MapsUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SdkServer {

    /** The operator's anti-addiction settings, sent by /sdk/init (see LYRatingSystemConfig). */
    public volatile int realNamePageFlag = 1;
    public volatile int playSecondsLimitFlag = 1;
    public volatile int touristPlaySeconds = 3600;
    public volatile int juvenilesPlaySeconds = 5400;
    /** Hour of the day from which minors may not play. */
    public volatile int juvenilesLimitHour = 22;
    public volatile int reportOnlineSeconds = 120;
    /** How long before the tourist limit the tip shows. */
    public volatile int preShowRealNameTipSeconds = 600;
    /** Set: every auth is answered state 23 with this notice (server maintenance). */
    public volatile String maintenance;
    /** Channel user ids whose auth is answered state 26 (account banned). */
    public final Set<String> banned = new HashSet<>();

    private static class User {
        long id;
        String channelUserId;
        String name;
        String adId = "";
        int age = -1;
        long dayDuration;
        long totalDuration;
        String day = "";
    }

    private final String appKey;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer http;
    private String base;
    private long nextUserId = 10001;
    private int nextOrder = 1;

    /** @param appKey the game's app key, the one its SDK signs with */
    public SdkServer(String appKey) {
        this.appKey = appKey;
    }

    /** Starts on a free loopback port; returns the base URL, e.g. http://127.0.0.1:40123. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The requests answered so far, oldest first: "<path> <what>". */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** The orders made so far, by order id. */
    public synchronized Map<String, JSONObject> orders() {
        return new HashMap<>(orders);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = read(ex.getRequestBody());
        String what;
        Object answer;
        try {
            if (path.equals(Config.POINT_PATH) || path.equals(Config.TIME_REPORT_PATH.replace("?", ""))
                    || path.equals("/pay/order/pre")) {
                // encrypted JSON in, encrypted JSON out
                JSONObject in = new JSONObject(MPSE.DO_DECRYPT(body));
                JSONObject out = path.equals("/pay/order/pre") ? order(in)
                        : path.equals(Config.POINT_PATH) ? point(in) : online(in);
                what = in.optString("what");
                answer = out;
                respond(ex, MPSE.DO_ENCRYPT(out.toString()), "application/json");
            } else if (path.equals("/realName/page")) {
                what = "";
                answer = "the real-name page";
                respond(ex, page().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            } else {
                Map<String, String> p = form("GET".equals(ex.getRequestMethod())
                        ? ex.getRequestURI().getRawQuery() : new String(body, StandardCharsets.UTF_8));
                what = p.toString();
                answer = answer(path, p);
                if (answer == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                respond(ex, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (JSONException | RuntimeException e) {
            what = e.toString();
            answer = "500";
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
        log.add(path + " " + what);
        String shown = String.valueOf(answer);
        System.out.println("SdkServer " + path + " " + what + " -> " + (shown.length() > 300 ? shown.substring(0, 300) + "…" : shown));
    }

    /** The form-parameter paths; null for an unknown path. */
    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        String channel = p.get("channelId");
        switch (path) {
            case "/user/auth":
                return auth(p);
            case "/sdk/init":
                if (!md5Signed(p, "channelId=" + channel)) {
                    return fail("sign error");
                }
                return ok(new JSONObject().put("antiAddictParam", new JSONObject()
                        .put("realNamePageFlag", realNamePageFlag)
                        .put("playSecondsLimitFlag", playSecondsLimitFlag)
                        .put("chargeLimitFlag", 0)
                        .put("touristPlaySeconds", touristPlaySeconds)
                        .put("juvenilesPlaySeconds", juvenilesPlaySeconds)
                        .put("juvenilesLimitLoginTime", juvenilesLimitLoginTime())
                        .put("reportOnlineSeconds", reportOnlineSeconds)
                        .put("realNamePageUrl", base + "/realName/page")
                        .put("antiAddtictTipsPageUrl", base + "/realName/page")
                        .put("preShowRealNameTipSeconds", preShowRealNameTipSeconds)));
            case "/sdk/getAntiAddictTipsText":
                if (!md5Signed(p, "channelId=" + channel)) {
                    return fail("sign error");
                }
                JSONObject tips = new JSONObject();
                for (String name : new String[]{"touristLoginTip", "touristPreAddictActiveTip",
                        "touristAddictLimitActiveTip", "touristPreAddictPassiveTip", "touristAddictLimitPassiveTip",
                        "juvenilesSecondsAddictLimitTip", "juvenilesClockAddictLimitTip"}) {
                    tips.put(name, tip(name));
                }
                return ok(new JSONObject().put("antiAddictTipsTextParam", tips));
            case "/realName/realNameInfo": {
                User u = user(p.get("userId"));
                if (u == null || !md5Signed(p, "channelId=" + channel + "userId=" + p.get("userId"))) {
                    return fail(u == null ? "unknown user" : "sign error");
                }
                return ok(realNameData(u, new JSONObject()));
            }
            case "/realName/realNameReport": {
                // the channel's real-name result: its age, or the birthday, or the age type
                User u = user(p.get("userId"));
                if (u == null || !MapsUtils.sign(p, appKey).equals(p.get("sign"))) {
                    return fail(u == null ? "unknown user" : "sign error");
                }
                int[] typeAges = {-1, 7, 15, 17, 17, 18};
                u.age = p.containsKey("channelAge") ? Integer.parseInt(p.get("channelAge"))
                        : p.containsKey("birthday") ? age(p.get("birthday").replace("-", ""))
                        : typeAges[Math.max(0, Math.min(5, Integer.parseInt(p.get("channelAgeType"))))];
                return ok(realNameData(u, new JSONObject()));
            }
            case "/realName/register": {
                // what the real-name page posts: name and id card number (birth date at 6..14)
                User u = user(p.get("userId"));
                String idNo = p.get("idNo");
                if (u == null || p.get("name") == null || idNo == null || idNo.length() != 18) {
                    return fail("name and an 18-character id number are needed");
                }
                u.age = age(idNo.substring(6, 14));
                return ok(realNameData(u, new JSONObject()));
            }
            case "/realName/timeReport": {
                User u = user(p.get("userId"));
                if (u == null || !md5Signed(p, "curDayDuration=" + p.get("curDayDuration")
                        + "totalDuration=" + p.get("totalDuration") + "userId=" + p.get("userId"))) {
                    return fail(u == null ? "unknown user" : "sign error");
                }
                today(u);
                u.dayDuration = Long.parseLong(p.get("curDayDuration"));
                u.totalDuration = Long.parseLong(p.get("totalDuration"));
                return new JSONObject().put("state", 1);
            }
            default:
                return null;
        }
    }

    /** Checks the channel user's info and signs them in: a stable user id per channel user. */
    private JSONObject auth(Map<String, String> p) throws JSONException {
        if (!MapsUtils.sign(p, appKey).equals(p.get("sign"))) {
            return fail("sign error");
        }
        JSONObject ext = new JSONObject(p.get("extension") == null ? "{}" : p.get("extension"));
        String channelUserId = ext.optString("userID");
        if (channelUserId.isEmpty() || ext.optString("token").isEmpty()) {
            return fail("no channel user id or token");
        }
        if (maintenance != null) {
            return new JSONObject().put("state", 23).put("data", maintenance);
        }
        if (banned.contains(channelUserId)) {
            return new JSONObject().put("state", 26).put("data", "账号" + channelUserId + "已被封禁，如有疑问请联系客服。");
        }
        String key = p.get("channelId") + ":" + channelUserId;
        User u = users.get(key);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.channelUserId = channelUserId;
            u.adId = ext.optString("adId");
            users.put(key, u);
        }
        u.name = ext.optString("username");
        JSONObject data = new JSONObject()
                .put("userID", u.id)
                .put("sdkUserID", u.channelUserId)
                .put("username", "ly" + u.id)
                .put("sdkUsername", u.name)
                .put("token", UUID.randomUUID().toString().replace("-", ""))
                .put("extension", p.get("extension"))
                .put("adId", u.adId);
        return ok(realNameData(u, data));
    }

    /** Adds the user's real-name info (only once registered) and anti-addiction state. */
    private JSONObject realNameData(User u, JSONObject data) throws JSONException {
        if (u.age >= 0) {
            int type = u.age < 8 ? 1 : u.age < 16 ? 2 : u.age < 18 ? 3 : 5;
            data.put("realNameInfo", new JSONObject().put("realNameType", type).put("age", u.age));
        }
        today(u);
        int type = 0;
        if (playSecondsLimitFlag != 0 && u.age < 0 && u.totalDuration >= touristPlaySeconds) {
            type = 1;
        } else if (playSecondsLimitFlag != 0 && u.age >= 0 && u.age < 18) {
            type = u.dayDuration >= juvenilesPlaySeconds ? 2 : System.currentTimeMillis() > juvenilesLimitLoginTime() ? 3 : 0;
        }
        String[] descs = {"", "touristAddictLimitPassiveTip", "juvenilesSecondsAddictLimitTip", "juvenilesClockAddictLimitTip"};
        return data.put("antiAddictInfo", new JSONObject().put("antiAddictType", type)
                .put("antiAddictDesc", type == 0 ? "" : tip(descs[type])));
    }

    /** The online-time report: adds the interval to the user's play time. */
    private JSONObject online(JSONObject in) throws JSONException {
        User u = user(in.optString("userId"));
        int interval = in.optInt("intervalTs");
        in.put("what", in.optString("userId") + " +" + interval + "s");
        if (u == null || interval <= 0) {
            return new JSONObject().put("code", 400).put("msg", "unknown user or no interval");
        }
        today(u);
        u.dayDuration += interval;
        u.totalDuration += interval;
        return new JSONObject().put("code", 200).put("data", new JSONObject()
                .put("curDayDuration", u.dayDuration)
                .put("totalDuration", u.totalDuration)
                .put("currentTime", System.currentTimeMillis()));
    }

    /** The point log: keeps the record's action. */
    private JSONObject point(JSONObject in) throws JSONException {
        JSONObject record = in.optJSONObject("data");
        String action = record == null ? "" : record.optString("action");
        in.put("what", action);
        if (action.isEmpty()) {
            return new JSONObject().put("code", 400).put("msg", "no action");
        }
        return new JSONObject().put("code", 200).put("msg", "ok");
    }

    /** pay/order/pre: an order for a known account; nothing to order for no money. */
    private JSONObject order(JSONObject in) throws JSONException {
        User u = user(in.optString("sdkAccountId"));
        if (u == null || in.optString("propId").isEmpty()) {
            in.put("what", "refused");
            return new JSONObject().put("code", 400).put("msg", u == null ? "unknown sdkAccountId" : "no propId");
        }
        if (in.optInt("money") <= 0) {
            in.put("what", "nothing to order");
            return new JSONObject().put("code", 200).put("data", new JSONObject()).put("msg", "money is 0: no order");
        }
        String orderId = "MP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        orders.put(orderId, in);
        in.put("what", orderId);
        return new JSONObject().put("code", 200).put("data", new JSONObject().put("orderId", orderId)
                .put("money", in.optInt("money"))).put("msg", "ok");
    }

    private String tip(String name) {
        String tourist = minutes(touristPlaySeconds);
        switch (name) {
            case "touristLoginTip":
                return "您当前为游客身份，游客累计可体验" + tourist + "，请尽快完成实名认证。";
            case "touristPreAddictActiveTip":
                return "您的游客体验时间还剩" + minutes(preShowRealNameTipSeconds) + "，请尽快完成实名认证。";
            case "touristPreAddictPassiveTip":
                return "您的游客体验时间还剩" + minutes(preShowRealNameTipSeconds) + "，请尽快在平台完成实名认证。";
            case "touristAddictLimitActiveTip":
                return "您的游客体验时长（" + tourist + "）已用完，请完成实名认证后继续游戏。";
            case "touristAddictLimitPassiveTip":
                return "您的游客体验时长（" + tourist + "）已用完，请在平台完成实名认证后重新登录。";
            case "juvenilesSecondsAddictLimitTip":
                return "未成年人每日游戏时长不超过" + minutes(juvenilesPlaySeconds) + "，您今日的游戏时长已用完。";
            default:
                return "未成年人每日" + juvenilesLimitHour + "点后不能进行游戏。";
        }
    }

    private static String minutes(int seconds) {
        return seconds >= 60 ? seconds / 60 + "分钟" : seconds + "秒";
    }

    private long juvenilesLimitLoginTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, juvenilesLimitHour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Today's play time starts at 0 on a new day. */
    private static void today(User u) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (!day.equals(u.day)) {
            u.day = day;
            u.dayDuration = 0;
        }
    }

    /** Age in whole years from a birth date yyyyMMdd. */
    private static int age(String birth) {
        Calendar now = Calendar.getInstance();
        int y = Integer.parseInt(birth.substring(0, 4));
        int md = Integer.parseInt(birth.substring(4, 8));
        int nowMd = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        return now.get(Calendar.YEAR) - y - (nowMd < md ? 1 : 0);
    }

    private User user(String userId) {
        for (User u : users.values()) {
            if (String.valueOf(u.id).equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** The SDK's plain sign: md5(text + appKey), lower case. */
    private boolean md5Signed(Map<String, String> p, String text) {
        return EncryptUtils.md5(text + appKey).equals(p.get("sign"));
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("state", 1).put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("state", 0).put("msg", msg);
    }

    private String page() {
        return "<html><body><h3>实名认证</h3><form method='post' action='" + base + "/realName/register'>"
                + "<input type='hidden' name='userId' id='userId'/>姓名<input name='name'/>身份证号<input name='idNo'/>"
                + "<button type='submit'>提交</button></form>"
                + "<script>function setup(env){document.getElementById('userId').value=env.userId;}"
                + "JsAndroid.callRealNameEnvironment();</script></body></html>";
    }

    private static Map<String, String> form(String text) {
        Map<String, String> p = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return p;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void respond(HttpExchange ex, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
