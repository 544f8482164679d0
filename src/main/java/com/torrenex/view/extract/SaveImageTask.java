/*
 * Saves the extracted JPEG under the caller's save path with a file name built from
 * FileNameFactory and Md5, then returns the saved path to the caller and finishes ExtractActivity.
 */
package com.torrenex.view.extract;

import android.content.Intent;

import com.evvemex.bsdk.crypt.Md5;
import com.torrenex.view.util.FileNameFactory;
import com.torrenex.view.util.FileUtil;

final class SaveImageTask implements Runnable {
    final ExtractActivity activity;
    private final byte[] imageData;

    SaveImageTask(ExtractActivity activity, byte[] imageData) {
        this.activity = activity;
        this.imageData = imageData;
    }

    @Override
    public final void run() {
        String filename = FileNameFactory.create();
        filename = String.format("%s.jpg", Md5.encrypt(filename));
        String outPath = FileUtil.saveFile(activity.savePath, filename, imageData);
        Intent result = new Intent();
        // The result carries code 0, an empty mess and the path under RES_PATH, and is sent with
        // RESULT_CODE 1003.
        result.putExtra("code", 0);
        result.putExtra("mess", "");
        result.putExtra(ExtractActivity.RES_PATH, outPath);
        activity.setResult(ExtractActivity.RESULT_CODE, result);
        activity.finish();
    }
}
