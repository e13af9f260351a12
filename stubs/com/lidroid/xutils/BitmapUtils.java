package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Stand-in for the image loader the code calls: it hands on to Universal Image Loader. An
 * ImageView gets the image as its content, any other view as its background.
 */
public class BitmapUtils {

    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void display(final View container, String uri) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(loadingImage).showImageForEmptyUri(loadFailedImage)
                .showImageOnFail(loadFailedImage).bitmapConfig(bitmapConfig)
                .cacheInMemory().cacheOnDisc().build();
        if (container instanceof ImageView) {
            ImageLoader.getInstance().displayImage(uri, (ImageView) container, options);
            return;
        }
        if (loadingImage != 0) {
            container.setBackgroundResource(loadingImage);
        }
        // For a view that is not an ImageView, a failed load leaves the loading image as the
        // background here. xUtils' default callback instead shows the configured load-failed image
        // on the container.
        ImageLoader.getInstance().loadImage(uri, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                container.setBackgroundDrawable(
                        new BitmapDrawable(container.getResources(), loadedImage));
            }
        });
    }
}
