/*
 * Glide module that swaps Glide's default network loader for an OkHttp-backed one, so every
 * GlideUrl image load is streamed through an OkHttpClient.
 */
package com.jq.edu.api.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@GlideModule
public class OkHttpGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // 替换 Glide 默认的 HTTP 请求实现为 OkHttp
        OkHttpClient okHttpClient = new OkHttpClient();
        // The client is built here with OkHttp defaults, so any timeouts or interceptors for image
        // loads would have to be set on it.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
