/*
 * Returns two fixed image files, one in the app's external Pictures directory and one in the given
 * context's internal files directory, so writer and reader share a path.
 */
package com.jq.edu.utils;

import android.content.Context;
import android.os.Environment;

import com.jq.edu.ui.App;

import java.io.File;

/**
 * 拍照用的文件。每次返回同一个路径，拍完后按同一路径读回。
 */
public class DataFileUtil {

    /**
     * 系统相机拍的照片，位于应用外部文件的 Pictures 目录（经 FileProvider 交给相机）。
     */
    public static File getPhotoFile() {
        return new File(App.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg");
    }

    /**
     * 身份证照片，位于应用内部文件目录。
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "idcard.jpg");
    }
}
