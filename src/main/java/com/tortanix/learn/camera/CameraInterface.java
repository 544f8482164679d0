/*
 * Process-wide holder of one Camera. getCamera opens it lazily, preferring the first front-facing
 * camera and falling back to Camera.open(), and returns that same instance until releaseCamera
 * stops and frees it. A failed open leaves the field null, so the next getCamera tries again.
 */
package com.tortanix.learn.camera;

import android.hardware.Camera;

/**
 * 相机的唯一入口: 打开前置摄像头（没有时打开默认摄像头），打不开时 getCamera 返回 null
 */
public class CameraInterface {

    private static CameraInterface mInstance;

    private Camera mCamera;

    private CameraInterface() {
    }

    public static synchronized CameraInterface getInstance() {
        if (mInstance == null) {
            mInstance = new CameraInterface();
        }
        return mInstance;
    }

    public Camera getCamera() {
        if (mCamera == null) {
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mCamera = Camera.open(i);
                        // 竖屏: 预览镜像补偿, 照片按传感器方向旋转
                        mCamera.setDisplayOrientation((360 - info.orientation) % 360);
                        Camera.Parameters parameters = mCamera.getParameters();
                        // The saved photo is rotated by the sensor orientation: with
                        // info.orientation 270 the preview turns by (360 - 270) % 360 = 90 and the
                        // picture by 270.
                        parameters.setRotation(info.orientation);
                        mCamera.setParameters(parameters);
                        break;
                    }
                }
                if (mCamera == null) {
                    // Camera.open() returns null on a device without a back camera, so getCamera
                    // can still return null here.
                    mCamera = Camera.open();
                }
            } catch (RuntimeException e) {
                // 没有权限或相机被占用
                mCamera = null;
            }
        }
        return mCamera;
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
