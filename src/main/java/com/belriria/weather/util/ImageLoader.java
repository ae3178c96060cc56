/*
 * Glide wrappers that load into an ImageView. loadImage centre-crops a URL, uses one drawable
 * resource as both placeholder and error image, and caches both the source data and the
 * transformed result on disk. loadImageRes loads a resource id and caches only the transformed
 * result.
 */
package com.belriria.weather.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(2131034410)
                .error(2131034410)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadImageRes(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }
}
