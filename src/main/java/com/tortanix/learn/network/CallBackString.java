package com.tortanix.learn.network;

import java.util.Scanner;

/**
 *  功能 ：字符串回调 将响应流读为UTF-8文本
 */
public abstract class CallBackString extends BaseCallBack<String> {
    @Override
    protected String onParseResponse(BaseResponse response) {
        // Scanner keeps read errors to itself, so a broken stream gives the text read so far.
        Scanner scanner = new Scanner(response.inputStream, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
