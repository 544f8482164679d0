/*
 * One-method callback interface, implementable as a lambda, for announcement taps.
 */
package com.jq.edu.view;

import android.view.View;

/**
 * 跑马灯公告点击回调，position 为当前显示的公告下标
 */
public interface MarqueeTextViewClickListener {
    void onClick(View view, int position);
}
