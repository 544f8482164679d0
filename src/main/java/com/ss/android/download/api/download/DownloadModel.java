package com.ss.android.download.api.download;

/**
 * 一个下载任务
 */
public interface DownloadModel {
}
