/*
 * Two-slot page used when both card sides are wanted. Each SelectPicView slot gets its own
 * callback, and the callback records which side was picked in IdentifyState before opening
 * ScanPage. ScanState.update hands the captured bitmap back, and IdentifyState stores it by side.
 * When this page's state is dismissed, both slots redraw from that array. Its back button and its
 * loading check both end the activity through finishWithMessage.
 */
package com.torrenex.view.ocr;

import android.graphics.Bitmap;
import android.view.View;

import com.torrenex.frame.FrameContext;
import com.torrenex.view.R;
import com.torrenex.view.ViewFrame;
import com.torrenex.view.ocr.widget.SelectPicView;

final class IdentifyPage extends ViewFrame {
    private SelectPicView backView, frontView;

    @Override
    protected final int getLayoutId() {
        return R.layout.page_identify;
    }

    @Override
    protected final FrameContext createListener() {
        return new IdentifyState();
    }

    /**
     * Only the left button is handled, and only while the page is still attached to an activity;
     * other views do nothing.
     */
    @Override
    public final void onClick(View v) {
        if (v == leftButton) {
            if (getActivity() != null) {
                ((OcrScanActivity) getActivity()).finishWithMessage("OCR请求成功");
                return;
            }
        }
    }

    /**
     * Returns true whether or not an activity is attached, and finishes the activity whenever one
     * exists.
     */
    @Override
    protected final boolean isLoading() {
        if (getActivity() != null) {
            ((OcrScanActivity) getActivity()).finishWithMessage("OCR请求成功");
        }
        return true;
    }

    /**
     * Callbacks are bound here because they hold this page; release nulls the views afterwards, so
     * bindViews must run before dismissWith uses them.
     */
    @Override
    public final void bindViews() {
        super.bindViews();
        frontView = (SelectPicView) findView(R.id.compaRL1);
        backView = (SelectPicView) findView(R.id.compaRL2);
        frontView.setCallback("compaRL1", new FrontPickCallback(this));
        backView.setCallback("compaRL2", new BackPickCallback(this));
    }

    @Override
    public final void presentWith(FrameContext listener) {
        super.presentWith(listener);
        titleView.setText(R.string.idcard_title);
    }

    /**
     * Redraws both slots from the stored images: index 0 goes to the first slot and index 1 to the
     * second. An entry stays null until that side has been captured.
     */
    @Override
    public final void dismissWith(FrameContext listener) {
        super.dismissWith(listener);
        IdentifyState state = (IdentifyState) this.listener;

        frontView.showImage(state.images[0]);
        backView.showImage(state.images[1]);
    }

    @Override
    public final void release() {
        super.release();
        backView = null;
        frontView = null;
    }

    /**
     * Shared state between this page and ScanPage. isBack says which slot started the scan, and
     * images holds the captured bitmap for each side.
     */
    public static final class IdentifyState extends FrameContext {
        boolean isBack;
        Bitmap[] images = new Bitmap[2];

        @Override
        public final void update(FrameContext listener) {
            if (listener instanceof ScanPage.ScanState) {
                ScanPage.ScanState state = (ScanPage.ScanState) listener;
                // Example: after picking the back slot, isBack is true, so the ScanState bitmap
                // lands in images[1].
                int index = isBack ? 1 : 0;
                images[index] = state.image;
            }
        }
    }
}
