/*
 * Reads asset files as text through FileUtils and turns a JSON array into a typed list with Gson;
 * both read methods make the same call.
 */
package com.jq.edu.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * assets 里 json 数据的读取与解析。
 */
public class JsonUtils {

    /**
     * 读取 assets 下的文件内容，读不到时为 ""。
     */
    public static String getFromAsset(Context context, String fileName) {
        return FileUtils.readAssetsFile(context, fileName);
    }

    public static String readJsonFile(Context context, String fileName) {
        return FileUtils.readAssetsFile(context, fileName);
    }

    /**
     * 把 json 数组解析成列表。
     */
    public static <T> List<T> getObjectList(String json, Class<T> clazz) {
        // getParameterized builds List of clazz at runtime, so Gson creates clazz objects, not
        // generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
