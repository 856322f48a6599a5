/*
 * Glide transformation that circle-crops a bitmap, with a cache identity fixed for the class.
 */
package com.bm001.arena.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops a Glide image to a circle.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final byte[] ID = "com.bm001.arena.widget.GlideCircleTransform".getBytes();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Has no state, so every instance is equal; Glide compares transformations in its memory cache
     * keys, so equal ones share cached results.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return GlideCircleTransform.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Disk cache key part; it must change if the output changes, or bitmaps cached earlier are
        // reused.
        messageDigest.update(ID);
    }
}
