/*
 * Debounces taps through one static timestamp that every caller in the process shares.
 */
package com.belriria.weather.util;

public class ClickUtils {

    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Rejected taps leave the timestamp unchanged, so tapping every 400 ms lets every other
        // tap through (0 accepted, 400 rejected, 800 accepted).
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
