/*
 * FrameLayout subclass that adds nothing beyond the two standard constructors; it provides a named
 * type for the outer page container.
 */
package com.jq.edu.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 页面外层容器（BaseActivity 持有的类型）
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
