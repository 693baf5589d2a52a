/*
 * Stand-in for androidx.multidex (outside code, not served here): install is all the project
 * calls.
 */
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    /** Nothing to do: Android 5.0 (API 21) and later load every dex file of the app themselves. */
    public static void install(Context context) {
    }
}
