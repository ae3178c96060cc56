/*
 * Starts a permission request. When runtime permissions apply and some are missing, the callback
 * is stored in a static map under the current time in milliseconds, and PermissionActivity is
 * launched with that key and the permissions. Otherwise onGranted runs at once, on the caller's
 * thread. PermissionActivity later looks up the callback with the key and removes it when it is
 * destroyed.
 */
package com.belriria.weather.ui.permission;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class PermissionRequester {
    // Callbacks waiting for PermissionActivity, keyed by request time
    private static final HashMap<Long, PermissionCallback> pendingCallbacks = new HashMap<>();

    private Context context;
    private String[] permissions;

    private PermissionRequester(final Context context) {
        this.context = context;
    }

    /**
     * Shorthand for withContext, then setPermissions, then start.
     */
    public static void request(final Context context, final PermissionCallback callback, final String... permissions) {
        PermissionRequester.withContext(context).setPermissions(permissions).start(callback);
    }

    /**
     * Returns the removed callback, or null if none was stored under the key.
     */
    static PermissionCallback removeCallback(long listenerKey) {
        return pendingCallbacks.remove(listenerKey);
    }

    public static PermissionRequester withContext(final Context context) {
        return new PermissionRequester(context);
    }

    /**
     * Must be called before start, which checks and forwards these permissions.
     */
    public PermissionRequester setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void start(final PermissionCallback callback) {
        if (PermissionChecks.supportsRuntimePermissions() == true) {
            if (!PermissionChecks.hasPermissions(context, permissions)) {
                final long time = System.currentTimeMillis();
                pendingCallbacks.put(time, callback);
                final Intent intent = new Intent(context, PermissionActivity.class);
                intent.putExtra(PermissionActivity.REQUEST_PERMISSIONS, permissions);
                intent.putExtra(PermissionActivity.REQUEST_LISTENER_KEY, time);
                // Needed because the context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                callback.onGranted();
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * Reads without removing, so the entry stays until removeCallback runs.
     */
    public static PermissionCallback getCallback(long listenerKey) {
        return pendingCallbacks.get(listenerKey);
    }
}
