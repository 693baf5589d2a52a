/*
 * Decides whether the app runs on an emulator by checking a kernel system property, several Build
 * fields, a set of qemu-related device files and the network operator name. readSysProperty
 * gathers each matching sign as text, logs it, passes it to the optional callback, then stores the
 * whole list in the static reasons field and returns whether any sign was found. The class is a
 * lazily created singleton. Its only state is reasons, which each run replaces.
 */
package com.ly.sdk.utils.emulatorcheck;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ly.sdk.log.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 模拟器检测：系统属性、Build 信息与 qemu 文件
 */
public class EmulatorCheckUtil {

    private static EmulatorCheckUtil singleInstance;

    /**
     * The signs found by the last readSysProperty call, one text each; empty when none.
     */
    public static List<String> reasons = new ArrayList<String>();

    /**
     * Paths whose existence counts as a sign; each path that exists adds its own entry.
     */
    private static final String[] QEMU_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/dev/goldfish_pipe",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/system/lib/libc_malloc_debug_qemu.so"
    };

    private EmulatorCheckUtil() {
    }

    public static synchronized EmulatorCheckUtil getSingleInstance() {
        if (singleInstance == null) {
            singleInstance = new EmulatorCheckUtil();
        }
        return singleInstance;
    }

    /**
     * Runs every check, tells the callback of each sign found, keeps them in reasons and returns
     * whether any was found.
     */
    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        // Signs go into a local list and are published to reasons only at the end, so reasons is
        // never seen half filled.
        List<String> found = new ArrayList<String>();

        if ("1".equals(getSystemProperty("ro.kernel.qemu"))) {
            found.add("ro.kernel.qemu=1");
        }
        // lower maps a null Build field to "", so no check below can throw; an empty value matches
        // none of the tests.
        String hardware = lower(Build.HARDWARE);
        if (hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox86")) {
            found.add("Build.HARDWARE=" + Build.HARDWARE);
        }
        String fingerprint = lower(Build.FINGERPRINT);
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")) {
            found.add("Build.FINGERPRINT=" + Build.FINGERPRINT);
        }
        String model = lower(Build.MODEL);
        if (model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")) {
            found.add("Build.MODEL=" + Build.MODEL);
        }
        if (lower(Build.MANUFACTURER).contains("genymotion")) {
            found.add("Build.MANUFACTURER=" + Build.MANUFACTURER);
        }
        // Brand and device must both start with "generic"; either one alone is not a sign.
        if (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic")) {
            found.add("Build.BRAND/DEVICE=" + Build.BRAND + "/" + Build.DEVICE);
        }
        String product = lower(Build.PRODUCT);
        if (product.equals("sdk") || product.equals("google_sdk") || product.startsWith("sdk_gphone")
                || product.contains("vbox86p")) {
            found.add("Build.PRODUCT=" + Build.PRODUCT);
        }
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                found.add("file " + path);
            }
        }
        // A null context or a missing telephony service gives a null name, which fails the
        // case-insensitive compare.
        String operator = getNetworkOperatorName(context);
        if ("android".equalsIgnoreCase(operator)) {
            found.add("network operator=" + operator);
        }

        // The callback hears the signs in the order the checks ran, and only after all checks have
        // finished; a null callback is skipped.
        for (String reason : found) {
            Log.i("LYSDK", "emulator sign: " + reason);
            if (callback != null) {
                callback.findEmulator(reason);
            }
        }
        reasons = found;
        return !found.isEmpty();
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase();
    }

    /**
     * android.os.SystemProperties.get(key); null when it cannot be read.
     */
    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. Any
            // failure, such as the class being absent off a device, gives null, which never equals
            // "1".
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    private static String getNetworkOperatorName(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }
}
