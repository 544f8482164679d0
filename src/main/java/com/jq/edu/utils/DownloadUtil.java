/*
 * Downloads one file through a shared OkHttpClient in a lazily created singleton, streaming the
 * body to disk on OkHttp's callback thread. A failed call, non-success status, missing body or I/O
 * error ends in onDownloadFailed; otherwise progress is reported as it changes and
 * onDownloadSuccess follows. The public download flag is checked before every read, so clearing it
 * stops the loop and reports success with flg false; it must be set true before starting, or
 * nothing is read.
 */
package com.jq.edu.utils;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（题库 exam.db）。在 okhttp 的线程里回调进度。
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * 为 false 时停止正在进行的下载。
     */
    public volatile boolean download;

    public interface DownloadListener {
        /**
         * 下载结束。
         *
         * @param response 保存的文件路径
         * @param flg      true 为完整下载，false 为中途被停止
         */
        void onDownloadSuccess(String response, boolean flg);

        /**
         * @param progress 已下载的百分比
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * @param url     下载地址，文件名取地址的最后一段
     * @param saveDir 保存目录
     */
    public void download(String url, String saveDir, DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-null body is closed before reporting, so the connection is released even
                // on an error status.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) {
                        body.close();
                    }
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is the URL's last path segment, so a URL ending in /exam.db saves to
                // saveDir/exam.db, overwriting any file of that name.
                File file = new File(dir, Uri.parse(url).getLastPathSegment());
                byte[] buf = new byte[2048];
                long total = body.contentLength();
                long sum = 0;
                int last = -1;
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while (download && (len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // With total 2,000,000 and sum 30,000, progress is 1; an unknown length
                        // (contentLength -1) keeps it at 0.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // 百分比变了才回调
                        if (progress != last) {
                            last = progress;
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // Reached both at end of stream and after the flag was cleared; the flag's
                    // current value is passed as flg to tell them apart.
                    listener.onDownloadSuccess(file.getAbsolutePath(), download);
                } catch (IOException e) {
                    listener.onDownloadFailed();
                }
            }
        });
    }
}
