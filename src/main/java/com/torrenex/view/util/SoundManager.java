package com.torrenex.view.util;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 提示音: raw sounds are loaded once with add and played by their raw id while enabled.
 */
public final class SoundManager {

    private static SoundManager instance;

    public final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(1).build();
    public boolean enabled = true;

    private final Context context;
    private final SparseIntArray sounds = new SparseIntArray();

    private SoundManager(Context context) {
        this.context = context;
    }

    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context.getApplicationContext());
        }
        return instance;
    }

    public SoundManager add(int rawId) {
        if (sounds.indexOfKey(rawId) < 0) {
            sounds.put(rawId, soundPool.load(context, rawId, 1));
        }
        return this;
    }

    /** The stream id, or 0 when sound is off or the sound was never added. */
    public int play(int rawId) {
        int soundId = sounds.get(rawId);
        if (!enabled || soundId == 0) {
            return 0;
        }
        return soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
