package com.tortanix.learn.network;

import java.util.Scanner;

/**
 *  功能 ：字符串回调 将响应流读为UTF-8文本
 */
public abstract class CallBackString extends BaseCallBack<String> {
    @Override
    protected String onParseResponse(BaseResponse response) {
        // Scanner keeps read errors to itself, so they are checked once reading is done.
        Scanner scanner = new Scanner(response.inputStream, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        if (scanner.ioException() != null) {
            throw new RuntimeException(scanner.ioException());
        }
        return text;
    }
}
