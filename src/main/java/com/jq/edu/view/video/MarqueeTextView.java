/*
 * Single-line title text that scrolls as a marquee with no repeat limit when it is too long;
 * whether it scrolls depends on isFocused, which this view overrides.
 */
package com.jq.edu.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题栏跑马灯文字：单行，文字过长时循环滚动
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 means the marquee repeats forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // 始终视为获得焦点，跑马灯才会滚动
        return true;
    }
}
