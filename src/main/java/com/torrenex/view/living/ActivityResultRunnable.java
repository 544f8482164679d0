/*
 * Runs on the activity's handler to deliver the outcome: it packs code, message and, on success,
 * the saved image path into an Intent. It then returns that Intent to the caller or starts the
 * configured result activity, and finishes the activity.
 */
package com.torrenex.view.living;

import android.content.Intent;

/**
 * 活体结果回调
 */
final class ActivityResultRunnable implements Runnable {

    final LivingActivity activity;
    private final String message;
    private final int code;
    private final String path;

    ActivityResultRunnable(LivingActivity activity, int code, String mess, String path) {
        this.activity = activity;
        this.code = code;
        this.message = mess;
        this.path = path;
    }

    @Override
    public final void run() {

        Intent mIntent = null;

        if (LivingActivity.resultClass == null) {
            mIntent = new Intent();
        } else {
            mIntent = new Intent(this.activity, LivingActivity.resultClass);
        }

        mIntent.putExtra(LivingActivity.RES_CODE, this.code);
        mIntent.putExtra(LivingActivity.RES_MESS, this.message);
        // Only code 0 with a non-null path carries the path extra; error codes never do.
        if (this.code == 0 && this.path != null){
            mIntent.putExtra(LivingActivity.RES_PATH, this.path);
        }

        // Without a result class the caller gets RESULT_CODE in its result callback; otherwise the
        // Intent arrives as a new launch.
        if (LivingActivity.resultClass == null){
            this.activity.setResult(LivingActivity.RESULT_CODE, mIntent);
        } else {
            this.activity.startActivity(mIntent);
        }

        this.activity.finish();
    }
}
