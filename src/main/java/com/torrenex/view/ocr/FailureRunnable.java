/*
 * Runs 1.5 seconds after a failed recognition response. It clears the result badge and resets
 * captured, so ScanPage resumes feeding preview frames to detection.
 */
package com.torrenex.view.ocr;

final class FailureRunnable implements Runnable {
    final ResponseTask task;

    FailureRunnable(ResponseTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.page.resultView.setBackground(null);
        task.page.captured = false;
    }
}
