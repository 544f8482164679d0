/*
 * Extends StandardGSYVideoPlayer with two boolean flags that the page sets through setIsAdModel
 * and setIsFirst; construction and playback come from the parent player.
 */
package com.jq.edu.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 课程视频播放器。isAdModel/isFirst 为首次学习时的“不可快进”标记；
 * 播放器本身不提供拖动进度，只有页面按学习记录点 seekTo。
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    private boolean isAdModel;
    private boolean isFirst;

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsAdModel(boolean isAdModel) {
        this.isAdModel = isAdModel;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }
}
