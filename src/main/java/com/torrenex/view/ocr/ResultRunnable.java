/*
 * Final step of every exit path. It builds the result intent with the code and message, adding the
 * bean on code 0. It sets the result according to level, then finishes the activity.
 */
package com.torrenex.view.ocr;

import android.content.Intent;

final class ResultRunnable implements Runnable {

    final OcrScanActivity activity;

    private final int code;
    private final String message;
    /**
     * The delay postResult used: 10 for errors, 500 for finishWithMessage.
     */
    private final int level;

    ResultRunnable(OcrScanActivity activity, int code, String message, int level) {
        this.activity = activity;
        this.code = code;
        this.message = message;
        this.level = level;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.putExtra(OcrScanActivity.RES_CODE, code);
        intent.putExtra(OcrScanActivity.RES_MESS, message);
        if (code == 0) {
            intent.putExtra(OcrScanActivity.RES_BEAN, OcrScanActivity.sfzBean);
        }
        // Example: an error posted with level 10 always sets the result. finishWithMessage (level
        // 500) sets it only if the bean holds data; otherwise the activity finishes without
        // setResult.
        if (level < 500 || level == 500 && !OcrScanActivity.sfzBean.isEmpty()) {
            activity.setResult(OcrScanActivity.RESULT_CODE, intent);
        }
        activity.finish();
    }
}
