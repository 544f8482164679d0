/*
 * Lazily creates one synchronized singleton whose constructor reads the saved user and calls
 * initService, which replaces all five public ApiService fields at once. Each field comes from
 * create, which builds its own OkHttpClient and Retrofit, so three clients carry the token
 * interceptor and two carry none. Callers read a field after getInstance; calling initService
 * again swaps every field, while references grabbed earlier keep their old client.
 */
package com.jq.edu.api;

import android.text.TextUtils;

import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.utils.SpUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求入口。所有服务都建在同一个 BASE_URL 上；带 token 的服务在每个请求头 "token" 里带上登录时拿到的
 * token，NoToken 的服务不带。
 */
public class Api {

    /**
     * 服务器地址，唯一的一处设置（-Djq.base.url=... 可改）。
     */
    public static String BASE_URL = System.getProperty("jq.base.url", "http://127.0.0.1:8080/");

    private static Api mInstance;

    public ApiService mJXService;
    public ApiService mJXServiceNoToken;
    public ApiService movieService;
    public ApiService movieServiceNoToken;
    public ApiService moviedianjinService;

    private Api() {
        // 已登录过的用户重启后沿用保存的 token
        UserInfo user = SpUtil.getUser();
        initService(user == null ? null : user.getToken());
    }

    public static synchronized Api getInstance() {
        if (mInstance == null) {
            mInstance = new Api();
        }
        return mInstance;
    }

    /**
     * 重建全部服务，之后带 token 的服务发出的请求都带上这个 token。
     */
    public void initService(String token) {
        mJXService = create(token);
        movieService = create(token);
        moviedianjinService = create(token);
        mJXServiceNoToken = create(null);
        movieServiceNoToken = create(null);
    }

    private static ApiService create(final String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // isEmpty is true for both null and an empty string, and either one yields a client
        // without the interceptor.
        if (!TextUtils.isEmpty(token)) {
            builder.addInterceptor(chain -> {
                Request request = chain.request().newBuilder().header("token", token).build();
                return chain.proceed(request);
            });
        }
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
