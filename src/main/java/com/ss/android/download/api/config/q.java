package com.ss.android.download.api.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.j;

/**
 * 下载提示: a toast for a download event, and the dialog that asks before a download.
 */
public interface q {

    void d(int type, Context context, DownloadModel downloadModel, String apkName, Drawable icon, int resBgColor);

    Dialog j(j model);
}
