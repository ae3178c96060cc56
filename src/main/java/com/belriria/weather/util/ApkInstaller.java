/*
 * install builds a view intent for an apk file with the package-archive MIME type and hands it to
 * the system. getVersionCode and getVersionName share getPackageInfo, which asks the package
 * manager about this app and returns null when the lookup fails; the getters turn that null into 0
 * or "".
 */
package com.belriria.weather.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装包的安装，以及当前应用的版本信息
 */
public class ApkInstaller {

    /**
     * 与清单中 FileProvider 的 authorities 一致
     */
    private static final String FILE_PROVIDER = ".fileprovider";

    /**
     * 打开系统安装界面。可以传入 Application 的 Context，所以带上 FLAG_ACTIVITY_NEW_TASK；
     * 7.0 以上通过 FileProvider 授权读取
     */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus the suffix. If no provider with that
            // authority exists, or the file lies outside the provider's configured paths,
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, apk);
            // Without this grant, the installer could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before N, a plain file URI is passed directly.
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for a failed lookup.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The exception is only logged; callers see null.
            return null;
        }
    }
}
