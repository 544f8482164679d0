// Stand-in for the unserved GSYVideoPlayer library (com.shuyu.gsyvideoplayer): a plain player written from this app's calls; it decodes nothing.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public final class GSYVideoManager {

    private GSYVideoManager() {
    }

    /** Leaves fullscreen if a player in this activity is in it; true when one was. */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        GSYVideoPlayer player = findFullscreen(((Activity) context).getWindow().getDecorView());
        if (player == null) {
            return false;
        }
        player.quitFullscreen();
        return true;
    }

    private static GSYVideoPlayer findFullscreen(View view) {
        if (view instanceof GSYVideoPlayer && ((GSYVideoPlayer) view).isFullscreen()) {
            return (GSYVideoPlayer) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GSYVideoPlayer found = findFullscreen(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
