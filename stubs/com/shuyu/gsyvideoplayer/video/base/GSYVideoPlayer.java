// Stand-in for the unserved GSYVideoPlayer library (com.shuyu.gsyvideoplayer): a plain player written from this app's calls; it decodes nothing.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Plays without decoding: the position runs with the clock (SystemClock.uptimeMillis) while playing. The length
 * comes from the media's metadata (MediaMetadataRetriever); when it is unknown the video never completes by itself.
 * Fullscreen happens in this same view, so there is never a second, full-window player.
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    /**
     * The numbers match the library's states for normal, preparing, playing, pause and
     * auto-complete, but this stub has no buffering or error state: a url whose length cannot be
     * read still plays, and onPlayError is never sent, unlike GSYVideoPlayer.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_AUTO_COMPLETE = 6;
    private static final long PROGRESS_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout thumbArea;
    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final TextView timeView;

    private String url;
    private String title;
    private VideoAllCallBack callBack;
    private GSYVideoProgressListener progressListener;
    private boolean fullscreen;
    private int state = STATE_NORMAL;
    private long duration;
    private long position;
    private long startedAt;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            startedAt = SystemClock.uptimeMillis() - position;
            setState(STATE_PLAYING);
            if (callBack != null) {
                callBack.onPrepared(url, title, GSYVideoPlayer.this);
            }
            handler.postDelayed(progress, PROGRESS_INTERVAL);
        }
    };

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            long current = getCurrentPosition();
            if (duration > 0 && current >= duration) {
                position = duration;
                reportProgress(duration);
                setState(STATE_AUTO_COMPLETE);
                if (callBack != null) {
                    callBack.onAutoComplete(url, title, GSYVideoPlayer.this);
                }
                return;
            }
            reportProgress(current);
            if (state == STATE_PLAYING) { // the listener may have paused or released the player
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbArea = new FrameLayout(context);
        addView(thumbArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(120, 24, 24, 24);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setPadding(24, 24, 24, 24);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_PLAYING) {
                    onVideoPause();
                } else if (state == STATE_PAUSE) {
                    onVideoResume(false);
                } else if (state != STATE_PREPARING) {
                    startPlayLogic();
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen) {
                    quitFullscreen();
                }
            }
        });
    }

    /**
     * cacheWithPlay is ignored and nothing is returned in this stub, unlike GSYVideoPlayer, whose
     * setUp returns a boolean and can cache the media while it plays.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleView.setText(title);
    }

    public void setThumbImageView(View view) {
        thumbArea.removeAllViews();
        if (view != null) {
            thumbArea.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The stand-in has no touch gestures to switch. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Starts from the beginning; onPrepared follows on the main thread. */
    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        duration = readDuration(url);
        position = 0;
        // onStartPrepared is never sent here, unlike the library, which sends it as preparing
        // begins; only onPrepared follows.
        setState(STATE_PREPARING);
        handler.post(prepared);
    }

    public void seekTo(long msec) {
        long target = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (state == STATE_PLAYING) {
            startedAt = SystemClock.uptimeMillis() - target;
        } else {
            position = target;
        }
        showTime(target);
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING) {
            position = getCurrentPosition();
            handler.removeCallbacks(progress);
            setState(STATE_PAUSE);
        }
    }

    public void onVideoResume(boolean seek) {
        if (state == STATE_PAUSE) {
            startedAt = SystemClock.uptimeMillis() - position;
            setState(STATE_PLAYING);
            handler.postDelayed(progress, PROGRESS_INTERVAL);
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        position = 0;
        setState(STATE_NORMAL);
    }

    public boolean isInPlayingState() {
        return state == STATE_PREPARING || state == STATE_PLAYING || state == STATE_PAUSE;
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!fullscreen) {
            fullscreen = true;
            if (callBack != null) {
                callBack.onEnterFullscreen(url, title, this);
            }
        }
        // Returns this view itself, unlike GSYVideoPlayer, which builds a separate full-window
        // player, adds it over the activity's content and returns that one.
        return this;
    }

    /** Fullscreen is this same view, so there is no separate full-window player. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return null;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void quitFullscreen() {
        if (fullscreen) {
            fullscreen = false;
            if (callBack != null) {
                callBack.onQuitFullscreen(url, title, this);
            }
        }
    }

    /** Landscape enters fullscreen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            quitFullscreen();
        }
    }

    private long getCurrentPosition() {
        return state == STATE_PLAYING ? SystemClock.uptimeMillis() - startedAt : position;
    }

    private void setState(int state) {
        this.state = state;
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        thumbArea.setVisibility(state == STATE_NORMAL ? VISIBLE : GONE);
        showTime(getCurrentPosition());
    }

    private void reportProgress(long current) {
        showTime(current);
        if (progressListener != null) {
            int percent = duration > 0 ? (int) (current * 100 / duration) : 0;
            // The second argument, the buffered share, is always 0 in this stub, where the library
            // passes the buffered percentage; with an unknown length the percent stays 0 as well.
            progressListener.onProgress(percent, 0, (int) current, (int) duration);
        }
    }

    private void showTime(long current) {
        timeView.setText(String.format(Locale.CHINA, "%s / %s", clock(current), clock(duration)));
    }

    private static String clock(long millis) {
        long seconds = millis / 1000;
        // Minutes never wrap into hours: 3,725,000 ms gives 3725 s, shown as 62:05, where the
        // library's time text adds an hour field once a video passes an hour.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The length in milliseconds from the media's metadata, 0 when it cannot be read. */
    private static long readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
