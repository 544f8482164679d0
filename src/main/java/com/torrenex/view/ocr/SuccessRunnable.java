/*
 * Runs 1.5 seconds after a successful recognition. In a single-side mode it ends the activity with
 * code 0 through finishWithMessage. Otherwise it returns to the identify page with the scan state,
 * so the bitmap reaches the matching slot.
 */
package com.torrenex.view.ocr;

final class SuccessRunnable implements Runnable {
    final ResponseTask task;

    SuccessRunnable(ResponseTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (OcrScanActivity.scanType == OcrScanActivity.ScanType.ONLY_FRONT ||
                OcrScanActivity.scanType == OcrScanActivity.ScanType.ONLY_BACK) {
            OcrScanActivity activity = (OcrScanActivity) task.page.getActivity();
            if (activity != null) {
                activity.finishWithMessage("OCR请求成功");
                return;
            }
        }
        // Also reached in single-side mode when the page has no activity attached.
        task.page.navigateBack(task.page.listener);
    }
}
