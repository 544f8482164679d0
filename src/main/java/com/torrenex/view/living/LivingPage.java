/*
 * Camera page that runs the liveness check as a small state machine driven by preview frames. In
 * stage 0 each frame goes to detectFace while a 15 s no-face timer runs. A found face starts a
 * three-step countdown (stage 1), paced by handler messages and CountdownListener. In stage 2 each
 * frame goes to detectLiving and is optionally appended raw to a recording. SDK callbacks for
 * action start and end, face position and backlight update prompts, sounds, step views and camera
 * metering. onFinishLiving stops frame handling and posts LivingResultRunnable, which reports
 * through forwardResult.
 */
package com.torrenex.view.living;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.evvemex.bsdk.FVSdk;
import com.evvemex.bsdk.FVSdk.FVLivingCallback;
import com.evvemex.bsdk.FVSdk.FVLivingMode;
import com.evvemex.bsdk.FVSdk.FVLivingResult;
import com.evvemex.bsdk.FVSdk.FVLivingType;
import com.evvemex.bsdk.util.Log2;
import com.evvemex.bsdk.util.RecordFile;
import com.evvemex.bsdk.view.FaceLocationView;
import com.torrenex.frame.FrameContext;
import com.torrenex.view.BaseCameraPreview;
import com.torrenex.view.R;
import com.torrenex.view.living.widget.FaceBoxView;
import com.torrenex.view.living.widget.FaceStepView;
import com.torrenex.view.living.widget.PoseView;
import com.torrenex.view.util.FileNameFactory;
import com.torrenex.view.util.SoundManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测page
 */
@SuppressLint("DefaultLocale")
final class LivingPage extends BaseCameraPreview implements FVLivingCallback {

    /**
     * Mirrors the test button and also switches voice prompts through SoundManager.enabled.
     */
    private boolean testOn;                 //是否测试模式
    private int clickCount;                 //点击次数
    /**
     * -1 released, 0 waiting for a face, 1 counting down, 2 detecting; onPreviewFrame and
     * handleMessage branch on it.
     */
    private int stage = -1;                 //状态
    /**
     * Once true, onPreviewFrame ignores frames; set on finish and on release.
     */
    private boolean finished;               //是否结束
    /**
     * Stream id of the last action prompt, stopped in onEndLiving; 0 means none has played.
     */
    private int soundStreamId;              //声音标识

    /**
     * -1 means the no-face timer is idle; the first faceless frame in stage 0 starts it.
     */
    private long noFaceSince;               //未检测到人脸的开始时间(防呆处理)

    private TextView tipsView;
    private FaceBoxView faceBoxView;
    private ImageView poseDirView;
    /**
     * Package-visible so CountdownListener can read the current count.
     */
    TextView countView;

    /**
     * Package-visible so LivingResultRunnable can advance it on success.
     */
    FaceStepView stepView;
    private ViewAnimator poseFlipper;
    private FaceLocationView locationView;
    private TextView backlightTipView;
    private boolean backlightTipShown;      //背光提示状态
    private long lastBacklightTipTime;      //上次背光提示时间
    /**
     * Time of the last metering update; 0 skips the 100 ms throttle for the first one.
     */
    private long lastBacklightBcTime;

    private RecordFile recorder;
    private FVSdk sdk;

    /**
     * Sends the outcome through the activity, which delays it 1500 ms and finishes. With no
     * activity attached, the page only navigates back and the outcome is not delivered.
     */
    final void forwardResult(final int code, final String mess, final String path) {
        LivingActivity activity = (LivingActivity) getActivity();
        if (activity == null) {
            this.navigateBack((FrameContext) null);
        } else {
            activity.finishWithResult(code, mess, path);
        }
    }

    /**
     * poseDirView and backlightTipView are assigned only on entering stage 2, so the SDK callbacks
     * that use them depend on detection having started.
     */
    private void setStage(int stage) {
        this.stage = stage;
        switch (stage) {
            case 0:
                noFaceSince = -1;
                tipsView.setVisibility(View.VISIBLE);
                break;
            case 1:
                //倒计时
                this.countView = (TextView) this.findView(R.id.countTV);
                // scheduleCountdown(3) delivers message 1 with arg1 3 one second later, and that
                // message animates the digit.
                this.countView.setText("3");
                scheduleCountdown(3);
                break;
            case 2:
                //核身
                this.countView.setVisibility(View.GONE);
                this.poseDirView = (ImageView) this.findView(R.id.poseDirIV);
                this.backlightTipView = (TextView) this.findView(R.id.backlightTV);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the page has no right button.
     */
    private void setTestMode(boolean testMode) {
        if (this.rightButton == null) {
            return;
        }
        testOn = testMode;
        int res = testOn ? R.drawable.test_on : R.drawable.test_off;
        Context context = this.getActivity();
        TextView button = this.rightButton;
        if (res != 0) {
            Drawable drawable = context.getResources().getDrawable(res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(null, null, drawable, null);
        }

        SoundManager.getInstance(this.getActivity()).enabled = testMode;
    }

    /**
     * Resets per-run state and binds the overlays. It then sizes the step view and hands every
     * parameter and the callback to the SDK before entering stage 0.
     */
    @Override
    public final void bindViews() {

        super.bindViews();

        clickCount = 0;
        // Title taps are counted in onClick; the tenth one starts frame recording.
        this.titleView.setOnClickListener(this);
        this.setTestMode(true);

        lastBacklightTipTime = 0;
        backlightTipShown = false;
        finished = false;

        if (RecordFile.instance == null) {
            RecordFile.instance = new RecordFile();
        }
        recorder = RecordFile.instance;

        poseFlipper = (ViewAnimator) findView(R.id.face_pose_flipper);
        locationView = (FaceLocationView) findView(R.id.locationView);
        stepView = (FaceStepView) findView(R.id.livingStepV);
        faceBoxView = (FaceBoxView) findView(R.id.living_box);
        tipsView = (TextView) findView(R.id.tips_living);

        if (LivingActivity.showLocation){
            locationView.setVisibility(View.VISIBLE);
            faceBoxView.setVisibility(View.GONE);

        }else {
            locationView.setVisibility(View.GONE);
            faceBoxView.setVisibility(View.VISIBLE);
        }

        // Step count per mode: fast 1, base 2, standard 3, advanced 5; any other mode keeps the
        // view's own count.
        if (LivingActivity.livingMode == FVLivingMode.FVLivingFastMode){
            stepView.setCount(1);

        }else if (LivingActivity.livingMode == FVLivingMode.FVLivingBaseMode){
            stepView.setCount(2);

        }else if (LivingActivity.livingMode == FVLivingMode.FVLivingStandardMode){
            stepView.setCount(3);

        }else if (LivingActivity.livingMode == FVLivingMode.FVLivingAdvancedMode){
            stepView.setCount(5);
        }

        lastBacklightBcTime = 0;

        sdk = FVSdk.getDefault();
        sdk.setLivingParams(LivingActivity.safeMode, LivingActivity.timeOutMs,
                LivingActivity.delayMs, LivingActivity.livingMode);

        // A custom sequence overrides the mode: its length becomes the step count, and the
        // index-aligned lists go to the SDK.
        if (LivingActivity.livingTypes != null && LivingActivity.livingTypes.size() > 0){
            stepView.setCount(LivingActivity.livingTypes.size());
            sdk.setLivingTypeCustomize(LivingActivity.livingTypes, LivingActivity.timeOuts,
                LivingActivity.delays);
        }

        sdk.setLivingCallback(this);

        //记录状态变化
        this.setStage(0);
    }

    /**
     * Queues message 1 with the count in arg1, delivered to handleMessage after one second.
     */
    protected final void scheduleCountdown(int second) {

        Message msg = Message.obtain(this.handler, 1);
        msg.arg1 = second;
        handler.sendMessageDelayed(msg, 1000L);
    }

    /**
     * Applied only with backlight compensation. If the device lists auto-exposure-values, it sets
     * auto-exposure to center-weighted. Otherwise, if it lists cap-mode-values, it sets cap-mode
     * to face_beauty. With neither, the parameters stay untouched.
     */
    @Override
    protected final void configureParameters(Camera.Parameters params) {

        if ( !LivingActivity.backlightCompensation){
            return;
        }

        //背光补偿
        String key, value = null;

        key = "auto-exposure-values";
        if (!TextUtils.isEmpty(params.get(key))) {
            //自定义背光补偿
            key = "auto-exposure";
            value = "center-weighted";

        } else {
            key = "cap-mode-values";
            //美颜模式,背光补偿
            if (!TextUtils.isEmpty(params.get(key))){
                key = "cap-mode";
                value = "face_beauty";
            }
        }

        //背光补偿
        if (!TextUtils.isEmpty(value)){
            params.set(key, value);
        }
    }

    /**
     * Message 1 is a countdown tick. An arg1 above 1 plays a 300 ms fade to 0.2 and a shrink to
     * zero around the view's center, and the end listener schedules the next tick. An arg1 of 1 or
     * less switches to detection unless already detecting or released. Case 1 falls through, so
     * every message also reaches the base handler and true is returned.
     */
    @Override
    public final boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                if (msg.arg1 <= 1) {
                    if (this.stage != 2 && this.stage != -1) {
                        this.setStage(2);
                    }
                } else {

                    AlphaAnimation mAnimation = new AlphaAnimation(1.0F, 0.2F);
                    ScaleAnimation sAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
                    sAnimation.setZAdjustment(1);
                    AnimationSet set = new AnimationSet(false);
                    set.addAnimation(mAnimation);
                    set.addAnimation(sAnimation);

                    set.setDuration(300L);
                    set.setFillAfter(false);
                    set.setAnimationListener(new CountdownListener(this));
                    this.countView.startAnimation(set);

                }
            default:
                super.handleMessage(msg);
                return true;
        }
    }

    @Override
    public final void release() {
        // Stage -1 plus removing message 1 stops the countdown, and finished blocks late frames;
        // the recording is closed before the base release.
        this.stage = -1;
        handler.removeMessages(1);
        finished = true;
        noFaceSince = -1;
        if (recorder != null) {
            recorder.close();
        }
        super.release();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.page_living;
    }

    @Override
    protected final boolean useFrontCamera() {
        return !LivingActivity.backCamera;
    }

    /**
     * Hides the tip when backlight clears. Otherwise the tip shows only if hidden and at least 5 s
     * have passed since it last appeared: shown at t=0 and cleared at t=2 s, a new backlight stays
     * silent until a callback at or after t=5 s.
     */
    @Override
    public final void onBacklighting(FVSdk sdk, boolean backlighting) {

        if (!backlighting) {

            backlightTipShown = false;
            backlightTipView.setText("");
            backlightTipView.setVisibility(View.GONE);

        } else if (System.currentTimeMillis() - lastBacklightTipTime >= 5000 && !backlightTipShown) {

            backlightTipShown = true;
            lastBacklightTipTime = System.currentTimeMillis();
            backlightTipView.setText("有背光干扰\n请调整姿态试试");
            backlightTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the camera metering area onto the face, at most once per 100 ms and only with
     * compensation enabled.
     */
    @Override
    public final void onBacklightingBC(FVSdk sdk, int ratio, Rect face) {

        if ( !LivingActivity.backlightCompensation){
            return;
        }

        long now = System.currentTimeMillis();
        if (lastBacklightBcTime != 0){
            if (now - lastBacklightBcTime < 100){
                return;
            }
        }

        lastBacklightBcTime = now;

        Rect rect;

        if (ratio > 0){

            float left = face.left;
            float top  = face.top;
            float right  = face.right;
            float bottom  = face.bottom;

            // Face coordinates are treated as preview pixels and mapped to the camera's
            // -1000..1000 range. With width 640, left 160 gives (160-320)/640*2000 = -500 and
            // right 480 gives 500.
            int y = previewSize.height;
            int x = previewSize.width;

            //映射到相机测光区域坐标(-1000 ~ 1000)
            int areaLeft = (int) ((left - x / 2) / x * 2000);
            int areaTop  = (int) ((top - y / 2) / y * 2000);
            int areaRight  = (int) ((right - x / 2) / x * 2000);
            int areaBottom  = (int) ((bottom - y / 2) / y * 2000);

            // Center and half-size rebuild the same box up to integer rounding: center 0 with
            // half-width 500 gives -500..500.
            int centerX = (areaLeft + areaRight) / 2;
            int centerY = (areaTop + areaBottom) / 2;

            int halfWidth = (areaRight - areaLeft) / 2;
            int halfHeight = (areaBottom - areaTop) / 2;

            rect = new Rect(centerX - halfWidth, centerY - halfHeight,
                    centerX + halfWidth, centerY + halfHeight);

        } else {
            // Without a positive ratio, metering uses a small square at the center.
            rect = new Rect(-100, -100, 100, 100);
        }

        // Reads, changes and writes back the parameters, so other camera settings are kept.
        Camera.Parameters params = camera.getParameters();

        List<Camera.Area> area = new ArrayList<Camera.Area>();
        // A single area at the maximum weight of 1000.
        area.add(new Camera.Area(rect, 1000));
        params.setMeteringAreas(area);
        camera.setParameters(params);

    }

    /**
     * Called as each action starts. It stops the arrow, plays the action's voice prompt, adds a
     * PoseView for the action and advances the step view; left and right turns also get a swinging
     * arrow. The last call and unknown types return without these changes.
     */
    @Override
    public final void onBeginLiving(FVSdk sdk, FVLivingType lastType, boolean isLastOne) {
        if (isLastOne) {
            return;
        }

        poseDirView.clearAnimation();
        poseDirView.setVisibility(View.GONE);

        TranslateAnimation anim = null;
        // Action code for PoseView: 1 left, 2 right, 3 blink, 4 smile, 5 shake.
        int action = 1;

        if (lastType == FVLivingType.FVLivingBlink){
            action = 3;
            soundStreamId = SoundManager.getInstance(this.getActivity()).play(R.raw.living_eye);

        } else if (lastType == FVLivingType.FVLivingSmile) {
            action = 4;
            soundStreamId = SoundManager.getInstance(this.getActivity()).play(R.raw.living_smile);

        } else if (lastType == FVLivingType.FVLivingFaceToLeft) {
            action = 1;
            soundStreamId = SoundManager.getInstance(this.getActivity()).play(R.raw.living_left);
            anim = createSwingAnimation(true);

            poseDirView.setVisibility(View.VISIBLE);
            poseDirView.setBackgroundResource(R.drawable.test_tips_left);

        } else if (lastType == FVLivingType.FVLivingFaceToRight) {
            action = 2;
            soundStreamId = SoundManager.getInstance(this.getActivity()).play(R.raw.living_right);
            anim = createSwingAnimation(false);

            poseDirView.setVisibility(View.VISIBLE);
            poseDirView.setBackgroundResource(R.drawable.test_tips_right);

        } else if (lastType == FVLivingType.FVLivingShake) {
            action = 5;
            soundStreamId = SoundManager.getInstance(this.getActivity()).play(R.raw.living_shake);

        } else {
            return;
        }

        PoseView currView = new PoseView(getActivity(), action);
        poseFlipper.addView(currView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        poseFlipper.showNext();

        stepView.advance();
        // The face box check runs only while the step view is on its first step.
        faceBoxView.setCheckEnabled(stepView.isFirst());

        if (anim != null){
            poseDirView.startAnimation(anim);
        }
    }

    /**
     * The right button toggles test mode. On exactly the tenth title tap, the page closes any
     * earlier recording and opens root/torrenex/video/<generated name> on mounted external storage
     * for raw frames. Later taps do nothing, and title clicks never reach the base handler.
     */
    @Override
    public final void onClick(View view) {
        if (this.rightButton == view) {

            this.setTestMode(!testOn);

        } else if (this.titleView == view) {

            clickCount++;
            if (clickCount == 10){

                String fileName = FileNameFactory.create();
                recorder.close();
                // Stays false when storage is unmounted or the file cannot be opened, so no toast
                // shows.
                boolean started = false;

                //判断SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

                    String root = Environment.getExternalStorageDirectory().toString();

                    //判断路径
                    File dir = new File(String.format("%s%s", root, "/torrenex/video"));
                    if (!dir.exists()){
                        dir.mkdirs();
                    }

                    // The file is root/torrenex/video/<generated name>, with no extension.
                    String path = String.format("%s%s/%s%s", root, "/torrenex/video", fileName, "");
                    recorder.file = new File(path);

                    try {
                        recorder.file.createNewFile();
                        recorder.stream = new FileOutputStream(recorder.file);
                        started = true;

                    } catch (IOException e){
                        Log.e("LivingRecord", "createFile fail...\n" + e.toString());
                    }
                }

                if (started) {
                    Toast.makeText(getActivity(), "您开启了本次活体视屏录制", Toast.LENGTH_SHORT).show();
                }

            }

            return ;

        } else {
            super.onClick(view);
        }

    }

    /**
     * Stops the arrow and the prompt sound, then shows pass or fail on the current pose view,
     * telling it whether this was the last step.
     */
    @Override
    public final void onEndLiving(FVSdk sdk, FVLivingType lastType,
                                  FVLivingType currType, boolean isSuccess, byte[] image) {

        poseDirView.clearAnimation();
        poseDirView.setVisibility(View.GONE);

        boolean isLast = stepView.isLast();

        View currView = poseFlipper.getCurrentView();
        SoundManager sound = SoundManager.getInstance(this.getActivity());
        if (soundStreamId != 0){
            sound.soundPool.stop(soundStreamId);
        }

        if (currView != null) {
            ((PoseView) currView).showResult(isSuccess, isLast);
        }
    }

    @Override
    public final void onFaceLocation(FVSdk sdk, Rect positon,
                                     Point origin, Point view) {
        // A located face hides the initial tip.
        faceBoxView.setFaceArea(positon);
        tipsView.setVisibility(View.GONE);

        locationView.updateFaceLocation(positon, origin, view);
    }

    /**
     * Ignored once the camera is gone. Otherwise it stops frame handling and recording, detaches
     * the preview callback and reports after one second through LivingResultRunnable.
     */
    @Override
    public final void onFinishLiving(FVSdk sdk, FVLivingResult result, byte[] image) {
        if (this.camera == null) {
            return;
        } else {
            finished = true;
            recorder.close();

            this.camera.setPreviewCallback(null);
            this.handler.postDelayed(new LivingResultRunnable(this, result, image), 1000L);
        }
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {

        if (finished){
            return;
        }

        // startTime feeds the fps counter updated at the end.
        startTime = System.currentTimeMillis();

        try {

            if (this.stage == 0) {

                // A face found in stage 0 starts the countdown; frames in stage 1 are ignored.
                if (sdk.detectFace(data, this.previewSize, this.cameraOrientation)) {

                    this.setStage(1);

                } else {
                    if (this.noFaceSince == -1L) {
                        this.noFaceSince = System.currentTimeMillis();
                    }

                    int use = (int) (System.currentTimeMillis() - this.noFaceSince);
                    // Once 15000 ms have passed since the first faceless frame in stage 0, code -3
                    // is forwarded.
                    if (use >= 15000) {
                        this.forwardResult(-3, "活体失败", null);
                    }
                }

            } else if (this.stage == 2) {

                //------------------------------------视屏录制------------------------------------------
                if (data != null) {
                    try {
                        // Raw frames are appended only while a recording stream is open; write
                        // errors are logged and detection continues.
                        if (data.length > 0 && recorder.stream != null) {
                            recorder.stream.write(data);
                        }
                    } catch (Exception e) {
                        Log.e("LivingRecord", "writeFile fail...\n" + e.toString());
                    }
                }
                //-------------------------------------------------------------------------------------
                sdk.detectLiving(data, previewSize, cameraOrientation, false);
            }

        } catch (Exception e){
            // Failures are logged so the fps update below still runs.
            Log2.error("livingPage", "onPreviewFrame\n" + e.toString());
        }

        this.updateFps();
    }

    /**
     * Passes preview size and orientation to both overlays so they can map face rectangles onto
     * the screen.
     */
    @Override
    public final void adjustPreviewLayout() {
        super.adjustPreviewLayout();

        faceBoxView.setFaceInfo(previewSize, cameraOrientation);
        locationView.setPreviewInfo(previewSize, cameraOrientation, true, frontCamera);
    }
}
