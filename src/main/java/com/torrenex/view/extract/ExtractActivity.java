/*
 * Runs a camera preview for a portrait extraction session. Each frame goes to the shared FVSdk
 * with a running index, and reported faces are drawn on a FaceLocationView. The first result that
 * carries JPEG data stops frame processing, and one second later the image is saved and the
 * activity finishes with its path. createHandler reads the request extras and configures the SDK
 * and its callback.
 */
package com.torrenex.view.extract;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;

import com.evvemex.bsdk.FVSdk;
import com.evvemex.bsdk.util.CameraUtils;
import com.evvemex.bsdk.view.FaceLocationView;
import com.torrenex.view.R;
import com.torrenex.view.SurfaceActivity;
import com.hotvision.FaceEyesFeature;

import java.util.HashMap;

public class ExtractActivity extends SurfaceActivity implements FVSdk.FVExtract2Callback {

    public static final int RESULT_CODE = 1003;
    public static final String REQ_SAVE_PATH = "save_path";
    public static final String REQ_OUTPUT_MODE = "output_mode";
    public static final String REQ_MAX_FACE_COUNT = "max_face";
    public static final String REQ_OUTPUT_SPACE = "output_space";
    public static final String RES_PATH = "path";

    private FaceLocationView faceLocationView;
    private boolean extractDone;
    private FVSdk fvSdk;
    private int frameIndex;
    String savePath;
    private FVSdk.FVExtract2OutputMode outputMode;
    private int maxFaceCount;
    private int outputSpace;

    /**
     * Copies only the four request keys from the map into string extras; other keys are dropped,
     * and a missing key leaves the default set in createHandler.
     */
    public static Intent createIntent(Activity activity, HashMap<String, String> hashMap) {
        Intent intent = new Intent(activity, ExtractActivity.class);
        for (String s : hashMap.keySet()) {
            if (REQ_SAVE_PATH.equals(s) || REQ_OUTPUT_MODE.equals(s) || REQ_MAX_FACE_COUNT.equals(s) || REQ_OUTPUT_SPACE.equals(s)) {
                intent.putExtra(s, hashMap.get(s));
            }
        }
        return intent;
    }

    @Override
    protected final Camera.Size choosePreviewSize(Camera.Parameters params) {
        return CameraUtils.chooseBestPreviewSize(params, 640, 4.0f/3.0f);
    }

    @Override
    protected final void onPreviewReady() {
        super.onPreviewReady();
        // Hands the overlay the preview size, sensor orientation and front-camera flag once the
        // preview is ready.
        faceLocationView.setPreviewInfo(previewSize, cameraOrientation, frontCamera, true);
    }

    @Override
    protected final int layoutResId() {
        return R.layout.page_extract;
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before the activity's own destroy runs.
        FVSdk.destory();
        super.onDestroy();
    }

    @Override
    public void onFaceLocation(FVSdk FVSdk, FaceEyesFeature[] faceEyesFeatureArray) {
        // A null array clears the overlay; otherwise the given faces are drawn.
        if (faceEyesFeatureArray == null) {
            faceLocationView.clearFaces();
        } else {
            faceLocationView.showFaces(faceEyesFeatureArray);
        }
    }

    @Override
    public void onFaceResult(FVSdk FVSdk, boolean b, final byte[] jpegData, int[] props) {
        // Results without JPEG data are ignored, and extraction keeps going.
        if (jpegData == null) {
            return;
        }

        // Setting extractDone stops onPreviewFrame from passing on further frames; the save runs
        // one second later on the handler.
        extractDone = true;
        faceLocationView.clearFaces();
        handler.postDelayed(new SaveImageTask(this, jpegData), 1000);
    }

    @Override
    public void onPreviewFrame(byte[] nv21, Camera camera) {
        if (extractDone) {
            return;
        }
        if (frameIndex >= Integer.MAX_VALUE) {
            frameIndex = 0;
        }
        // Each frame is sent with its index, the chosen preview size and the sensor orientation.
        fvSdk.extractPortrait2(frameIndex, nv21, previewSize, cameraOrientation, false);
        ++frameIndex;
    }

    @Override
    public final void createHandler() {
        // Defaults are one face, output space 2000 and only the top-scoring output.
        super.createHandler();
        maxFaceCount = 1;
        outputSpace = 2000;
        outputMode = FVSdk.FVExtract2OutputMode.FVOnlyMaxScore;
        Intent intent = getIntent();
        savePath = intent.getStringExtra(REQ_SAVE_PATH);
        String strOutMode = intent.getStringExtra(REQ_OUTPUT_MODE);
        if (!TextUtils.isEmpty(strOutMode)) {
            // valueOf throws for a name that is not an output mode constant.
            outputMode = FVSdk.FVExtract2OutputMode.valueOf(strOutMode);
        }
        String strMaxFaceCount = intent.getStringExtra(REQ_MAX_FACE_COUNT);
        if (!TextUtils.isEmpty(strMaxFaceCount)) {
            maxFaceCount = Integer.parseInt(strMaxFaceCount);
        }
        String strSpace = intent.getStringExtra(REQ_OUTPUT_SPACE);
        if (!TextUtils.isEmpty(strSpace)) {
            // The extra is multiplied by 1000, so "3" gives 3000; a non-numeric value throws
            // NumberFormatException.
            outputSpace = Integer.parseInt(strSpace) * 1000;
        }

        frameIndex = 0;
        extractDone = false;
        faceLocationView = (FaceLocationView) findViewById(R.id.face_location);
        fvSdk = FVSdk.getDefault();
        fvSdk.setExtract2Callback(this);
        fvSdk.setExtract2Params(outputMode, maxFaceCount, outputSpace, false);
    }
}
