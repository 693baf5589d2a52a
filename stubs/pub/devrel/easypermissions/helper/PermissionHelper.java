/*
 * Stand-in for the EasyPermissions library's request helper (outside code, not served here):
 * requests permissions from the activity without a rationale.
 */
package pub.devrel.easypermissions.helper;

import android.app.Activity;

public class PermissionHelper {
    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper newInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    /** The answer comes to the activity's onRequestPermissionsResult. */
    public void directRequestPermissions(int requestCode, String... perms) {
        activity.requestPermissions(perms, requestCode);
    }
}
