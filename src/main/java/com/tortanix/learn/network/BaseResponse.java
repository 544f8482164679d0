/*
 * Wraps the response body stream that a callback's onParseResponse reads on the request thread.
 */
package com.tortanix.learn.network;

import java.io.InputStream;

/**
 *  功能 ：成功请求的响应, 交给回调解析
 */
public class BaseResponse {

    /**
     * 响应体的数据流
     */
    public InputStream inputStream;

    public BaseResponse(InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
