package com.braletec.cubohue.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Image loading on Glide (also imported as ImageUtil). */
public class ImageLoader {

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    /** Shows the image at {@code url} in the view, with the placeholder while loading and on failure. */
    public static void loadImage(Context context, ImageView view, String url, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    public static void load(Context context, ImageView view, String url, int placeholderRes) {
        loadImage(context, view, url, placeholderRes);
    }

    public static void displayImage(Context context, ImageView view, String url, int placeholderRes) {
        loadImage(context, view, url, placeholderRes);
    }

    /** Loads the image at {@code url} as a bitmap and hands it to the callback. */
    public static void load(final Context context, final String url, final LoadCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Glide starts loads on the main thread only (push messages arrive on a worker thread)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    load(context, url, callback);
                }
            });
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void loadBitmap(Activity activity, String url, LoadCallback callback) {
        load(activity, url, callback);
    }
}
