package com.torrenex.view.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public final class JPGUtil {

    private JPGUtil() {
    }

    /**
     * JPEG of the region of the bitmap (all of it when region is null). A portrait keeps full quality for face
     * comparison; other pictures are compressed to 85.
     */
    public static byte[] extractJpegData(Bitmap bitmap, Rect region, boolean portrait) {
        Bitmap source = region == null ? bitmap
                : Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, portrait ? 100 : 85, out);
        return out.toByteArray();
    }
}
