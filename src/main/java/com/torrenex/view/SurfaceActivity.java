/*
 * Opens the front camera once the preview surface exists, orients and sizes the preview, and
 * starts auto-focus. Subclasses supply the layout and choose the preview size. surfaceCreated sets
 * up the camera, stores previewSize and cameraOrientation, then calls fitPreview and the
 * onPreviewReady hook before starting the preview. A delayed message on the shared handler
 * triggers auto-focus, and this activity becomes the preview callback only when focus completes,
 * so frames arrive after the first focus. The camera is released on back press, when the surface
 * is destroyed, or after a setup failure.
 */
package com.torrenex.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evvemex.bsdk.util.CameraUtils;
import com.hotvision.utility.Size;

public abstract class SurfaceActivity extends Activity implements Camera.AutoFocusCallback, Camera.PreviewCallback, Handler.Callback, SurfaceHolder.Callback {
    public static final String RES_CODE = "code";
    public static final String RES_MESS = "mess";
    protected static final int MSG_AUTO_FOCUS = 1;
    protected Camera camera;

    protected Size previewSize;
    protected int cameraOrientation;
    protected float previewScale;
    protected boolean portrait;
    protected boolean frontCamera = true;

    protected Handler handler;

    protected SurfaceView surfaceView;
    protected RelativeLayout previewLayout;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId());

        portrait = getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT;
        previewLayout = (RelativeLayout) findViewById(R.id.sdk_common_surface_area);

        surfaceView = (SurfaceView) findViewById(R.id.sdk_common_surface);
        surfaceView.getHolder().addCallback(this);
        createHandler();
    }

    protected abstract int layoutResId();

    /**
     * Called from surfaceCreated with the opened camera's parameters; the returned size becomes
     * the camera preview size and is copied into previewSize.
     */
    protected abstract Camera.Size choosePreviewSize(Camera.Parameters parameters);

    protected void onPreviewReady() {
    }

    public void createHandler() {
        handler = new Handler(this);
    }

    @Override
    public void finish() {
        // Drops pending auto-focus messages so none fire after the activity finishes.
        handler.removeCallbacksAndMessages(null);
        super.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTO_FOCUS:
                if (camera!=null)
                camera.autoFocus(this);
                break;
        }
        return true;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Registers the preview callback whatever the focus result; the field is checked because
        // the camera may have been released meanwhile.
        if (this.camera!=null)
        this.camera.setPreviewCallback(this);
    }

    @Override
    public void onBackPressed() {
        releaseCamera();
        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // A negative id means no front camera was found, and only a toast is shown.
        int cameraId = CameraUtils.findCameraId(true, cameraInfo);
        String mess = "";
        if (cameraId>=0) {
            try {
                camera = Camera.open(cameraId);
                camera.setPreviewDisplay(holder);
                int displayOrientation = 0;
                int rot = getWindowManager().getDefaultDisplay().getRotation();

                int degrees = 0;
                switch (rot) {
                    case Surface.ROTATION_0: degrees = 0; break;
                    case Surface.ROTATION_90: degrees = 90; break;
                    case Surface.ROTATION_180: degrees = 180; break;
                    case Surface.ROTATION_270: degrees = 270; break;
                }

                // Example: sensor orientation 270 with display rotation 0 gives 270, then 90 after
                // the mirror compensation; with rotation 90 the sum wraps to 0 and stays 0.
                displayOrientation = (cameraInfo.orientation + degrees) % 360;
                displayOrientation = (360 - displayOrientation) % 360;  // compensate the mirror
                camera.setDisplayOrientation(displayOrientation);

                Camera.Parameters parameters = camera.getParameters();

                Camera.Size previewSize = choosePreviewSize(parameters);
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                parameters.setPreviewFormat(ImageFormat.NV21);

                camera.setParameters(parameters);
                cameraOrientation = cameraInfo.orientation;
                this.previewSize = new Size(previewSize.width, previewSize.height);
                // The surface gets the preview dimensions swapped, height first.
                holder.setFixedSize(previewSize.height, previewSize.width);

                fitPreview();
                onPreviewReady();

                camera.startPreview();
                // Auto-focus starts 1500 ms after the preview begins, through handleMessage.
                handler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 1500);
                return;
            } catch (Exception e) {
                // Leaves camera null, so handleMessage and onAutoFocus skip it afterwards.
                releaseCamera();
                mess = "您的摄像头遇到点问题，请重启手机再试";
            }
        } else {
            mess = "无法找到前置相机";
        }
        Toast.makeText(this, mess, Toast.LENGTH_SHORT).show();
    }

    private void releaseCamera() {
        if (camera!=null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static void processCameraParameters() {
    }

    /**
     * Scales the preview to fit inside sdk_common_root while keeping its aspect ratio; in portrait
     * the width and height are swapped first. Example: a 640x480 preview in portrait with a
     * 1080x1920 root becomes 480x640. That gives scales of 2.25 and 3.0, so the smaller scale 2.25
     * yields a 1080x1440 layout. previewSize must be set before this call, and a root that has not
     * been measured gives a scale of 0.
     */
    public void fitPreview() {
        int srcW, srcH;
        if (portrait) {
            srcW = previewSize.height;
            srcH = previewSize.width;
        } else {
            srcW = previewSize.width;
            srcH = previewSize.height;
        }

        View parent = findViewById(R.id.sdk_common_root);
        float scaleW = 1f * parent.getWidth() / srcW;
        float scaleH = 1f * parent.getHeight() / srcH;

        float scale = Math.min(scaleW, scaleH);
        previewScale = scale;

        ViewGroup.LayoutParams params = previewLayout.getLayoutParams();
        params.width = (int)(srcW * scale);
        params.height = (int)(srcH * scale);
        previewLayout.setLayoutParams(params);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
