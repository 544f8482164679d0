/*
 * Horizontal tab bar built from a HomeNavigateTab. setNavigateTab creates one equal-width TextView
 * per title. setCurrSelectedIndex, called by clicks or by code, recolors the tabs and notifies the
 * listener. No tab is highlighted until setCurrSelectedIndex runs.
 */
package com.jq.edu.view.tabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 首页底部导航条：按 HomeNavigateTab 的标签平分排列，点击或 setCurrSelectedIndex 选中标签并回调 OnTabChangeListener
 */
public class HomeNavigateTabIndicator extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChanged(int position);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#3F8CFF");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private HomeNavigateTab mNavigateTab;
    private OnTabChangeListener mListener;

    public HomeNavigateTabIndicator(Context context) {
        this(context, null);
    }

    public HomeNavigateTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNavigateTab(HomeNavigateTab navigateTab) {
        mNavigateTab = navigateTab;
        // Clears earlier tabs, so calling again replaces them rather than appending.
        removeAllViews();
        List<String> tabs = navigateTab.getTabParams();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(COLOR_NORMAL);
            // Converts 12 dp of vertical padding to pixels; for example, 33 px at density 2.75.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            final int index = i;
            // Each tab captures its own index, and clicking an already selected tab still fires
            // the listener.
            tab.setOnClickListener(v -> setCurrSelectedIndex(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public HomeNavigateTab getHomeNavigateTab() {
        return mNavigateTab;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    public void setCurrSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // An index outside 0..childCount-1 deselects every tab, yet the listener still
            // receives that index.
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        if (mListener != null) {
            mListener.onTabChanged(index);
        }
    }
}
