/*
 * Describes an ad image: its URL, its size, and whether it can be shown.
 */
package com.jalvorix.ad.sdk;

public interface JalvoRixImage {

    String getImageUrl();

    boolean isValid();

    int getWidth();

    int getHeight();
}
