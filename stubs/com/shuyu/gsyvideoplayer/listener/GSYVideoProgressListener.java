// Stand-in for the unserved GSYVideoPlayer library (com.shuyu.gsyvideoplayer): a plain player written from this app's calls; it decodes nothing.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    /** progress and secProgress in percent; currentPosition and duration in milliseconds. */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
