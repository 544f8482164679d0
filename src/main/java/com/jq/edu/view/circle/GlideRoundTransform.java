/*
 * A Glide transformation that center-crops to the target size and then rounds the corners with a
 * pixel radius computed from dp at construction. The radius takes part in equals, hashCode and the
 * disk cache key, so different radii are cached separately.
 */
package com.jq.edu.view.circle;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角图片变换：先居中裁剪，再切圆角，圆角半径单位为 dp
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.jq.edu.view.circle.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // dp is converted to pixels and truncated; for example, 5 dp at density 2.75 gives 13 px.
        radius = (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the rounded corners land on the final visible edges.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Writes the radius as four big-endian bytes, so 8 px and 16 px produce different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
