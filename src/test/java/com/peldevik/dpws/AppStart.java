/*
 * Drives MainActivity under Robolectric from a script of Unity calls. start runs a local SDK
 * server and points the SDK at it, builds and sets up the activity, and then hands the calls file
 * to UnityCalls, passing this object as the host. The host callbacks settle and event act on the
 * activity held in controller. Host events can work the back key, the looper clock, pause and
 * resume, the network, permission answers, dialogs and the gamepad. controller is set in start
 * before any callback, and both callbacks depend on it.
 */
package com.peldevik.dpws;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.flydigi.AppActivity;
import com.flydigi.sdk.android.FDGamepad;
import com.flydigi.sdk.android.FDGamepadButton;
import com.flydigi.sdk.android.FDGamepadDirectionPad;
import com.flydigi.sdk.android.FDKMButton;
import com.ly.sdk.LYSDK;
import com.ly.sdk.example.Game;
import com.ly.sdk.point.Config;
import com.ly.sdkserver.SdkServer;
import com.supersdk.presenter.SuperHelper;
import com.unity3d.player.UnityCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start: the host (Robolectric) launches MainActivity through the manifest's Application
 * class, then Unity's calls are read, one a line, from the file named by -Dcalls. Lines starting
 * with '@' are host events; see README.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = MicrophoneShadow.class)
public class AppStart implements UnityCalls.Host {
    /**
     * Set once in start by setup(), which runs the create, start and resume steps; settle and
     * event read it, so they only work after that.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void start() throws Exception {
        // The SDK's servers: a local stand-in, and the settings that point the SDK at it.
        SdkServer server = new SdkServer(LYSDK.getInstance().getAppKey());
        // The server's base URL goes into both the system property and Config.HOST before the
        // activity is built, so SDK code run during setup already sees it.
        String base = server.start();
        System.setProperty("ly.server.url", base);
        Config.HOST = base;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // An empty value, the default, ends the test right after launch, with no script run.
        String calls = System.getProperty("calls", "");
        if (calls.isEmpty()) {
            System.out.println("AppStart: MainActivity launched; give -Dcalls=<file> to make Unity's calls");
            return;
        }
        // try-with-resources closes the file even when a call in the script throws.
        try (Reader reader = new FileReader(calls)) {
            new UnityCalls(controller.get(), this, MainActivity.class, AppActivity.class)
                    .run(new BufferedReader(reader));
        }
    }

    @Override
    public void settle() {
        Game.runMainLooper();
        // getNextStartedActivity removes each queued intent as it returns it, so each started
        // activity is printed once and the loop ends when the queue is empty (null).
        for (Intent started = shadowOf(controller.get()).getNextStartedActivity(); started != null;
                started = shadowOf(controller.get()).getNextStartedActivity()) {
            System.out.println("started " + started);
        }
    }

    @Override
    public void event(String name, String[] args) throws Exception {
        MainActivity activity = controller.get();
        // args holds the words after the event name; events that read args[0] need at least one.
        switch (name) {
            case "back":
                // Only a key-down event is sent; no matching key-up follows.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                // Advances the main looper's clock and runs the tasks that fall due; for example,
                // args[0] of 500 runs everything due within 500 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(args[0])));
                break;
            case "resume":
                // Pause then resume replays a trip to the background and back without stopping the
                // activity.
                controller.pause().resume();
                break;
            case "net":
                network(activity, args[0]);
                break;
            case "perm":
                answerPermission(activity, args[0]);
                break;
            case "dialog":
                // With no argument the dialog's texts are printed instead of a button being
                // pressed.
                dialog(args.length > 0 ? args[0] : "");
                break;
            case "pad":
                gamepad(args);
                break;
            case "channel":
                SuperHelper.geApi().leaveNextAnswerOpen();
                break;
            default:
                // An unknown name throws, which ends the script run.
                throw new IllegalArgumentException("unknown host event @" + name);
        }
    }

    /** Sets the device's network (wifi, mobile, none) and sends the connectivity broadcast. */
    private void network(Context context, String kind) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any kind other than "wifi", including "none", is reported as a mobile network.
        int type = "wifi".equals(kind) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        // The network counts as up for every kind except exactly "none".
        boolean up = !"none".equals(kind);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, up ? 13 : 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // When down there is no active network; the chosen type gets info and the other type is
        // cleared, so at most one network is known.
        shadowOf(cm).setActiveNetworkInfo(up ? info : null);
        shadowOf(cm).setNetworkInfo(type, info);
        shadowOf(cm).setNetworkInfo(type == ConnectivityManager.TYPE_WIFI ? ConnectivityManager.TYPE_MOBILE
                : ConnectivityManager.TYPE_WIFI, null);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra("networkInfo", info);
        context.sendBroadcast(intent);
    }

    /** Answers the last permission request: grant, deny, or never (denied, don't ask again). */
    private void answerPermission(MainActivity activity, String answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("no permission request");
        }
        // One result per requested permission, all set to the same answer.
        int[] results = new int[request.requestedPermissions.length];
        boolean grant = "grant".equals(answer);
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        for (String permission : request.requestedPermissions) {
            if (grant) {
                // Only "grant" records the permission on the application, so later permission
                // checks see it as held.
                shadowOf(activity.getApplication()).grantPermissions(permission);
            }
            // The rationale flag is true only for "deny"; "never" and any other word leave it
            // false, which together with the denial reads as "don't ask again".
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, "deny".equals(answer));
        }
        // The result goes straight to the activity with the request's own code, as the system
        // would deliver it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Raises a gamepad event: version V, button CODE 1|0, axis PAD X Y, triggers LT RT, keys ID:1|0 …, motion B0 B1 B2. */
    private void gamepad(String[] args) {
        FDGamepad pad = FDGamepad.current();
        switch (args[0]) {
            case "version":
                pad.raiseVersion(args[1]);
                break;
            case "button":
                // The button value is always 1; pressed is true only when the third word is
                // exactly "1".
                pad.raiseButton(FDGamepadButton.Code.valueOf(args[1]), 1f, "1".equals(args[2]));
                break;
            case "axis":
                pad.raiseAxis(FDGamepadDirectionPad.Code.valueOf(args[1]), Float.parseFloat(args[2]), Float.parseFloat(args[3]));
                break;
            case "triggers":
                pad.raiseLinear(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
                break;
            case "keys":
                List<FDKMButton> keys = new ArrayList<>();
                for (int i = 1; i < args.length; i++) {
                    // Each key word is ID:STATE; for example "30:1" adds key 30 pressed, and
                    // "30:0" adds it released.
                    String[] key = args[i].split(":");
                    keys.add(new FDKMButton(Integer.parseInt(key[0]), "1".equals(key[1])));
                }
                pad.raiseKeys(keys);
                break;
            case "motion":
                pad.raiseMotion(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                break;
            default:
                throw new IllegalArgumentException("unknown gamepad event " + args[0]);
        }
    }

    /** Prints the latest dialog's texts, or presses its button: positive, negative, or a view id name. */
    private void dialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or one already dismissed, only prints a note and returns.
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("dialog: none showing");
            return;
        }
        View root = dialog.getWindow().getDecorView();
        if (button.isEmpty()) {
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("dialog:" + texts);
            return;
        }
        // "positive" and "negative" map to the platform dialog buttons 1 and 2; any other word is
        // looked up as a view id name in the dialog context's package.
        int id = "positive".equals(button) ? android.R.id.button1 : "negative".equals(button) ? android.R.id.button2
                : dialog.getContext().getResources().getIdentifier(button, "id", dialog.getContext().getPackageName());
        root.findViewById(id).performClick();
    }

    /**
     * Walks the view tree depth first, appending " [text]" for each non-empty TextView in child
     * order. An invisible or gone view is skipped along with its whole subtree. For example, a
     * title "Hi" over a button "OK" gives "dialog: [Hi] [OK]".
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
