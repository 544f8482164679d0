/*
 * Delivers the final SDK verdict after the page's delay. Success advances the step view, saves the
 * image and forwards code 0 with its path. Failure, exception and no-permission forward -3, -4 and
 * -5 without a path.
 */
package com.torrenex.view.living;

import com.evvemex.bsdk.FVSdk.FVLivingResult;
import com.evvemex.bsdk.crypt.Md5;
import com.torrenex.view.util.FileNameFactory;
import com.torrenex.view.util.FileUtil;

/**
 * 活体结果回调
 */
final class LivingResultRunnable implements Runnable {

    final LivingPage page;
    private final FVLivingResult result;
    private final byte[] imageData;

    LivingResultRunnable(LivingPage page, FVLivingResult result, byte[] imageData) {
        this.page = page;
        this.result = result;
        this.imageData = imageData;
    }

    @Override
    public final void run() {
        if (this.result == FVLivingResult.FVLivingSucceed) {

            this.page.stepView.advance();

            //保存图片
            String name = FileNameFactory.create();//文件名
            // The saved name is the MD5 of a generated name plus ".jpg", written under savePath.
            name = String.format("%s.jpg", Md5.encrypt(name));

            String path = FileUtil.saveFile(LivingActivity.savePath, name, this.imageData);

            this.page.forwardResult(0, "活体成功", path);

        } else if(this.result == FVLivingResult.FVLivingFailure) {
            this.page.forwardResult(-3, "活体失败", null);

        } else if (result == FVLivingResult.FVLivingException){
            this.page.forwardResult(-4, "活体异常", null);

        } else if (result == FVLivingResult.FVLivingNoPermission){
            // This is the last mapped case; any other result forwards nothing.
            this.page.forwardResult(-5, "受权失败", null);
        }
    }

}
