/*
 * Static helpers that read app, device, screen and network facts from a Context, check a
 * permission or an installed package, and launch another app.
 */
package com.jalvorix.ad.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

public final class ActivityUtils {

    /**
     * Returned by getNetworkType in place of a subtype when the active network is Wi-Fi.
     */
    public static final int NETWORK_WIFI = 100;

    private ActivityUtils() {
    }

    public static String getAppName(Context context) {
        // The label is a CharSequence; String.valueOf turns it into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        // A null activity counts as finishing, so callers can skip it without a separate null
        // check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean hasPermission(Context context, String permission) {
        // Granted when either the calling process or this one holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty names return false without asking the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets the launch work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * NETWORK_WIFI on Wi-Fi, else the mobile network's subtype (0 when there is none).
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : info.getSubtype();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is unavailable or there is no active network; both
        // callers treat that as no connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. a display of 1080 by 2340 pixels gives "1080x2340".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
