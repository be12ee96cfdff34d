/*
 * Glide bitmap transformation that centre-crops to the requested size and then rounds the corners.
 * Its identity is the radius alone, so Glide's memory and disk caches keep results for different
 * radii apart and share them for equal ones.
 */
package com.zenlevio.hy.librarybundle.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the picture to the target's size (centre) and rounds its corners by
 * radius pixels.
 */
public class CornersTransform extends BitmapTransformation {
    private static final String ID = "com.zenlevio.hy.librarybundle.utils.CornersTransform";
    private final int radius;

    public CornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the rounding is applied to the final-size bitmap. Rounding first
        // would let the crop cut the rounded corners away.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same radius are equal. equals, hashCode and updateDiskCacheKey must
        // change together if another setting is added.
        return o instanceof CornersTransform && ((CornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Example: radius 8 gives ID.hashCode() * 31 + 8.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The radius is written as four big-endian bytes after the id, so radius 8 adds 00 00 00
        // 08 and each radius gets its own disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
