/*
 * Wraps an image URL as a JalvoRixImage with no known size: width and height are always 0. The
 * image counts as valid only when the URL is neither null nor empty.
 */
package com.jalvorix.ad.sdk.third;

import android.text.TextUtils;

import com.jalvorix.ad.sdk.JalvoRixImage;

import java.util.ArrayList;
import java.util.List;

public class UrlImage implements JalvoRixImage {

    private String url;
    public UrlImage(String url) {
        this.url = url;
    }

    @Override
    public String getImageUrl() {
        return this.url;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    public static JalvoRixImage fromUrl(String url) {
        // A null URL yields null, but an empty string still yields an image whose isValid returns
        // false.
        return url == null ? null : new UrlImage(url);
    }

    public static List<JalvoRixImage> fromUrls(List<String> urls){
        // A null or empty list yields null rather than an empty list. Null entries in a non-empty
        // list are still wrapped.
        if(urls == null || urls.isEmpty()){
            return null;
        }
        List<JalvoRixImage> images = new ArrayList<>();
        for (String url : urls){
            images.add(new UrlImage(url));
        }
        return images;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
