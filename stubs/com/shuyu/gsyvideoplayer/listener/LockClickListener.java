// Stand-in for the unserved GSYVideoPlayer library (com.shuyu.gsyvideoplayer): a plain player written from this app's calls; it decodes nothing.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
