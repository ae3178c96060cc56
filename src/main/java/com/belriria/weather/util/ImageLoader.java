package com.belriria.weather.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.load.o.j;
import com.bumptech.glide.q.f_2;

public class ImageLoader {

    /**
     * Builds a fresh options object on each call and loads url into imageView.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        f_2 options = new f_2()
                .b()
                .b(2131034410)
                .a(2131034410)
                .a(j.a);

        b_2.d(context).a(url).a(options).a(imageView);
    }

    public static void loadImageRes(Context context, int resId, ImageView imageView) {
        b_2.d(context).a(resId).a(j.d).a(imageView);
    }
}
