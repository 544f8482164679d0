/*
 * Camera page that finds an ID card in rear-camera preview frames. Frames go to the SDK detector
 * until captured is set. The SDK reports edges, a blur check and a final crop back through the
 * callbacks. The crop is sent as a request, and the response comes back via onResponse to
 * ResponseTask on the handler. The static isBackSide flag, fed by IdentifyState or the scan type,
 * picks the side throughout.
 */
package com.torrenex.view.ocr;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import com.android.snetjob.IJobListener;
import com.android.snetjob.JobRequest;
import com.android.snetjob.JobResponse;
import com.android.snetjob.RequestBuilder;
import com.evvemex.bsdk.FVSdk;
import com.evvemex.bsdk.util.CameraUtils;
import com.evvemex.bsdk.view.FaceLocationView;
import com.torrenex.frame.FrameContext;
import com.torrenex.view.BaseCameraPreview;
import com.torrenex.view.R;
import com.torrenex.view.ocr.widget.OcrScanView;
import com.torrenex.view.util.JPGUtil;
import com.hotvision.utility.Edges;

@SuppressLint("NewApi")
final class ScanPage extends BaseCameraPreview
        implements IJobListener, FVSdk.FVIdCardCallback {

    /**
     * Never changed here, so adjustPreviewLayout takes the computed-rect branch.
     */
    private static boolean fixedRatio = true;

    /**
     * Static, so ScanState.update, presentWith, ResponseTask and the constructor all share one
     * value.
     */
    static boolean isBackSide = false;

    private FVSdk sdk;

    /**
     * Only the first autofocus result is passed to the base class; later ones are dropped.
     */
    private volatile boolean focused;

    /**
     * Gates onPreviewFrame: it is set when a card is finished and reset in presentWith and
     * FailureRunnable.
     */
    boolean captured;

    ImageView msgView, resultView;
    private OcrScanView ocrView;
    byte[] frontJpeg, faceJpeg;
    private FaceLocationView locationView;

    /**
     * Resets the side to front; ScanState.update or presentWith may then change it.
     */
    ScanPage() {
        isBackSide = false;
    }

    // Lets the response handlers in this package clear the loading state
    void hideLoading() {
        setLoading(false);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.page_ocr_scan;
    }

    @Override
    protected final FrameContext createListener() {
        return new ScanState();
    }

    @Override
    protected final boolean useFrontCamera() {
        return false;
    }

    @Override
    protected final Camera.Size choosePreviewSize(Camera.Parameters params) {
        return CameraUtils.chooseBestPreviewSize(params, 960, 1.5f);
    }

    @Override
    public final void presentWith(FrameContext listener) {
        super.presentWith(listener);

        // ALL keeps whatever value ScanState.update copied from IdentifyState.
        if (OcrScanActivity.scanType == OcrScanActivity.ScanType.ONLY_FRONT) {
            isBackSide = false;
        } else if (OcrScanActivity.scanType == OcrScanActivity.ScanType.ONLY_BACK) {
            isBackSide = true;
        }

        captured = false;
        sdk = FVSdk.getDefault();
        sdk.setIdCardCallback(this);
        msgView = (ImageView) findView(R.id.msgIV2);
        resultView = (ImageView) findView(R.id.resultIV);
        ocrView = (OcrScanView) findView(R.id.ocrView);

        ocrView.setTip(isBackSide ? "拍摄国徽面, 尝试对齐边缘" : "拍摄人像面, 尝试对齐边缘");
        ocrView.setBoxImg(isBackSide ? R.drawable.ocr_back : R.drawable.ocr_front);

        locationView = (FaceLocationView) findView(R.id.locationView);
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (!focused) {
            focused = true;
            super.onAutoFocus(success, camera);
        }
    }

    @Override
    public final void onFaceLocation(FVSdk sdk, Rect frame, Point size, Point degrees) {
    }

    @Override
    public final boolean onIdCardBlurScore(FVSdk sdk, final float blurScore) {
        return blurScore < 8;
    }

    @Override
    public final void onIdCardRectChanged(FVSdk sdk, Edges edges) {
        ocrView.setEdges(edges);
    }

    @Override
    public final void onIdCardFinish(FVSdk sdk, Bitmap sfz, Bitmap head, boolean isBlur) {
        this.captured = true;
        if (sfz == null) return;
        setLoading(true);
        msgView.setVisibility(View.VISIBLE);
        ((ScanState) listener).image = sfz;

        frontJpeg = JPGUtil.extractJpegData(sfz, null, false);
        if (head != null) {
            faceJpeg = JPGUtil.extractJpegData(head, null, true);
        }

        // Side code sent with the request: 1 for front, 2 for back.
        int scanType = isBackSide ? 2 : 1;
        JobRequest jobRequest = RequestBuilder.api_2_2_18(scanType, frontJpeg, this);
        FVSdk.getDefault().sendRequest(jobRequest);
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if (captured) return;

        sdk.detectIdCard(data, previewSize, cameraOrientation, isBackSide, false, false);
    }

    @Override
    public final void onResponse(JobResponse response) {
        // ResponseTask updates views, so it runs on handler.
        handler.post(new ResponseTask(this, response));
    }

    @Override
    public final void adjustPreviewLayout() {
        super.adjustPreviewLayout();

        if (fixedRatio) {
            // 自动计算矩形框的大小
            float scaleX = previewSize.height * 1f / 153;
            float scaleY = previewSize.width * 1f / 243;
            float scale = (float) (Math.min(scaleX, scaleY) * 0.8);
            int rectHeight = (int) (scale * 153);
            int rectWidth = (int) (scale * 243);
            // 计算矩形框的位置
            int rectLeft = (previewSize.width - rectWidth) / 2;
            int rectTop = (previewSize.height - rectHeight) / 2;
            // 画面矩形(固定位置)
            Rect rect = new Rect(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);
            // The SDK gets the rect in preview coordinates, before any scaling or axis swap.
            sdk.applyCardRect(previewSize, cameraOrientation, rect);
            // 计算图片比例后的矩形大小和位置
            rectHeight = (int) (rectHeight * previewScale);
            rectWidth = (int) (rectWidth * previewScale);
            rectLeft = (int) (previewSize.height * previewScale);
            rectTop = (int) (previewSize.width * previewScale);
            rectLeft = (rectLeft - rectHeight) / 2;
            rectTop = (rectTop - rectWidth) / 2;
            // 视图蒙版区域(拉伸位置)
            rect = new Rect(rectLeft, rectTop, rectHeight + rectLeft, rectWidth + rectTop);

            ocrView.setBoxRect(rect);
        } else {
            // Without a fixed ratio, the SDK picks the rect and returns it for the overlay.
            Rect rect = sdk.applyCardRect(previewSize, cameraOrientation, null);

            ocrView.setBoxRect(rect);
        }

        ocrView.fitImageToBox();

        // Set last, after the box, using the same preview size and orientation.
        locationView.setPreviewInfo(previewSize, cameraOrientation, portrait, frontCamera);
    }


    /**
     * Carries the captured bitmap back to IdentifyPage. On update from an IdentifyState, it copies
     * that state's isBack into the static side flag before scanning.
     */
    public static final class ScanState extends FrameContext {
        Bitmap image;

        @Override
        public final void update(FrameContext listener) {
            if (listener instanceof IdentifyPage.IdentifyState) {
                ScanPage.isBackSide = ((IdentifyPage.IdentifyState) listener).isBack;
            }
        }
    }
}
