/*
 * Hosts a camera preview on a SurfaceView. bindViews wires the views and creates the handler;
 * surfaceCreated then opens the camera, rotates and sizes the preview, scales the surface area to
 * fit the root view, starts the preview and schedules a first autofocus. Autofocus goes through
 * handler message 999, and each completed focus re-registers this object as the preview callback,
 * so onPreviewFrame only receives frames after a focus finishes. Subclasses hook in through
 * useFrontCamera, choosePreviewSize, configureParameters and onPreviewFrame, and releaseCamera is
 * shared by surface teardown, release and the open-failure path.
 */
package com.torrenex.view;

import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvemex.bsdk.util.CameraUtils;
import com.hotvision.utility.Size;

import java.lang.reflect.Method;

public abstract class BaseCameraPreview extends ViewFrame
    implements Camera.AutoFocusCallback,
               Camera.PreviewCallback,
               Handler.Callback,
               SurfaceHolder.Callback {

    /**
     * Created in bindViews and needed by autofocus scheduling and FPS text updates, so bindViews
     * must run before the surface is created.
     */
    public Handler handler;
    /**
     * Only read in this class, as the start point of the FPS interval.
     */
    public long    startTime;
    /**
     * portrait is read once in bindViews, and adjustPreviewLayout uses it to swap width and
     * height.
     */
    protected boolean frontCamera, portrait;
    protected Camera  camera;
    protected SurfaceView surfaceView;
    protected RelativeLayout surfaceArea;
    protected Size   previewSize;
    protected int    cameraOrientation;
    /**
     * The smaller of the width and height fit ratios computed in adjustPreviewLayout.
     */
    protected float  previewScale;
    private long lastFpsTime;
    /**
     * Milliseconds from startTime to the latest sample taken in updateFps.
     */
    private long frameInterval;
    private float minFps, maxFps;
    private ProgressBar progressBar;

    // 调试FPS
    private boolean fpsEnabled = false;
    TextView fpsView;
    StringBuffer fpsBuffer;

    public BaseCameraPreview() {
        super((byte) 0);
    }

    protected boolean useFrontCamera() {
        return true;
    }

    /**
     * Slides the view by half its own width to one side over 600 ms, restarting from the origin on
     * each of the 999 repeats.
     */
    protected static TranslateAnimation createSwingAnimation(boolean left) {
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, left ? -0.5f : 0.5f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        ta.setZAdjustment(Animation.ZORDER_TOP);
        ta.setDuration(600);
        ta.setRepeatMode(Animation.RESTART);
        ta.setRepeatCount(999);
        return ta;
    }

    protected Camera.Size choosePreviewSize(Camera.Parameters params) {
        // Passes 640 and a 4:3 ratio to CameraUtils; subclasses override this to ask for another
        // size.
        return CameraUtils.chooseBestPreviewSize(params, 640, 4.0f/3.0f);
    }

    /**
     * Called in surfaceCreated after the preview size and NV21 format are set and before
     * setParameters, so overrides can change or replace those values.
     */
    protected void configureParameters(Camera.Parameters params) {
    }

    private void scheduleAutoFocus(long interval) {
        // handleMessage turns message 999 into an autoFocus call, but only if the camera is still
        // open when the delay ends.
        handler.sendEmptyMessageDelayed(999, interval);
    }

    private void releaseCamera() {
        // The null check makes repeated calls harmless, since surfaceDestroyed and release can
        // both run.
        if (camera == null) {
            return;
        }

        // Stopping and releasing sit in separate try blocks so a failure while stopping still
        // releases the camera; camera is cleared either way.
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (Exception e) {
        }

        try {
            camera.release();
        } catch (Exception e) {
        }
        camera = null;
    }

    @Override
    public void bindViews() {
        super.bindViews();

        handler = new Handler(this);
        portrait = getActivity().getResources().getConfiguration().orientation ==
                   Configuration.ORIENTATION_PORTRAIT;

        surfaceArea = (RelativeLayout) findView(R.id.sdk_common_surface_area);
        surfaceView = (SurfaceView) findView(R.id.sdk_common_surface);
        // Registering the holder callback here is what later delivers surfaceCreated and
        // surfaceDestroyed.
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnClickListener(this);

        progressBar = (ProgressBar) findView(R.id.sdk_common_progress);
    }

    public final void setLoading(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

            // 通过反射设置旋转动画的帧数
            Drawable dw = progressBar.getIndeterminateDrawable();
            // Matched by simple class name and then by method name; for any other drawable type,
            // or when the method is absent, nothing changes, and reflection errors are swallowed.
            String dwName = dw.getClass().getSimpleName();
            if (!dwName.equals("AnimatedRotateDrawable")) {
                return;
            }
            try {
                Method[] methods = dw.getClass().getDeclaredMethods();
                for (Method m : methods) {
                    if (m.getName().equals("setFramesCount")) {
                        m.setAccessible(true);
                        // Sets the spinner rotation to 10 frames.
                        m.invoke(dw, 10);
                        break;
                    }
                }
            } catch (Exception e) {}
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other message codes are ignored but still reported as handled.
        if (msg.what == 999 && camera != null) {
            camera.autoFocus(this);
        }

        return true;
    }

    @Override
    public void release() {
        super.release();
        releaseCamera();
    }

    /**
     * Returns at once unless fpsEnabled is set; the text is rebuilt only while fpsView is visible,
     * but the interval sampling at the end runs whenever FPS is enabled.
     */
    protected final void updateFps() {
        if (!fpsEnabled) {
            return;
        }
        if (fpsView != null && fpsView.getVisibility() == View.VISIBLE) {
            if (fpsBuffer == null) {
                fpsBuffer = new StringBuffer();
            }
            // FPS
            if (frameInterval != 0) {
                fpsBuffer.delete(0, fpsBuffer.length());
                // 1 s
                float fps = (int)(1000f / frameInterval);
                // Both at zero means no sample yet, so the first value seeds min and max; the
                // else-if chain updates at most one of them per call.
                if (minFps == 0 && maxFps == 0) {
                    minFps = maxFps = fps;
                } else if (fps < minFps) {
                    minFps = fps;
                } else if (fps > maxFps) {
                    maxFps = fps;
                }
                fpsBuffer.append("FPS:").append(fps).
                    append(" Min:").
                    append(minFps).
                    append(" Max:").
                    append(maxFps);
            }
            // The text is applied through handler instead of being set here.
            handler.post(new FpsUpdater(this));
        }

        long now = System.currentTimeMillis();
        // The interval is refreshed at most once per 500 ms, so calls within that window show the
        // same value.
        if (now - lastFpsTime > 500) {
            // 500 ms算一次FPS
            frameInterval = now - startTime;
            lastFpsTime = now;
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The camera argument is ignored; the field is checked because the camera may have been
        // released before the callback arrives.
        if (this.camera != null) {
            this.camera.cancelAutoFocus();
            // The only place in this class that starts frame delivery to onPreviewFrame.
            this.camera.setPreviewCallback(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == surfaceView) {
            // A tap cancels any focus in progress and retries 300 ms later through the handler
            // instead of focusing immediately.
            if (camera != null) {
                camera.cancelAutoFocus();
            }
            scheduleAutoFocus(300);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    /**
     * Fits the preview inside the root view while keeping its aspect ratio. In portrait a 640x480
     * preview becomes 480 wide by 640 high; in a 1080x1920 root the ratios are 2.25 and 3.0, so
     * the scale is 2.25 and the surface area becomes 1080x1440. previewSize must be set, and a
     * root that has not been laid out yet has zero size, which makes the area zero.
     */
    public void adjustPreviewLayout() {
        float w = previewSize.width, h = previewSize.height;
        if (portrait) {
            w = previewSize.height;
            h = previewSize.width;
        }
        View root = findView(R.id.sdk_common_root);
        float wscale = 1f * root.getWidth()  / w;
        float hscale = 1f * root.getHeight() / h;
        previewScale = Math.min(wscale, hscale);

        ViewGroup.LayoutParams lp = surfaceArea.getLayoutParams();
        lp.width  = (int)(w * previewScale);
        lp.height = (int)(h * previewScale);
        surfaceArea.setLayoutParams(lp);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);

        frontCamera = useFrontCamera();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = CameraUtils.findCameraId(frontCamera, cameraInfo);
        // A negative id means no matching camera, so the preview stays empty and no autofocus is
        // scheduled.
        if (cameraId < 0) {
            Toast.makeText(getActivity(), "无法找到前置相机", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(holder);

            // Converts the display rotation constant to degrees; any other value leaves 0.
            int deg = 0;
            int rotateVal = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            switch (rotateVal) {
                case Surface.ROTATION_0:   deg = 0;   break;
                case Surface.ROTATION_90:  deg = 90;  break;
                case Surface.ROTATION_180: deg = 180; break;
                case Surface.ROTATION_270: deg = 270; break;
            }
            int rotation;
            // 前置相机需要特殊处理
            int orientation = cameraInfo.orientation;
            // Front camera: sensor orientation 270 with display at 90 gives (90+270)%360 = 0, so
            // rotation is 0. Back camera: orientation 90 with display at 0 gives (90-0+360)%360 =
            // 90.
            if (frontCamera) {
                rotation = (360 - (deg + orientation) % 360) % 360;
            } else {
                rotation = (orientation - deg + 360) % 360;
            }
            camera.setDisplayOrientation(rotation);

            Camera.Parameters params = camera.getParameters();
            Camera.Size preferSize = choosePreviewSize(params);
            params.setPreviewSize(preferSize.width, preferSize.height);
            params.setPreviewFormat(ImageFormat.NV21);
            configureParameters(params);
            camera.setParameters(params);

            // cameraOrientation and previewSize must be set before adjustPreviewLayout, which
            // reads previewSize.
            cameraOrientation = cameraInfo.orientation;
            previewSize = new Size(preferSize.width, preferSize.height);
            // The holder gets the preview height as its width and the preview width as its height.
            holder.setFixedSize(previewSize.height, previewSize.width);
            adjustPreviewLayout();
            camera.startPreview();

            // First autofocus 1.5 s after the preview starts; frames reach onPreviewFrame only
            // once it completes.
            scheduleAutoFocus(1500);
        } catch (Exception e) {
            releaseCamera();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "您的摄像头遇到点问题，请重启手机再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
