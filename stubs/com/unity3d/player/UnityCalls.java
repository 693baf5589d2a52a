/*
 * Stand-in for the Unity engine's scripts (the engine is not available here): makes Unity's calls.
 */
package com.unity3d.player;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Plays Unity's part and no more. It reads calls, one a line, as Unity's CallStatic makes them: a method name and its
 * string arguments separated by spaces, the last argument taking the rest of the line. Each call
 * goes to the first of the given classes that has a method of that name (a static one, or one of
 * the activity's own), and its return value is printed. Lines starting with '#' are skipped;
 * lines starting with '@' are host events handed to the Host (back key, broadcasts, …).
 */
public class UnityCalls {

    /** The program's host: raises host events and lets posted work run after each line. */
    public interface Host {
        void event(String name, String[] args) throws Exception;

        void settle();
    }

    private final Activity activity;
    private final Host host;
    private final Class<?>[] targets;

    public UnityCalls(Activity activity, Host host, Class<?>... targets) {
        this.activity = activity;
        this.host = host;
        this.targets = targets;
    }

    public void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                if (line.startsWith("@")) {
                    String[] parts = line.substring(1).split("\\s+");
                    host.event(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                } else {
                    Object result = call(line);
                    if (result != null) {
                        System.out.println("= " + show(result));
                    }
                }
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("! " + cause);
            }
            host.settle();
        }
    }

    /** Calls one line's method; returns what it returns ("void" for none). */
    public Object call(String line) throws Exception {
        String name = line.split("\\s+", 2)[0];
        for (Class<?> target : targets) {
            for (Method m : target.getMethods()) {
                if (!m.getName().equals(name)) {
                    continue;
                }
                Class<?>[] types = m.getParameterTypes();
                String[] words = line.split("\\s+", types.length + 1);
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = i + 1 < words.length ? words[i + 1] : "";
                    args[i] = Activity.class.isAssignableFrom(types[i]) ? activity : word;
                }
                Object self = Modifier.isStatic(m.getModifiers()) ? null : activity;
                Object result = m.invoke(self, args);
                return m.getReturnType() == void.class ? "void" : result == null ? "null" : result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static String show(Object result) {
        if (result instanceof byte[]) {
            byte[] bytes = (byte[]) result;
            return "byte[" + bytes.length + "] " + new String(bytes, 0, Math.min(bytes.length, 60));
        }
        return String.valueOf(result);
    }
}
