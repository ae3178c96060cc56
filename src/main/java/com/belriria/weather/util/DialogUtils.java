/*
 * Builds and shows an AlertDialog whose window holds a caller-supplied view, then places and sizes
 * that window. showDialog is the only public entry, and it always asks for a centred dialog with
 * no animation. createDialog also handles bottom placement. dismissDialog closes a dialog only
 * when it is non-null and showing.
 */
package com.belriria.weather.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.blankj.utilcode.util.ScreenUtils;

public class DialogUtils {

    public static enum DialogGravity {
        BOOTOM, // 底部显示
        CENTER, // 中间显示
    }

    public static AlertDialog showDialog(Context context, View contentView, boolean fillScreen, boolean cancelable) {
        return createDialog(context, contentView, DialogGravity.CENTER, 0, 0, cancelable, fillScreen);
    }

    private static AlertDialog createDialog(Context context, View contentView, DialogGravity dialogGravity, int animation, int gravity, boolean cancelable, boolean fillScreen) {
        AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.setCanceledOnTouchOutside(cancelable);
        // The window is configured after show(), so the size, background and content set below
        // take the place of what the dialog set up when it was shown.
        ad.show();

        Window window = ad.getWindow();
        if (dialogGravity == DialogGravity.BOOTOM) {
            window.setGravity(Gravity.BOTTOM);
            if (fillScreen) {
                window.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT); // 宽度填充屏幕
            }
        } else if (dialogGravity == DialogGravity.CENTER) {
            window.setGravity(Gravity.CENTER);
            // Only the width varies: it is the full screen width, or three quarters of it
            // otherwise. For example, a 1080px screen gives 810px. Height wraps the content in
            // both cases.
            if (fillScreen) {
                window.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT); // 宽度填充屏幕
            } else {
                // 设置Window的大小,宽度为屏幕的3/4
                window.setLayout(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        // Zero, the value showDialog passes, leaves the window's default animation.
        if (animation > 0) {
            window.setWindowAnimations(animation); // 添加动画
        }
        window.setBackgroundDrawableResource(android.R.color.transparent); // 去掉黑色边框
        window.setContentView(contentView);
        return ad;
    }

    public static void dismissDialog(AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
