/*
 * A SmartRefreshLayout subclass that adds no behaviour of its own; it only forwards both
 * constructors so pages can declare this type in layouts.
 */
package com.jq.edu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 下拉刷新、上拉加载布局（页面里使用的刷新控件类型）
 */
public class RefreshLayout extends SmartRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
