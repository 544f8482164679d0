/*
 * Loads images into ImageViews through Glide, either from a URL string or from Base64 text decoded
 * to bytes, with an optional circle or rounded-corner transform and a fallback error image. Every
 * load caches results on disk. The save methods fetch a Bitmap through Glide, then saveImage
 * writes it as a JPEG under the public Pictures storage. galleryAddPic then broadcasts a
 * media-scan intent and a toast confirms the download. Every method is static and no state is
 * shared.
 */
package com.jq.edu.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jq.edu.R;
import com.jq.edu.ui.App;
import com.jq.edu.view.circle.GlideCircleTransform;
import com.jq.edu.view.circle.GlideRoundTransform;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class AImageUtil {

    //加载普通图片
    public static void loadImg(ImageView image, String url) {
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(image.getContext()).load(url).apply(requestOptions).into(image);
    }

    /**
     * The size override is applied only when both values are non-zero, so (200, 0) keeps Glide's
     * default sizing and a zero in either argument means "no override".
     */
    public static void loadImg(ImageView image, String url, int ow, int oh) {
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        if (ow != 0 && oh != 0) {
            requestOptions = requestOptions.override(ow, oh);
        }
        Glide.with(image.getContext()).load(url).apply(requestOptions).into(image);
    }

    //加载圆形图片
    public static void loadCircleImg(ImageView image, String url) {
        // The request is bound to the application context rather than the view's, so it follows
        // the app's lifecycle instead of the hosting screen's; the default image shows if loading
        // fails.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform(image.getContext()))
                .error(R.mipmap.ic_default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(App.getAppContext()).load(url).apply(requestOptions).into(image);
    }

    //加载圆角图片
    public static void loadRoundImg(ImageView image, String url, int round) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(image.getContext(), round))
                .error(R.mipmap.ic_default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(App.getAppContext()).load(url).apply(requestOptions).into(image);
    }

    //加载base64圆角图片
    public static void loadRoundImgs(ImageView image, String url, int round) {
        // The string is treated as raw Base64 image data, not a URL; malformed input makes
        // Base64.decode throw IllegalArgumentException before any Glide request starts.
        byte[] decode = Base64.decode(url, Base64.DEFAULT);

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(image.getContext(), round))
                .error(R.mipmap.ic_default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(App.getAppContext()).load(decode).apply(requestOptions).into(image);
    }

    //保存图片
    public static void saveImgToLocal(final Context context, String url) {
        // asBitmap hands the decoded Bitmap to the target asynchronously; the file is written only
        // when onResourceReady fires, so a failed load saves nothing and shows no toast.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveImage(context, resource);
                    }
                });
    }

    //保存图片
    public static void saveImgToLocals(final Context context, String url) {
        // Decoding happens on the calling thread; Glide then decodes the bytes as an image like
        // any other model.
        byte[] decode = Base64.decode(url, Base64.DEFAULT);

        Glide.with(context)
                .asBitmap()
                .load(decode)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveImage(context, resource);
                    }
                });
    }

    //保存文件
    public static void saveImage(Context context, Bitmap bmp) {
        // The millisecond timestamp keeps names distinct unless two saves land in the same
        // millisecond.
        String jpegName = "JPEG_down" + System.currentTimeMillis() + ".jpg";
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "test");
        // Starting true lets an existing directory go straight to writing; only a failed mkdirs
        // stops the save, without any message.
        boolean isSuc = true;
        if (!appDir.exists()) {
            isSuc = appDir.mkdirs();
        }

        if (isSuc) {
            File file = new File(appDir, jpegName);
            String filePath = file.getAbsolutePath();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting; a false result or any exception returns
                // before the scan and toast, so the toast appears only after a complete write.
                boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                if (!written) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Scanning after the write lets the gallery index the finished file.
            galleryAddPic(context, filePath);
            Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();
        }
    }

    //把文件插入到系统图库
    public static void galleryAddPic(Context context, String filePath) {
        // This broadcast with a file Uri asks the system media scanner to add that file to the
        // media store.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

}
