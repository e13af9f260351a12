/*
 * Keeps one static xUtils BitmapUtils that init builds with RGB_565 as its default bitmap config;
 * display loads a URI into a view through it, showing the given drawable both while loading and on
 * failure, so init must run first.
 */
package com.syrolia.market.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;

/**
 * 图片加载<br>
 */
public final class ImageLoader2 {

    private static BitmapUtils bitmapUtils;

    private ImageLoader2(Context context) {
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    public static void init(Context context) {
        new ImageLoader2(context);
    }

    public static void display(View container, String uri, int drawable) {
        bitmapUtils.configDefaultLoadingImage(drawable);
        bitmapUtils.configDefaultLoadFailedImage(drawable);
        bitmapUtils.display(container, uri);
    }

}
