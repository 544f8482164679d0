/*
 * Handles a recognition response on the page's handler. On success it saves the captured JPEG
 * under savePath with an MD5-based name, parses the business data into the shared bean for the
 * current side, and stores the file paths. It then shows the complete or fail badge, and after 1.5
 * seconds it hands off to SuccessRunnable or FailureRunnable.
 */
package com.torrenex.view.ocr;

import android.view.View;

import com.android.snetjob.JobResponse;
import com.evvemex.bsdk.crypt.Md5;
import com.torrenex.view.R;
import com.torrenex.view.util.FileNameFactory;
import com.torrenex.view.util.FileUtil;

import org.json.JSONObject;

final class ResponseTask implements Runnable {
    final ScanPage page;
    private final JobResponse response;

    ResponseTask(ScanPage page, JobResponse response) {
        this.page = page;
        this.response = response;
    }

    @Override
    public final void run() {
        if (response.isSuccess()) {
            JSONObject rd = response.getBusinessData();
            // isBackSide is the static flag set for this scan.
            if (ScanPage.isBackSide) {
                String backName = String.format("%s.jpg", Md5.encrypt(FileNameFactory.generate()));
                // The back image is read from frontJpeg, since onIdCardFinish stores the captured
                // card in that buffer for either side.
                String backPath = FileUtil.saveFile(OcrScanActivity.savePath, backName, page.frontJpeg);

                // The parse result is ignored, so the path is stored even when the response lacks
                // some fields.
                OcrScanActivity.sfzBean.parseBack(rd);
                OcrScanActivity.sfzBean.backPath = backPath;
            } else {
                String frontName = String.format("%s.jpg", Md5.encrypt(FileNameFactory.generate()));
                String frontPath = FileUtil.saveFile(OcrScanActivity.savePath, frontName, page.frontJpeg);
                OcrScanActivity.sfzBean.parseFront(rd);
                OcrScanActivity.sfzBean.frontPath = frontPath;

                // faceJpeg is set only when the SDK returned a head crop.
                if (page.faceJpeg != null) {
                    String faceName = String.format("face%s.jpg", Md5.encrypt(FileNameFactory.generate()));
                    String facePath = FileUtil.saveFile(OcrScanActivity.savePath, faceName, page.faceJpeg);
                    OcrScanActivity.sfzBean.facePath = facePath;
                }
            }

            page.hideLoading();
            page.msgView.setVisibility(View.INVISIBLE);
            page.resultView.setBackgroundResource(R.drawable.id_complete);
            // captured stays true until FailureRunnable runs, so the scanner stays paused while
            // the badge shows.
            page.handler.postDelayed(new SuccessRunnable(this), 1500);
        } else {
            page.hideLoading();
            page.msgView.setVisibility(View.INVISIBLE);
            page.resultView.setBackgroundResource(R.drawable.id_fail);
            page.handler.postDelayed(new FailureRunnable(this), 1500);
        }
    }
}
