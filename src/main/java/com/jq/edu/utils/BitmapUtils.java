/*
 * Two bitmap helpers. compressImages does a bounds-only decode, picks a power-of-two sample size,
 * decodes the reduced bitmap and writes it as JPEG into the app cache. bmpToByteArray encodes a
 * bitmap to PNG bytes in memory.
 */
package com.jq.edu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jq.edu.ui.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩。
 */
public class BitmapUtils {

    /**
     * 长边最多的像素数。
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 把图片缩到长边不超过 MAX_SIDE、按 JPEG 80 质量存到缓存目录，返回新文件路径；读不出图片时返回原路径。
     */
    public static String compressImages(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // In bounds-only mode just outWidth and outHeight are filled and no pixels are allocated;
        // for an unreadable file both are -1, so the loop below exits at once.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles sample until the long side fits. For 4000x3000: 4000/2 = 2000 is still too
        // large, and 4000/4 = 1000 fits, so sample is 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The name comes from the source file's name, so compressing two files with the same name
        // overwrites the earlier output.
        File out = new File(App.getAppContext().getCacheDir(), "compress_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            return path;
        } finally {
            // finally recycles the bitmap on both success and failure; only the file path leaves
            // this method.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    /**
     * 转成 PNG 字节（微信分享缩略图用）。
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored. When needRecycle is true, the
        // caller's bitmap becomes unusable once this returns.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
