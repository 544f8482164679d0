/*
 * Each constructor builds an OkHttp request and enqueues it at once, so creating an instance is
 * the call. One shared client runs every request. On success the callback's onParseResponse runs
 * on OkHttp's thread and onResponse is then posted to the main thread. Connection errors, non-2xx
 * answers and parse exceptions all reach onFailure on the main thread, and headers are applied the
 * same way for every kind of request.
 */
package com.tortanix.learn.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *  功能 ：处理具体请求 构造即发出请求
 *  请求在 OkHttp 的线程里执行并解析, 结果回到主线程
 */
class RequestUtil {

    /**
     * One client for all requests, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * GET / POST(表单) / PHOTO(与 GET 相同, 取图片)
     */
    RequestUtil(String method, String url, Map<String, String> params, Map<String, String> headerParams, BaseCallBack callBack) {
        Request.Builder builder = new Request.Builder();
        // Only the exact string POST sends a form body; every other method, PHOTO included,
        // becomes a GET with params as query parameters.
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            builder.url(url).post(form.build());
        } else {
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before any
            // request is made.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(urlBuilder.build());
        }
        request(builder, headerParams, callBack);
    }

    /**
     * 以json格式提交
     */
    RequestUtil(String url, String postJson, Map<String, String> headerParams, BaseCallBack callBack) {
        // postJson is sent as the whole body with the content type application/json;
        // charset=utf-8.
        request(new Request.Builder().url(url).post(RequestBody.create(JSON, postJson)), headerParams, callBack);
    }

    /**
     * 上传文件: file 以 flag 为字段名、type 为类型提交, params 作为表单字段
     * files 和 fileMap 在 HttpUtil 里总是 null
     */
    RequestUtil(String url, File file, List<File> files, Map<String, File> fileMap, String flag, String type,
                Map<String, String> params, Map<String, String> headerParams, BaseCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The file part goes after the form fields; its filename is the file's own name and its
        // content type is parsed from type.
        body.addFormDataPart(flag, file.getName(), RequestBody.create(MediaType.parse(type), file));
        request(new Request.Builder().url(url).post(body.build()), headerParams, callBack);
    }

    private void request(Request.Builder builder, Map<String, String> headerParams, final BaseCallBack callBack) {
        if (headerParams != null) {
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                // header replaces an earlier value of the same name, so each header name carries
                // one value.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(callBack, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx answers skip parsing and report the HTTP status code and reason
                    // phrase.
                    if (!response.isSuccessful()) {
                        failure(callBack, response.code(), response.message());
                        return;
                    }
                    // Parsing must finish here, before the finally block closes the response,
                    // because it reads the body stream.
                    final Object obj = callBack.onParseResponse(new BaseResponse(response.body().byteStream()));
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(obj);
                        }
                    });
                } catch (RuntimeException e) {
                    // 解析失败（如读流中断）与连接失败一样交给 onFailure
                    failure(callBack, -1, e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // return for non-2xx answers.
                    response.close();
                }
            }
        });
    }

    /**
     * Posting makes onFailure run on the main thread whichever thread reports the failure.
     */
    private static void failure(final BaseCallBack callBack, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code, msg);
            }
        });
    }
}
