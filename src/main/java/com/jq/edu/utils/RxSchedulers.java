/*
 * Supplies two RxJava 1 transformers for requests: io_main subscribes on the io scheduler and
 * delivers on the Android main thread, and sTransformer unwraps the Response envelope by its code
 * into its data or an error.
 */
package com.jq.edu.utils;

import com.jq.edu.api.exception.ResponseException;
import com.jq.edu.api.exception.TokenException;
import com.jq.edu.data.entity.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换与返回结果的统一处理。
 */
public class RxSchedulers {

    /**
     * 成功的返回码。
     */
    private static final int CODE_SUCCESS = 200;
    /**
     * token 失效的返回码。
     */
    private static final int CODE_TOKEN = 410;

    /**
     * 在 io 线程请求，在主线程收到结果。
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拆开返回的 Response：200 时交出 data（可为 null），410 时抛 TokenException（转到登录），其它码抛
     * ResponseException，其文字就是服务器的提示。
     */
    public static <T> Observable.Transformer<Response<T>, T> sTransformer() {
        return observable -> observable.flatMap(response -> {
            if (response.getCode() == CODE_SUCCESS) {
                // RxJava 1 allows Observable.just(null), so subscribers must accept a null data
                // value.
                return Observable.just(response.getData());
            }
            // Prefers msg, then message, then an empty string, so the exception text is never
            // null.
            String msg = response.getMsg() != null ? response.getMsg()
                    : (response.getMessage() != null ? response.getMessage() : "");
            if (response.getCode() == CODE_TOKEN) {
                return Observable.error(new TokenException(msg));
            }
            return Observable.error(new ResponseException(msg));
        });
    }
}
