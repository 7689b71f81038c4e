// In-house runtime-permission library (see PermissionEntry): whether a permission is granted.
package permission.core;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(Context context, PermissionEntry permission) {
        return permission != PermissionEntry.NULL
                && context.checkSelfPermission(permission.toString()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Refused with no rationale left to show: after a request, the user chose "don't ask again". */
    static boolean isPermanentlyDenied(android.app.Activity activity, PermissionEntry permission) {
        return !isGranted(activity, permission) && !activity.shouldShowRequestPermissionRationale(permission.toString());
    }
}
