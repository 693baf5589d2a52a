package com.ly.sdk.example;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.ly.sdk.LYSDK;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.point.Config;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.UToken;
import com.ly.sdkserver.SdkServer;
import com.unity3d.player.UnityCalls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The example: plays the game's part of the SDK and no more. It starts the SDK servers' stand-in
 * on loopback and points the SDK at it, launches a plain game activity, calls
 * LYPlatform.init(activity, listener) with a listener that prints every callback, then reads
 * calls, one a line, from the file named by -Dcalls (src/test/resources/sdk-example-calls.txt
 * when none is given): a LYPlatform method name and its arguments separated by spaces (activity
 * and context arguments are the game's activity; JSON for maps and parameter beans; a,b,c for a
 * name list; a listener argument is one that prints its calls, given by a word or left out;
 * ${server} is the servers' base URL, ${userId} the signed-in user's id). Each return value is
 * printed. Lines starting with '@' are the person at the screen (see Game); '#' lines are
 * skipped; the file's leading "@server name=value" lines set the servers' settings before init.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    private Game game;

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer(LYSDK.getInstance().getAppKey());
        final String base = server.start();
        System.setProperty(LYProxy.SERVER_URL_PROPERTY, base);
        Config.HOST = base;
        System.out.println("SDK servers at " + base);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new Game(activity, server);
        String calls = System.getProperty("calls", "");
        try (Reader reader = calls.isEmpty() || calls.startsWith("$")
                ? new InputStreamReader(getClass().getResourceAsStream("/sdk-example-calls.txt"), "UTF-8")
                : new FileReader(calls)) {
            BufferedReader in = new BufferedReader(reader);
            StringBuilder rest = new StringBuilder();
            String line;
            // leading @server lines: the servers' settings, before init fetches them
            while ((line = in.readLine()) != null && (line.startsWith("@server") || line.startsWith("#") || line.trim().isEmpty())) {
                if (line.startsWith("@server")) {
                    game.event("server", line.substring(7).trim().split("\\s+"));
                }
            }
            for (; line != null; line = in.readLine()) {
                rest.append(line).append('\n');
            }
            System.out.println("> init");
            LYPlatform.getInstance().init(activity, game);
            game.settle();
            new UnityCalls(activity, game) {
                @Override
                public Object call(String line) throws Exception {
                    UToken token = LYSDK.getInstance().getUToken();
                    return SdkExample.this.call(line.replace("${server}", base)
                            .replace("${userId}", token == null ? "" : "" + token.getUserID()));
                }
            }.run(new BufferedReader(new StringReader(rest.toString())));
        } finally {
            server.stop();
            System.clearProperty(LYProxy.SERVER_URL_PROPERTY);
        }
    }

    /** Calls one line's LYPlatform method; returns what it returns ("void" for none). */
    private Object call(String line) throws Exception {
        List<String> words = words(line);
        String name = words.remove(0);
        // first with a word for each listener argument, then with listener arguments left out
        for (int pass = 0; pass < 2; pass++) {
            for (Method m : LYPlatform.class.getMethods()) {
                if (!m.getName().equals(name) || needed(m, pass == 0) != words.size()) {
                    continue;
                }
                Class<?>[] types = m.getParameterTypes();
                Object[] args = new Object[types.length];
                Iterator<String> word = words.iterator();
                for (int i = 0; i < types.length; i++) {
                    if (Context.class.isAssignableFrom(types[i])) {
                        args[i] = game.activity;
                    } else if (types[i].isInterface()) {
                        if (pass == 0) {
                            word.next();
                        }
                        args[i] = listener(types[i]);
                    } else {
                        args[i] = arg(types[i], word.next());
                    }
                }
                Object result = m.invoke(LYPlatform.getInstance(), args);
                return m.getReturnType() == void.class ? "void" : result == null ? "null" : result;
            }
        }
        throw new NoSuchMethodException(name + " with " + words.size() + " arguments");
    }

    private static int needed(Method m, boolean listenerWords) {
        int n = 0;
        for (Class<?> type : m.getParameterTypes()) {
            if (!Context.class.isAssignableFrom(type) && (listenerWords || !type.isInterface())) {
                n++;
            }
        }
        return n;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object arg(Class<?> type, String word) throws Exception {
        if (type == String.class) {
            return word;
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == String[].class) {
            return word.split(",");
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, word);
        } else if (type == HashMap.class) {
            JSONObject json = new JSONObject(word);
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        }
        return new Gson().fromJson(word, type);
    }

    /** A listener that prints its calls. */
    private Object listener(final Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            game.record(type.getSimpleName() + "." + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        });
    }

    /** Splits a line at spaces; a JSON object or array is one word, spaces and all. */
    private static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        String rest = line.trim();
        while (!rest.isEmpty()) {
            int end = rest.indexOf(' ');
            if (rest.startsWith("{") || rest.startsWith("[")) {
                int depth = 0;
                boolean quoted = false;
                for (end = 0; end < rest.length(); end++) {
                    char c = rest.charAt(end);
                    if (c == '"' && (end == 0 || rest.charAt(end - 1) != '\\')) {
                        quoted = !quoted;
                    } else if (!quoted && (c == '{' || c == '[')) {
                        depth++;
                    } else if (!quoted && (c == '}' || c == ']') && --depth == 0) {
                        end++;
                        break;
                    }
                }
            }
            end = end < 0 ? rest.length() : Math.min(end, rest.length());
            words.add(rest.substring(0, end));
            rest = rest.substring(end).trim();
        }
        return words;
    }
}
