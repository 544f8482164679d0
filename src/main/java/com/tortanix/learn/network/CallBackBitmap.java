/*
 * Turns the response stream into a Bitmap with BitmapFactory. Data that cannot be decoded yields
 * null, and failures are ignored.
 */
package com.tortanix.learn.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 *  功能 ：bitmap回调 将响应流解析为图片
 */
public abstract class CallBackBitmap extends BaseCallBack<Bitmap> {
    @Override
    protected Bitmap onParseResponse(BaseResponse response) {
        return BitmapFactory.decodeStream(response.inputStream);
    }

    /**
     * The body is empty, so the error code and message are dropped here.
     */
    @Override
    protected void onFailure(int code, String msg) {
    }

}
