/*
 * Shows a live preview from the camera handed out by CameraInterface, with a themed 拍照 button laid
 * over it at the bottom. The camera is taken when the preview surface is created and given back
 * when the surface is destroyed or the activity ends. A tap takes one picture, writes its JPEG
 * bytes to a new file in the cache directory and sends that file as the data Uri of an intent to
 * TaCameraResultActivity. CLEAR_TOP with SINGLE_TOP lets an existing instance below receive it in
 * onNewIntent instead of a new instance being made.
 */
package com.tortanix.learn.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortanix.learn.TaConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照页: 预览前置摄像头，点“拍照”把照片存到缓存目录，再以 data Uri 回到 TaCameraResultActivity（onNewIntent）
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    private Camera mCamera;
    /**
     * True while a capture is in flight; it blocks a second takePicture until the photo is saved,
     * saving fails or the surface goes away.
     */
    private boolean mTaking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView);
        TextView takeBtn = new TextView(this);
        takeBtn.setText("拍照");
        takeBtn.setTextColor(Color.WHITE);
        takeBtn.setTextSize(18);
        takeBtn.setGravity(Gravity.CENTER);
        takeBtn.setBackgroundColor(TaConstant.themColor);
        // 12 dp in pixels, truncated; at density 3.0 it is 36 px, so the button gets 108 px sides,
        // 36 px top and bottom, and sits 108 px above the bottom edge.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        takeBtn.setPadding(padding * 3, padding, padding * 3, padding);
        takeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = padding * 3;
        root.addView(takeBtn, params);
        setContentView(root);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is taken here rather than in onCreate because setPreviewDisplay needs a
        // surface that already exists.
        mCamera = CameraInterface.getInstance().getCamera();
        if (mCamera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            // Clearing the field before releasing keeps takePhoto from using a released camera;
            // onDestroy releases again, which CameraInterface ignores once its camera is null.
            mCamera = null;
            mTaking = false;
            CameraInterface.getInstance().releaseCamera();
        }
    }

    private void takePhoto() {
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The timestamp gives each capture its own file in the cache directory.
                File photo = new File(getCacheDir(), "ta_face_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    out.write(data);
                } catch (IOException e) {
                    Toast.makeText(CameraActivity.this, "照片保存失败", Toast.LENGTH_SHORT).show();
                    // The preview stops after takePicture, so it is restarted here to let the user
                    // try again.
                    camera.startPreview();
                    mTaking = false;
                    return;
                }
                Intent intent = new Intent(CameraActivity.this, TaCameraResultActivity.class);
                intent.setData(Uri.fromFile(photo));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCamera = null;
        CameraInterface.getInstance().releaseCamera();
    }
}
