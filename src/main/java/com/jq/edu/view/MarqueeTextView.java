/*
 * Shows announcement titles one at a time in a single-line, endlessly scrolling marquee. Setting a
 * list resets to the first title and schedules a runnable that advances every five seconds,
 * rescheduling itself while more than one title exists; clicks report the current index. Pending
 * switches are removed when a new list arrives and when the view leaves the window.
 */
package com.jq.edu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jq.edu.data.entity.Announce;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告轮播：单行跑马灯显示一条公告，每隔几秒换下一条，点击回调当前公告下标
 */
public class MarqueeTextView extends TextView {

    private static final long SWITCH_TIME = 5000;
    private final List<Announce> mList = new ArrayList<>();
    private int mIndex;

    private final Runnable mSwitch = new Runnable() {
        @Override
        public void run() {
            if (mList.size() > 1) {
                // Wraps around: with three titles the index goes 0, 1, 2, 0.
                mIndex = (mIndex + 1) % mList.size();
                setText(mList.get(mIndex).getTitle());
                postDelayed(this, SWITCH_TIME);
            }
        }
    };

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    public void setTextArraysAndClickListener(List<Announce> list, final MarqueeTextViewClickListener listener) {
        removeCallbacks(mSwitch);
        mList.clear();
        // Copied, so later changes to the caller's list do not change what is shown.
        mList.addAll(list);
        mIndex = 0;
        setText(mList.isEmpty() ? "" : mList.get(0).getTitle());
        setOnClickListener(v -> {
            if (listener != null && !mList.isEmpty()) {
                listener.onClick(v, mIndex);
            }
        });
        postDelayed(mSwitch, SWITCH_TIME);
    }

    @Override
    public boolean isFocused() {
        // 始终视为获得焦点，跑马灯才会滚动
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSwitch);
        super.onDetachedFromWindow();
    }
}
