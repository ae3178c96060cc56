/*
 * Normalizes text for display; trim drops only characters at or below U+0020, so full-width spaces
 * stay.
 */
package com.jalvorix.ad.sdk.util;

public final class TextUtil {

    private TextUtil() {
    }

    /**
     * The text without surrounding blanks; null shows as empty.
     */
    public static CharSequence clean(String text) {
        return text == null ? "" : text.trim();
    }
}
