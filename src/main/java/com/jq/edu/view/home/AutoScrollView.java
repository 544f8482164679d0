/*
 * Plain ScrollView subclass with no added behaviour; it gives layouts a distinct type to declare.
 */
package com.jq.edu.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 题目页的滚动容器（换题时由页面滚回顶部）
 */
public class AutoScrollView extends ScrollView {

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
