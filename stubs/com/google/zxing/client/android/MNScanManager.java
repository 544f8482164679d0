// Stand-in for the unserved MNZXingCode scanner (com.google.zxing.client.android): written from this app's calls; a picture given by the host stands for the camera frame and is decoded with zxing core.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.client.android.model.MNScanConfig;
import com.google.zxing.client.android.other.MNScanCallback;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * There is no scan page: startScan reads the frame the host handed over with setFrame and answers the callback on
 * the main thread, with 0 and the decoded text, 1 and an error when the picture holds no code, or 2 (cancelled)
 * when no frame was given.
 */
public final class MNScanManager {

    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAIL = 1;
    private static final int RESULT_CANCLE = 2;
    private static final String INTENT_KEY_RESULT_SUCCESS = "INTENT_KEY_RESULT_SUCCESS";
    private static final String INTENT_KEY_RESULT_ERROR = "INTENT_KEY_RESULT_ERROR";

    private static File frame;
    private static boolean lightOn;

    private MNScanManager() {
    }

    /** The picture the camera would see on the next scan (null: nothing in front of the camera). */
    public static void setFrame(File picture) {
        frame = picture;
    }

    public static void startScan(Activity activity, MNScanConfig config, final MNScanCallback callback) {
        final File picture = frame;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                if (picture == null) {
                    callback.onActivityResult(RESULT_CANCLE, data);
                    return;
                }
                String text = decode(picture);
                if (text == null) {
                    data.putExtra(INTENT_KEY_RESULT_ERROR, "未识别到二维码");
                    callback.onActivityResult(RESULT_FAIL, data);
                } else {
                    data.putExtra(INTENT_KEY_RESULT_SUCCESS, text);
                    callback.onActivityResult(RESULT_SUCCESS, data);
                }
            }
        });
    }

    /** No scan page is ever open. */
    public static void closeScanPage() {
    }

    public static boolean isLightOn() {
        return lightOn;
    }

    public static void openScanLight() {
        lightOn = true;
    }

    public static void closeScanLight() {
        lightOn = false;
    }

    /** No scan page, so no album to open from it. */
    public static void openAlbumPage() {
    }

    private static String decode(File picture) {
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
