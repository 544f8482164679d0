/*
 * Single-method callback through which CameraView reports a capture result.
 */
package com.jq.edu.view.customview;

/**
 * 拍照结果回调：isTaken 为是否拍到照片，path 为照片(JPEG)文件路径
 */
public interface OnCaptureData {
    void onCapture(boolean isTaken, String path);
}
