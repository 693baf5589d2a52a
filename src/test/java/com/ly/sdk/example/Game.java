package com.ly.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.sdk.LYSDK;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.realname.BBSView;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.realname.WebJsInterface;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;
import com.ly.sdkserver.SdkServer;
import com.unity3d.player.UnityCalls;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The game's side of the SDK for the example and the tests: the game activity, an init listener
 * that prints every callback (and keeps it), after each step the new toasts, dialogs and pages
 * printed, and the person at the screen, as host events:
 * <pre>
 * &#64;wait MS                     advance the main looper clock (timers: the play-time reports)
 * &#64;dialog [positive|negative]  print the showing dialog's texts, or press its button
 * &#64;click ID                    press the view of that id name in the showing dialog
 * &#64;realname NAME IDNO          complete the real-name page last started (see realName)
 * &#64;log TEXT                    print the SDK's log lines with TEXT since the last &#64;log
 * &#64;server NAME=VALUE           set one of the SDK servers' settings (SdkServer's fields)
 * </pre>
 */
public class Game implements LYInitListener, UnityCalls.Host {
    public final Activity activity;
    private final SdkServer server;
    public final List<String> callbacks = Collections.synchronizedList(new ArrayList<String>());
    /** The last token of onLoginResult / onSwitchAccount. */
    public volatile UToken token;
    /** The pages started so far (intents), oldest first. */
    public final List<Intent> started = new ArrayList<>();
    private int toasts;
    private int dialogs;
    private int logs;

    public Game(Activity activity, SdkServer server) {
        this.activity = activity;
        this.server = server;
    }

    /** Keeps and prints one callback. */
    public void record(String line) {
        callbacks.add(line);
        System.out.println("callback " + line);
    }

    @Override
    public void onInitResult(int code, String msg) {
        record("onInitResult " + code + " " + msg);
    }

    @Override
    public void onLoginResult(int code, UToken token) {
        this.token = token;
        record("onLoginResult " + code + " " + token);
    }

    @Override
    public void onSwitchAccount(UToken token) {
        this.token = token;
        record("onSwitchAccount " + token);
    }

    @Override
    public void onLogout() {
        record("onLogout");
    }

    @Override
    public void onPayResult(int code, String msg) {
        record("onPayResult " + code + " " + msg);
    }

    @Override
    public void onExit(int code) {
        record("onExit " + code);
    }

    @Override
    public void onRealNameResult(LRealNameInfo realNameInfo) {
        record("onRealNameResult " + realNameInfo);
    }

    /** Runs the main thread's posted work, giving background tasks and HTTP about half a second. */
    public static void runMainLooper() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work and gives background tasks and HTTP time; prints new toasts, dialogs, pages. */
    @Override
    public void settle() {
        runMainLooper();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            System.out.println("dialog shown:" + texts(shown.get(dialogs)));
        }
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            started.add(intent);
            System.out.println("page started: " + intent + " " + intent.getExtras());
        }
    }

    @Override
    public void event(String name, String[] args) throws Exception {
        switch (name) {
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(args[0])));
                break;
            case "dialog":
                dialog(args.length > 0 ? args[0] : "");
                break;
            case "click":
                dialog(args[0]);
                break;
            case "realname":
                realName(args[0], args[1]);
                break;
            case "log":
                // the SDK's log lines (tag LYSDK) with the text, since the last @log
                List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("LYSDK");
                for (; logs < items.size(); logs++) {
                    if (items.get(logs).msg.contains(args[0])) {
                        System.out.println("log: " + items.get(logs).msg);
                    }
                }
                break;
            case "server":
                String[] setting = args[0].split("=");
                Field field = SdkServer.class.getField(setting[0]);
                field.set(server, field.getType() == int.class ? (Object) Integer.parseInt(setting[1]) : setting[1]);
                System.out.println("server " + setting[0] + " = " + field.get(server));
                break;
            default:
                throw new IllegalArgumentException("unknown host event @" + name);
        }
    }

    /** Prints the showing dialog's texts, or presses its button: positive, negative or a view id name. */
    public void dialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog showing");
        }
        if (button.isEmpty()) {
            System.out.println("dialog:" + texts(dialog));
            return;
        }
        int id = "positive".equals(button) ? android.R.id.button1 : "negative".equals(button) ? android.R.id.button2
                : activity.getResources().getIdentifier(button, "id", activity.getPackageName());
        View view = dialog.getWindow().getDecorView().findViewById(id);
        if (view == null || !view.isShown()) {
            throw new IllegalStateException("no button " + button + " in the dialog:" + texts(dialog));
        }
        view.performClick();
    }

    /**
     * The person on the real-name page (the last one started): the page asks the SDK for its
     * environment (JsAndroid.callRealNameEnvironment → setup({userId…})), the person fills the
     * page's form (name, id card number) and sends it to the form's address, the page reports
     * back (JsAndroid.callRealNameBack("1")) and closes; the game activity hands the page's
     * result to the SDK (LYSDK.onActivityResult), as a game does.
     */
    public void realName(String name, String idNo) throws Exception {
        Intent intent = null;
        for (Intent i : started) {
            if (RealNameActivity.class.getName().equals(i.getComponent().getClassName())) {
                intent = i;
            }
        }
        if (intent == null) {
            throw new IllegalStateException("no real-name page started");
        }
        started.remove(intent);
        RealNameActivity page = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
        BBSView view = find(page.getWindow().getDecorView(), BBSView.class);
        if (view != null && !page.isFinishing()) {
            WebJsInterface js = (WebJsInterface) shadowOf(view.webview).getJavascriptInterface("JsAndroid");
            js.callRealNameEnvironment();
            settle();
            String setup = shadowOf(view.webview).getLastEvaluatedJavascript();
            JSONObject env = new JSONObject(setup.substring(setup.indexOf('(') + 1, setup.lastIndexOf(')')));
            String html = http(LYRatingSystemConfig.realNamePageUrl, null);
            Matcher action = Pattern.compile("action='([^']+)'").matcher(html);
            action.find();
            String form = "userId=" + env.get("userId") + "&name=" + URLEncoder.encode(name, "UTF-8") + "&idNo=" + idNo;
            System.out.println("real-name page: sends " + form + " -> " + http(action.group(1), form));
            js.callRealNameBack("1");
            settle();
        }
        int code = shadowOf(page).getResultCode();
        System.out.println("real-name page closed (" + page.isFinishing() + "), result " + code + "; the game hands it to LYSDK");
        LYSDK.getInstance().onActivityResult(1264, code, shadowOf(page).getResultIntent());
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** GET (form null) or POST a form; the answer's text. */
    public static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    /** The visible texts of a dialog ("" for none). */
    public static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        if (dialog == null) {
            return "";
        }
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
