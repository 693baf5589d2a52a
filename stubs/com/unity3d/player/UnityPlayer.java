/*
 * Stand-in for the Unity engine's player view (outside code, not available here): a plain view made
 * with the activity. Messages to Unity's scripts are printed, one a line, and kept for the runner
 * and tests.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final List<String> SENT = new ArrayList<>();

    private boolean running;
    private boolean destroyed;

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    /**
     * Prints "UnitySendMessage <obj> <method> <arg>" and keeps "<obj> <method> <arg>".
     */
    public static void UnitySendMessage(String obj, String method, String arg) {
        String message = obj + " " + method + " " + arg;
        synchronized (SENT) {
            SENT.add(message);
        }
        System.out.println("UnitySendMessage " + message);
    }

    /** The messages sent so far, oldest first ("<obj> <method> <arg>"). */
    public static List<String> sent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    public static void clearSent() {
        synchronized (SENT) {
            SENT.clear();
        }
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = !destroyed;
    }

    public void destroy() {
        running = false;
        destroyed = true;
    }

    public void windowFocusChanged(boolean hasFocus) {
        // The engine would pause its input while unfocused; nothing to do here.
    }

    public void configurationChanged(Configuration newConfig) {
        // The engine would relayout; nothing to do here.
    }

    /** True between resume and pause (and never after destroy). */
    public boolean isRunning() {
        return running;
    }
}
