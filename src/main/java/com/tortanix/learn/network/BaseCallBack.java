package com.tortanix.learn.network;

/**
 *  功能 ：请求回调基类
 *  onParseResponse 在请求线程里把响应流解析为 T，onResponse 与 onFailure 在主线程回调
 */
public abstract class BaseCallBack<T> {

    /**
     * 把响应流解析为结果（请求线程）
     */
    protected abstract T onParseResponse(BaseResponse response);

    /**
     * 请求成功（主线程）
     */
    protected abstract void onResponse(T obj);

    /**
     * 请求失败（主线程）: code 为 HTTP 状态码, 连接失败时为 -1, msg 为错误信息
     */
    protected abstract void onFailure(int code, String msg);
}
