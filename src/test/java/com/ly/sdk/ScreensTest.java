/*
 * Robolectric tests that open the SDK's dialogs and activities on a plain host activity and check
 * what they show and how their buttons and web views react. game() builds that activity and hands
 * it to LYSDK, and every test starts with it. idle() runs tasks queued on the main looper for work
 * that is posted rather than done at once. texts, view and find walk view trees to read visible
 * text, look up views by id name and find the first view of a type. Dialogs are read through
 * ShadowDialog's latest dialog, and started pages through the shadow's next started intent.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.protocol.LYProtocolActivity;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.realname.BBSView;
import com.ly.sdk.rating.realname.PayTipDialog;
import com.ly.sdk.rating.realname.PayTipRealNameDialog;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.realname.RealNameDialog;
import com.ly.sdk.rating.realname.RealNameWebView;
import com.ly.sdk.rating.realname.WebJsInterface;
import com.peldevik.dpwsmubao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every screen a job opens: it opens with the project's layout, shows its texts and buttons, and a
 * button does what its handler says.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Each test gets a fresh, fully set up activity, and LYSDK's context is pointed at it.
     */
    private Activity game() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LYSDK.getInstance().setContext(activity);
        return activity;
    }

    private static void idle() {
        // Needed after calls whose effect is posted to the main looper, such as showProtocol and
        // the JS bridge callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree: its children are not visited, so GONE buttons and
        // tips drop out of the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped, so only text a user would see is compared.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View view(Dialog dialog, String idName) {
        // Resolves the id by name in the dialog's own package, so the tests use the same names as
        // the layouts.
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        return dialog.getWindow().getDecorView().findViewById(id);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first in child order, and the root itself counts; null means no view of
        // that type exists.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void protocolDialogAgreesAndItsLinksOpenThePage() throws Exception {
        Activity activity = game();
        final boolean[] agreed = {false};
        // MainActivity's start (other tests) leaves its protocol dialog open on its own activity,
        // and the static flag then only swaps listeners: clear it for this activity.
        Field showing = LYProtocolDialog.class.getDeclaredField("isShowing");
        showing.setAccessible(true);
        showing.set(null, false);
        // The listener runs only on agree; the flag records whether it was called.
        LYProtocolDialog.showDialog(activity, false, () -> agreed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The full visible text in order: the title, the content string, the three link labels,
        // the tip, then the disagree and agree buttons. Close is hidden in this mode.
        assertEquals(Arrays.asList("用户协议与隐私政策", activity.getString(R.string.ly_protocol_content), "用户协议", "隐私政策",
                "儿童个人信息保护规则", "点击“同意”即表示您已阅读并同意上述协议。", "不同意", "同意"),
                texts(dialog.getWindow().getDecorView()));
        assertEquals(View.GONE, view(dialog, "ly_close").getVisibility());

        // The privacy link starts LYProtocolActivity. Building that activity from the captured
        // intent shows the title first and loads the policy URL with channelId and packageName
        // parameters.
        view(dialog, "ly_private_agreement_protocal").performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LYProtocolActivity.class.getName(), page.getComponent().getClassName());
        Activity protocol = Robolectric.buildActivity(LYProtocolActivity.class, page).setup().get();
        View content = protocol.findViewById(android.R.id.content);
        assertEquals("隐私政策", texts(content).get(0));
        String url = shadowOf(find(content, WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://protocol.example/privacy-policy.html?channelId="));
        assertTrue(url, url.endsWith("&packageName=" + activity.getPackageName()));

        // Disagree: the exit tip, and the game ends 3 s later (not run here: it exits the JVM).
        view(dialog, "ly_protocol_cancel").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.ly_permission_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(agreed[0]);

        // Shown again on the same activity: agree runs the listener and closes the dialog, and
        // getIsProtocol then reports the agreement for this activity.
        LYProtocolDialog.showDialog(activity, false, () -> agreed[0] = true);
        dialog = ShadowDialog.getLatestDialog();
        view(dialog, "ly_protocol_ok").performClick();
        assertTrue(agreed[0]);
        assertFalse(dialog.isShowing());
        assertTrue(LYProtocolDialog.getIsProtocol(activity));

        // showProtocol (mustCheck) only shows the texts: close instead of agree / disagree.
        LYPlatform.getInstance().showProtocol(activity);
        // showProtocol posts its dialog, so the looper must run before the latest dialog is read.
        idle();
        Dialog viewOnly = ShadowDialog.getLatestDialog();
        assertTrue(viewOnly.isShowing());
        assertEquals(View.GONE, view(viewOnly, "ly_protocol_ok").getVisibility());
        assertEquals(View.GONE, view(viewOnly, "ly_protocol_cancel").getVisibility());
        assertEquals(View.GONE, view(viewOnly, "ly_tip").getVisibility());
        view(viewOnly, "ly_close").performClick();
        assertFalse(viewOnly.isShowing());
    }

    @Test
    public void payTipsCallBack() {
        Activity activity = game();
        final int[] calls = {0};
        // The message is HTML: the bold tag is rendered, so the shown text has no markup.
        PayTipDialog tips = new PayTipDialog(activity, "未成年人<b>单次</b>充值不得超过50元", () -> calls[0]++);
        tips.show();
        assertEquals(Arrays.asList("温馨提示", "未成年人单次充值不得超过50元", "我知道了"), texts(tips.getWindow().getDecorView()));
        view(tips, "ly_logingame_bt").performClick();
        assertFalse(tips.isShowing());

        PayTipRealNameDialog realName = new PayTipRealNameDialog(activity, "请先完成实名认证", () -> calls[0]++);
        realName.show();
        assertEquals(Arrays.asList("温馨提示", "请先完成实名认证", "返回游戏", "去实名认证"), texts(realName.getWindow().getDecorView()));
        view(realName, "ly_logingame_bt").performClick();
        assertFalse(realName.isShowing());
        // Across both dialogs, the callbacks ran twice in total.
        assertEquals(2, calls[0]);
    }

    @Test
    public void realNamePageShowsTheConfiguredUrlAndClosesOnResult() {
        Activity activity = game();
        // Static config that the real-name page reads for its URL.
        LYRatingSystemConfig.realNamePageUrl = "https://realname.example/page.html";
        RealNameActivity.startRealNameActivity(activity, false, 10);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        RealNameActivity page = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
        BBSView bbs = find(page.findViewById(android.R.id.content), BBSView.class);
        assertNotNull(bbs);
        assertEquals("https://realname.example/page.html", shadowOf(bbs.webview).getLastLoadedUrl());
        // The result code the page sets when started this way; the warning-started page below sets
        // 1265 instead.
        assertEquals(1266, shadowOf(page).getResultCode());
        // another site opens outside the page, away from its JsAndroid bridge
        WebViewClient client = shadowOf(bbs.webview).getWebViewClient();
        // true means the web view does not load the URL itself: its last URL is unchanged and
        // another activity is started with it.
        assertTrue(client.shouldOverrideUrlLoading(bbs.webview, "https://other.example/x"));
        assertEquals("https://realname.example/page.html", shadowOf(bbs.webview).getLastLoadedUrl());
        assertEquals("https://other.example/x", shadowOf(page).getNextStartedActivity().getDataString());
        // next.html on the page's own site loads in the web view itself.
        client.shouldOverrideUrlLoading(bbs.webview, "https://realname.example/next.html");
        assertEquals("https://realname.example/next.html", shadowOf(bbs.webview).getLastLoadedUrl());

        // The page's submit button calls JsAndroid.callRealNameBack("1").
        ((WebJsInterface) shadowOf(bbs.webview).getJavascriptInterface("JsAndroid")).callRealNameBack("1");
        // The bridge callback's effect is posted, so the looper must run before the page is
        // finishing.
        idle();
        assertTrue(page.isFinishing());

        // Opened from a warning afterwards: a plain real-name result, and back is banned.
        RealNameActivity.startRealNameActivity(activity, true);
        page = Robolectric.buildActivity(RealNameActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(1265, shadowOf(page).getResultCode());
        // A page started from a warning ignores back, so it stays open.
        page.onBackPressed();
        assertFalse(page.isFinishing());
    }

    @Test
    public void realNameDialogLoadsJsDemoAndClosesOnResult() {
        Activity activity = game();
        // The listener does nothing; only the dialog's own closing is checked.
        RealNameDialog dialog = new RealNameDialog(activity, (status, account) -> { });
        dialog.show();
        RealNameWebView view = find(dialog.getWindow().getDecorView(), RealNameWebView.class);
        assertEquals("file:///android_asset/jsdemo.html", shadowOf(view.webview).getLastLoadedUrl());
        WebViewClient client = shadowOf(view.webview).getWebViewClient();
        // A tel: link is handed to another activity with that URI as its data.
        client.shouldOverrideUrlLoading(view.webview, "tel:10086");
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
        // A foreign site opens outside, and the asset page stays loaded.
        client.shouldOverrideUrlLoading(view.webview, "https://other.example/x");
        assertEquals("file:///android_asset/jsdemo.html", shadowOf(view.webview).getLastLoadedUrl());
        assertEquals("https://other.example/x", shadowOf(activity).getNextStartedActivity().getDataString());

        ((WebJsInterface) shadowOf(view.webview).getJavascriptInterface("JsAndroid")).callRealNameBack("1");
        // As with the activity, the result is applied after the looper runs, and only then is the
        // dialog closed.
        idle();
        assertFalse(dialog.isShowing());
    }
}
