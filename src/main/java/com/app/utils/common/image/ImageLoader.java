/*
 * Loads an image URL into an ImageView: one of two pool threads downloads and decodes it, then the
 * main-thread handler sets the bitmap and tells the listener. The view's tag holds the latest URL
 * asked for that view, so the result of an older request is dropped.
 */
package com.app.utils.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：后台下载解码，主线程显示后回调
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(final ImageView view, final String url, final ControllerListener<ImageInfo> listener) {
        // Set before the empty check so that even an empty URL cancels the display of an earlier
        // download still running.
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    // Bytes that don't decode become an IOException, so they reach onFailure like
                    // a network or malformed-URL error.
                    throw new IOException("cannot decode " + url);
                }
                mainHandler.post(() -> {
                    // A stale result sets nothing and calls no listener, while failures below are
                    // reported whatever the tag.
                    if (url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                        if (listener != null) {
                            listener.onFinalImageSet(url, null, null);
                        }
                    }
                });
            } catch (IOException e) {
                if (listener != null) {
                    mainHandler.post(() -> listener.onFailure(url, e));
                }
            }
        });
    }
}
