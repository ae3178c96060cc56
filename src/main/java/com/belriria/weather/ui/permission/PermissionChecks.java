/*
 * Static helpers for runtime permissions: an SDK-level check, a check of the permissions a context
 * already holds, and a check of result codes such as those delivered after a permission request.
 */
package com.belriria.weather.ui.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionChecks {
    /**
     * Below M, permissions are granted at install, so no runtime request is made.
     */
    public static boolean supportsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns true for an empty list.
     */
    public static boolean hasPermissions(final Context context, final String... permissions) {
        for (final String permission : permissions) {
            // Stops at the first permission not granted, so the remaining ones are not queried.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Also returns true for an empty array.
     */
    public static boolean allGranted(int... results) {
        for (int result : results) {
            // Any code other than granted fails the whole set; for example, {GRANTED, DENIED}
            // gives false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
