/*
 * Checks runtime permissions and asks for them; the answer to requestPermission arrives in the
 * activity's permission result callback with the given request code.
 */
package com.bravarix.hcnvod.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * True when every permission is granted.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; when no permissions are passed the
        // loop never runs and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
