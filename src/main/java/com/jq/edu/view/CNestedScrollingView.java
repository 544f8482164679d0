/*
 * Keeps the androidx NestedScrollView scrolling but turns off the over-scroll edge effect; the
 * one- and two-argument constructors chain to the three-argument one, so every construction path
 * applies it.
 */
package com.jq.edu.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 描述：禁止边界回弹的NestedScrollView
 */
public class CNestedScrollingView extends NestedScrollView{


    public CNestedScrollingView(@NonNull Context context) {
        this(context, null);
    }

    public CNestedScrollingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNestedScrollingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(NestedScrollView.OVER_SCROLL_NEVER);
    }
}
