/*
 * LinearLayout preset in both constructors to stack children vertically and center them on both
 * axes, so layouts need not set these attributes.
 */
package com.jq.edu.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 首页入口按钮：子控件（图标、文字）竖直居中排列，整体可点击
 */
public class VerticalLayout extends LinearLayout {

    public VerticalLayout(Context context) {
        this(context, null);
    }

    public VerticalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }
}
