package com.evvemex.bsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.snetjob.JobRequest;
import com.evvemex.bsdk.exception.PoseException;
import com.evvemex.bsdk.liveness.LivenessAction;
import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.Edges;
import com.hotvision.utility.ImageBuffer;
import com.hotvision.utility.Size;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 人脸与身份证SDK入口. Frames are NV21 camera previews with the camera orientation that turns them upright.
 * Liveness runs the steps of com.evvemex.bsdk.liveness one after another on the faces the FaceGrabber finds; the
 * ID card is the part of the frame inside the card box; portraits are the largest face after the output space.
 */
public final class FVSdk {

    public enum FVSafeMode {FVSafeLowMode, FVSafeMediumMode, FVSafeHighMode}

    public enum FVLivingMode {FVLivingFastMode, FVLivingBaseMode, FVLivingStandardMode, FVLivingAdvancedMode}

    public enum FVLivingType {
        FVLivingBlink, FVLivingFaceToLeft, FVLivingFaceToRight, FVLivingRollToLeft, FVLivingRollToRight,
        FVLivingShake, FVLivingSmile
    }

    public enum FVLivingResult {FVLivingSucceed, FVLivingFailure, FVLivingException, FVLivingNoPermission}

    public enum FVExtract2OutputMode {FVOnlyMaxScore}

    public interface FVLivingCallback {

        /** origin is the frame size; view.x the degrees that turn the frame upright. */
        void onFaceLocation(FVSdk sdk, Rect position, Point origin, Point view);

        void onBeginLiving(FVSdk sdk, FVLivingType lastType, boolean isLastOne);

        void onEndLiving(FVSdk sdk, FVLivingType lastType, FVLivingType currType, boolean isSuccess, byte[] image);

        /** image is the upright JPEG of the last frame on success, else null. */
        void onFinishLiving(FVSdk sdk, FVLivingResult result, byte[] image);

        void onBacklighting(FVSdk sdk, boolean backlighting);

        void onBacklightingBC(FVSdk sdk, int ratio, Rect face);
    }

    public interface FVIdCardCallback {

        void onFaceLocation(FVSdk sdk, Rect frame, Point size, Point degrees);

        boolean onIdCardBlurScore(FVSdk sdk, float blurScore);

        void onIdCardRectChanged(FVSdk sdk, Edges edges);

        void onIdCardFinish(FVSdk sdk, Bitmap card, Bitmap head, boolean isBlur);
    }

    public interface FVExtract2Callback {

        /** faces is null when the frame holds none. */
        void onFaceLocation(FVSdk sdk, FaceEyesFeature[] faces);

        void onFaceResult(FVSdk sdk, boolean success, byte[] jpegData, int[] props);
    }

    /** The actions a living mode draws from: the ones the living page can prompt for. */
    private static final FVLivingType[] PROMPTED_TYPES = {
            FVLivingType.FVLivingBlink, FVLivingType.FVLivingSmile, FVLivingType.FVLivingFaceToLeft,
            FVLivingType.FVLivingFaceToRight, FVLivingType.FVLivingShake
    };

    private static FVSdk instance;

    private final FaceGrabber grabber = new FaceGrabber();

    private FVSafeMode safeMode = FVSafeMode.FVSafeHighMode;
    private LivenessAction[] actions;
    private int actionIndex;
    private boolean livingDone;
    private FVLivingCallback livingCallback;

    private Rect cardRect;
    private FVIdCardCallback idCardCallback;

    private int maxFaceCount = 1;
    private int outputSpace;
    private long firstFaceTime;
    private FVExtract2Callback extractCallback;

    private FVSdk() {
    }

    public static synchronized FVSdk getDefault() {
        if (instance == null) {
            instance = new FVSdk();
        }
        return instance;
    }

    public static synchronized void destory() {
        instance = null;
    }

    public boolean init(Context context, String appInfo) {
        return !TextUtils.isEmpty(appInfo);
    }

    /*------------------------------------活体------------------------------------*/

    /** A mode runs 1, 2, 3 or 5 actions, drawn at random so that a recording cannot answer them. */
    public void setLivingParams(FVSafeMode safeMode, long timeOut, long delay, FVLivingMode livingMode) {
        this.safeMode = safeMode;
        int count = livingMode == FVLivingMode.FVLivingFastMode ? 1
                : livingMode == FVLivingMode.FVLivingBaseMode ? 2
                : livingMode == FVLivingMode.FVLivingStandardMode ? 3 : 5;
        List<FVLivingType> types = new ArrayList<>(Arrays.asList(PROMPTED_TYPES));
        Collections.shuffle(types);
        startLiving(LivenessAction.createActions(types.subList(0, count), safeMode, timeOut, delay));
    }

    public void setLivingTypeCustomize(List<FVLivingType> livingTypes, List<Long> timeOuts, List<Long> delays) {
        startLiving(LivenessAction.createActions(livingTypes, safeMode, timeOuts, delays));
    }

    public void setLivingCallback(FVLivingCallback callback) {
        this.livingCallback = callback;
    }

    /** Looks for a face before the actions start. */
    public boolean detectFace(byte[] data, Size size, int orientation) {
        FaceEyesFeature face = findFace(new ImageBuffer(data, size.width, size.height, orientation));
        if (face == null) {
            return false;
        }
        livingCallback.onFaceLocation(this, face.face, new Point(size.width, size.height), new Point(orientation, 0));
        return true;
    }

    /**
     * One frame of the action in progress: an idle action starts and is announced; a pending one is checked until
     * it matches (then it holds for its delay and the next starts) or times out; a turn the wrong way fails.
     */
    public void detectLiving(byte[] data, Size size, int orientation, boolean mirror) {
        if (actions == null || livingDone) {
            return;
        }
        ImageBuffer buffer = new ImageBuffer(data, size.width, size.height, orientation);
        FaceEyesFeature face = findFace(buffer);
        if (face != null) {
            livingCallback.onFaceLocation(this, face.face, new Point(size.width, size.height), new Point(orientation, 0));
        }
        LivenessAction action = actions[actionIndex];
        if (action.isIdle()) {
            action.start();
            livingCallback.onBeginLiving(this, action.getLivingType(), false);
        } else if (action.isHolding()) {
            return;
        } else if (!action.isPending()) {
            action.complete();
            actionIndex++;
            if (actionIndex < actions.length) {
                actions[actionIndex].start();
                livingCallback.onBeginLiving(this, actions[actionIndex].getLivingType(), false);
            } else {
                finishLiving(FVLivingResult.FVLivingSucceed,
                        jpeg(upright(toBitmap(data, size, new Rect(0, 0, size.width, size.height)), orientation)));
            }
        } else if (action.isTimedOut()) {
            failLiving(action, FVLivingResult.FVLivingFailure);
        } else if (face != null) {
            try {
                if (action.check(grabber, buffer, face, orientation)) {
                    FVLivingType next = actionIndex + 1 < actions.length ? actions[actionIndex + 1].getLivingType() : null;
                    livingCallback.onEndLiving(this, action.getLivingType(), next, true, null);
                    action.startHold();
                }
            } catch (PoseException e) {
                failLiving(action, FVLivingResult.FVLivingFailure);
            } catch (RuntimeException e) {
                failLiving(action, FVLivingResult.FVLivingException);
            }
        }
    }

    private void startLiving(LivenessAction[] actions) {
        this.actions = actions;
        actionIndex = 0;
        livingDone = false;
    }

    private void failLiving(LivenessAction action, FVLivingResult result) {
        livingCallback.onEndLiving(this, action.getLivingType(), null, false, null);
        finishLiving(result, null);
    }

    private void finishLiving(FVLivingResult result, byte[] image) {
        livingDone = true;
        livingCallback.onFinishLiving(this, result, image);
    }

    /*------------------------------------身份证------------------------------------*/

    public void setIdCardCallback(FVIdCardCallback callback) {
        this.idCardCallback = callback;
    }

    /** The card box in frame pixels; without one the whole frame is the box. */
    public Rect applyCardRect(Size size, int orientation, Rect rect) {
        cardRect = rect != null ? new Rect(rect) : new Rect(0, 0, size.width, size.height);
        return cardRect;
    }

    /** The frame stands for the card held in the box: the part inside the box is the card picture. */
    public void detectIdCard(byte[] data, Size size, int orientation, boolean backSide, boolean fys, boolean tp) {
        Rect box = cardRect != null ? cardRect : new Rect(0, 0, size.width, size.height);
        idCardCallback.onIdCardFinish(this, toBitmap(data, size, box), null, false);
    }

    /** Runs the request on its own thread; its listener is called there. */
    public void sendRequest(JobRequest request) {
        new Thread(request, "fvsdk-job").start();
    }

    /*------------------------------------人像提取------------------------------------*/

    public void setExtract2Callback(FVExtract2Callback callback) {
        this.extractCallback = callback;
    }

    /** outputSpace: how long, in ms, faces must stay in view before the portrait is taken. */
    public void setExtract2Params(FVExtract2OutputMode outputMode, int maxFaceCount, int outputSpace, boolean mirror) {
        this.maxFaceCount = Math.max(1, maxFaceCount);
        this.outputSpace = outputSpace;
        firstFaceTime = 0;
    }

    public void extractPortrait2(int frameIndex, byte[] data, Size size, int orientation, boolean mirror) {
        FaceEyesFeature[] faces = newFaces(maxFaceCount);
        int count = grabber.FaceDetection(new ImageBuffer(data, size.width, size.height, orientation), faces);
        if (count == 0) {
            firstFaceTime = 0;
            extractCallback.onFaceLocation(this, null);
            return;
        }
        faces = Arrays.copyOf(faces, count);
        extractCallback.onFaceLocation(this, faces);
        long now = SystemClock.uptimeMillis();
        if (firstFaceTime == 0) {
            firstFaceTime = now;
        }
        if (now - firstFaceTime < outputSpace) {
            return;
        }
        FaceEyesFeature best = faces[0];
        for (FaceEyesFeature face : faces) {
            if (face.face.width() * face.face.height() > best.face.width() * best.face.height()) {
                best = face;
            }
        }
        extractCallback.onFaceResult(this, true, jpeg(upright(toBitmap(data, size, best.face), orientation)), null);
    }

    /*------------------------------------图像------------------------------------*/

    private FaceEyesFeature findFace(ImageBuffer buffer) {
        FaceEyesFeature[] faces = newFaces(1);
        return grabber.FaceDetection(buffer, faces) > 0 ? faces[0] : null;
    }

    private static FaceEyesFeature[] newFaces(int count) {
        FaceEyesFeature[] faces = new FaceEyesFeature[count];
        for (int i = 0; i < count; i++) {
            faces[i] = new FaceEyesFeature();
        }
        return faces;
    }

    /** The part of an NV21 frame inside the box (kept within the frame) as an ARGB bitmap. */
    private static Bitmap toBitmap(byte[] nv21, Size size, Rect box) {
        Rect r = new Rect(box);
        if (!r.intersect(0, 0, size.width, size.height)) {
            r.set(0, 0, size.width, size.height);
        }
        int w = r.width();
        int h = r.height();
        int frame = size.width * size.height;
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            int fy = r.top + y;
            int uvRow = frame + (fy >> 1) * size.width;
            for (int x = 0; x < w; x++) {
                int fx = r.left + x;
                int luma = Math.max(0, (nv21[fy * size.width + fx] & 0xff) - 16) * 1192;
                int uv = uvRow + (fx & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int red = clamp((luma + 1634 * v) >> 10);
                int green = clamp((luma - 833 * v - 400 * u) >> 10);
                int blue = clamp((luma + 2066 * u) >> 10);
                argb[y * w + x] = 0xff000000 | (red << 16) | (green << 8) | blue;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    private static Bitmap upright(Bitmap bitmap, int orientation) {
        if (orientation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
