/*
 * A Glide transformation that crops the centred square of a bitmap and paints it as an
 * anti-aliased circle onto a square bitmap taken from the pool. A decoded constant key feeds
 * Glide's disk cache key and the hash code. Because any two instances are equal, Glide treats them
 * all as one transformation.
 */
package com.braletec.cubohue.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {

    private static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This is filled once by the static block below; if encoding throws, it stays null.
     */
    private static byte[] CACHE_KEY_BYTES = null;
    static {
        try {
            CACHE_KEY_BYTES = CACHE_KEY.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // For a 400x300 source, size is 300, so x = 50 and y = 0, and the crop keeps the middle
        // 300x300 square.
        final int size = Math.min(source.getWidth(), source.getHeight());

         int x = (source.getWidth() - size) / 2;
         int y = (source.getHeight() - size) / 2;

         Bitmap yuanban = Bitmap.createBitmap(source, x, y, size, size);

         Bitmap squared = pool.get(size, size, Bitmap.Config.ARGB_8888);

        if (squared == null) {
            squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

         Canvas canvas = new Canvas(squared);

         Paint paint = new Paint();

         // CLAMP tiling with a shader as large as the target makes the circle sample the crop
         // one-to-one.
         BitmapShader jd = new BitmapShader(yuanban, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setShader(jd);

        paint.setAntiAlias(true);

        float r = size / 2f;

        // Only pixels inside this circle are drawn; the corners keep whatever the target bitmap
        // already held.
        canvas.drawCircle(r, r, r, paint);

        return squared;
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        messageDigest.update(CACHE_KEY_BYTES);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCropTransformation;
    }

    @Override
    public int hashCode() {
        return CACHE_KEY.hashCode();
    }
}
