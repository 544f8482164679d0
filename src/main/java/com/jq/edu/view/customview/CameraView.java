/*
 * A SurfaceView that opens a camera when its surface appears and releases it when the surface goes
 * away, using the legacy android.hardware.Camera API. surfaceCreated picks the first front-facing
 * camera, falling back to id 0, and starts preview into the holder. takePicture captures a JPEG,
 * writes it to the cache directory and reports success and path through OnCaptureData. mCamera is
 * null whenever no camera is open.
 */
package com.jq.edu.view.customview;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机预览控件：优先打开前置摄像头预览，takePicture 拍照后把 JPEG 存为文件并回调路径
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraView";
    private Camera mCamera;
    private int mCameraId;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Reset on each surface creation; it stays 0 if no camera reports front facing.
            mCameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mCameraId = i;
                    break;
                }
            }
            // Camera.open throws if the camera is busy or absent; the catch below handles that.
            mCamera = Camera.open(mCameraId);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
            // Releasing here also covers a camera that opened but failed during preview setup.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * 拍照，结果通过 OnCaptureData 回调
     */
    public void takePicture(final OnCaptureData onCaptureData) {
        // Without an open camera the callback fires at once with failure, instead of never firing.
        if (mCamera == null) {
            onCaptureData.onCapture(false, null);
            return;
        }
        try {
            // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, (data, camera) -> {
                String path = savePicture(data);
                // A null path means the bytes were empty or could not be written.
                onCaptureData.onCapture(path != null, path);
                // 拍照后预览会停止，重新开始预览以便再次拍照
                if (mCamera != null) {
                    mCamera.startPreview();
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "take picture failed", e);
            onCaptureData.onCapture(false, null);
        }
    }

    private String savePicture(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Timestamped names keep successive shots from overwriting each other in the app cache
        // directory.
        File file = new File(getContext().getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "save picture failed", e);
            return null;
        }
    }

    private void releaseCamera() {
        // Repeat calls do nothing once mCamera has been set to null.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
