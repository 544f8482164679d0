package com.tortanix.learn.network;

import java.io.File;
import java.util.Map;

/**
 *HttpUtil.java类用于发起网络请求
 * util 外部统一访问的入口
 * 处理具体请求
 */
public class HttpUtil {
    /**
     * Media type strings for the type argument of uploadFile.
     */
    public static final String FILE_TYPE_IMAGE = "image/*";
    public static final String FILE_TYPE_FILE = "file/*";
    public static final String FILE_TYPE_AUDIO = "audio/*";
    public static final String FILE_TYPE_VIDEO = "video/*";
    //请求方式
    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";
    /**
     * Used only by getPhoto. RequestUtil receives this tag where the other requests pass an HTTP
     * verb.
     */
    private static final String METHOD_PHOTO = "PHOTO";


    /**
     * get请求
     * 只传URL和回调 请求参数和请求头为空
     */
    public static void get(String url, BaseCallBack baseCallBack) {
        get(url, null, null, baseCallBack);
    }

    /**
     * get请求 获取图片的方法
     * @param url       url
     * @param callBack  bitmap回调
     */

    public static void getPhoto(String url, CallBackBitmap callBack) {
        // Photo requests never carry params or headers.
        new RequestUtil(METHOD_PHOTO, url, null, null, callBack);
    }

    /**
     *get请求
     * @param url       url
     * @param params    请求参数
     * @param callBack  回调
     */
    public static void get(String url, Map<String, String> params, BaseCallBack callBack) {
        get(url, params, null, callBack);
    }

    /**
     *  统一的请求方法 带请求头
     * @param url          url
     * @param params       请求参数
     * @param headerParams 请求头
     * @param callBack     回调
     */
    public static void get(String url, Map<String, String> params, Map<String, String> headerParams, BaseCallBack callBack) {
        // Every GET overload ends here, with omitted params or headers passed as null.
        new RequestUtil(METHOD_GET, url, params, headerParams, callBack);
    }

    /**
     * post请求 请求参数和请求头为空
     * @param url          url
     * @param callBack     回调
     */

    public static void post(String url, BaseCallBack callBack) {
        post(url, null, callBack);
    }


    public static void post(String url, Map<String, String> params, BaseCallBack callBack) {
        post(url, params, null, callBack);
    }
    /**
     * post请求方式
     * @param url          url
     * @param params       请求参数
     * @param headerParams 请求头
     * @param callBack     回调
     */
    public static void post(String url, Map<String, String> params, Map<String, String> headerParams, BaseCallBack callBack) {
        // Every form POST overload ends here, with omitted maps passed as null.
        new RequestUtil(METHOD_POST, url, params, headerParams, callBack);
    }


    public static void postJson(String url, String postJson, BaseCallBack callBack) {
        postJson(url, postJson, null, callBack);
    }
    /**
     * 以json格式提交
     */
    public static void postJson(String url, String postJson, Map<String, String> headers, BaseCallBack callBack) {
        // The JSON overload of RequestUtil takes the body string and no method tag.
        new RequestUtil(url, postJson, headers, callBack);
    }

    /**
     *  上传文件接口
     * @param url      url
     * @param file     待上传文件
     * @param flag     服务器端定义的文件标识
     * @param type     文件类型 一些Media Type
     * @param callBack 回调
     */
    public static void uploadFile(String url, File file, String flag, String type, BaseCallBack callBack) {
        uploadFile(url, file, flag, type, null, callBack);
    }

    public static void uploadFile(String url, File file, String flag, String type, Map<String, String> params, BaseCallBack callBack) {
        uploadFile(url, file, flag, type, params, null, callBack);
    }

    public static void uploadFile(String url, File file, String flag, String type, Map<String, String> params, Map<String, String> headerParams, BaseCallBack callBack) {

        // Omitted params and headers reach RequestUtil as null, and the two nulls before flag are
        // always null for uploads.
        new RequestUtil(url, file, null, null, flag, type, params, headerParams, callBack);
    }

    //下面是错误类型定义
    public static final int ERROR_CODE_401 = 401;
    /**
     * These are HTTP status codes: 401 unauthorized, 413 payload too large, 500 internal server
     * error.
     */
    public static final int ERROR_CODE_500 = 500;
    public static final int ERROR_CODE_413 = 413;

    /**
     * 请求超时
     */
    public static final String ERROR_MSG_TIME_OUT = "timeout";
    /**
     * 连接失败
     */
    public static final String ERROR_MSG_FAILED_CONNECT = "Failed";
    /**
     * 无法连接到服务器
     */
    public static final String ERROR_MSG_FAILED_UNABLE_CONNECT = "Unable to resolve host";

}
