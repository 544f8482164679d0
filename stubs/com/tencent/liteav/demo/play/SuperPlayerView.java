// Stand-in for the unserved Tencent SuperPlayer demo kit (com.tencent.liteav.demo.play): a plain player written from this app's calls; it decodes nothing.
package com.tencent.liteav.demo.play;

import android.content.Context;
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

import java.io.IOException;
import java.util.HashMap;

/**
 * Plays without decoding: the position runs with the clock (SystemClock.uptimeMillis) while playing. A url's length
 * comes from its metadata (MediaMetadataRetriever); a cloud file id has none, so it plays until paused. play() is
 * sent when playback starts or resumes, complete() when it pauses or reaches the end.
 */
public class SuperPlayerView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VodPlayer vodPlayer = new VodPlayer();
    private final TextView titleView;
    private final ImageView startButton;
    private SuperPlayEventListener listener;
    private boolean fullScreen;

    private final Runnable ended = new Runnable() {
        @Override
        public void run() {
            pause();
        }
    };

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 24, 24, 24);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView fullButton = new ImageView(context);
        fullButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vodPlayer.isPlaying()) {
                    pause();
                } else if (vodPlayer.loaded) {
                    play();
                }
            }
        });
        fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only flips this flag and tells the listener; nothing here changes the
                // layout, window or orientation, unlike SuperPlayerView, which switches its own
                // window mode.
                fullScreen = !fullScreen;
                if (listener != null) {
                    listener.fullScreen(fullScreen);
                }
            }
        });
    }

    public void setOnEventLister(SuperPlayEventListener listener) {
        this.listener = listener;
    }

    /** Seeking is only ever asked for by the app itself here: the stand-in has no seek bar. */
    public void setIsAllowSeek(boolean allowSeek) {
    }

    /** Starts the model from the beginning; play() follows on the main thread. */
    public void playWithModel(SuperPlayerModel model) {
        handler.removeCallbacksAndMessages(null);
        vodPlayer.playing = false;
        vodPlayer.loaded = true;
        vodPlayer.position = 0;
        // Only url and title are read in this stub; appId, token and videoId are ignored, where
        // the kit uses them to ask the cloud for the file's play address.
        vodPlayer.duration = model.url == null ? 0 : readDuration(model.url);
        titleView.setText(model.title);
        handler.post(new Runnable() {
            @Override
            public void run() {
                play();
            }
        });
    }

    public void onPause() {
        if (vodPlayer.isPlaying()) {
            pause();
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        vodPlayer.playing = false;
        vodPlayer.loaded = false;
    }

    public VodPlayer getVodPlayer() {
        return vodPlayer;
    }

    private void play() {
        if (vodPlayer.duration > 0 && vodPlayer.position >= vodPlayer.duration) {
            vodPlayer.position = 0;
        }
        vodPlayer.startedAt = SystemClock.uptimeMillis() - vodPlayer.position;
        vodPlayer.playing = true;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        scheduleEnd();
        if (listener != null) {
            listener.play();
        }
    }

    private void pause() {
        handler.removeCallbacks(ended);
        vodPlayer.position = vodPlayer.currentMillis();
        vodPlayer.playing = false;
        startButton.setImageResource(android.R.drawable.ic_media_play);
        if (listener != null) {
            listener.complete();
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(ended);
        if (vodPlayer.playing && vodPlayer.duration > 0) {
            handler.postDelayed(ended, Math.max(0, vodPlayer.duration - vodPlayer.currentMillis()));
        }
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

    public interface SuperPlayEventListener {

        void play();

        void complete();

        void unAllowSeek();

        void fullScreen(boolean isFull);
    }

    /** The playback clock of the current video, in seconds for callers. */
    public class VodPlayer {

        private boolean loaded;
        private boolean playing;
        private long duration;
        private long position;
        private long startedAt;

        public boolean isPlaying() {
            return playing;
        }

        public float getCurrentPlaybackTime() {
            return currentMillis() / 1000f;
        }

        public void seek(float seconds) {
            long target = Math.max(0, (long) (seconds * 1000));
            if (duration > 0) {
                target = Math.min(target, duration);
            }
            if (playing) {
                startedAt = SystemClock.uptimeMillis() - target;
                scheduleEnd();
            } else {
                position = target;
            }
        }

        private long currentMillis() {
            long current = playing ? SystemClock.uptimeMillis() - startedAt : position;
            return duration > 0 ? Math.min(current, duration) : current;
        }
    }
}
