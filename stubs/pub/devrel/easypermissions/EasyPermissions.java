/*
 * Stand-in for the EasyPermissions library (outside code, not served here): checks permissions,
 * requests them from the activity, and splits the activity's result into granted and denied for
 * the callbacks.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /** True when every permission is granted (always below Android M). */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (context.checkPermission(perm, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when some permission was denied before (the system would show a rationale for it). */
    public static boolean somePermissionDenied(Activity activity, String... perms) {
        for (String perm : perms) {
            if (activity.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /** True when some permission is denied and the system will not ask again ("don't ask again"). */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            if (!hasPermissions(activity, perm) && !activity.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the system for the permissions; the answer comes to the activity's
     * onRequestPermissionsResult. The rationale is not shown: callers show their own first.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        activity.requestPermissions(perms, requestCode);
    }

    /** Hands the granted permissions, then the denied ones, to every receiver that takes them. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }
    }
}
