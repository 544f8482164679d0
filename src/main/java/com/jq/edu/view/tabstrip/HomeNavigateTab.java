/*
 * Holds the tab titles read from the titles string array resource, in resource order; the length
 * of the list decides how many tabs the indicator builds.
 */
package com.jq.edu.view.tabstrip;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.jq.edu.R;

import java.util.Arrays;
import java.util.List;

/**
 * 首页底部导航的标签：每个标签一页，文字取 R.array.titles（下标 0 首页，1 个人中心）。
 * 翻页由页面在 onTabChanged 里自己切换 viewPager。
 */
public class HomeNavigateTab {

    private final List<String> mTabParams;

    public HomeNavigateTab(ViewPager viewPager, Context context) {
        // Arrays.asList gives a fixed-size list, so callers can't add or remove titles.
        mTabParams = Arrays.asList(context.getResources().getStringArray(R.array.titles));
    }

    public List<String> getTabParams() {
        return mTabParams;
    }
}
