/*
 * Pages through the picture entries handed over by FunctionActivity. One page view is inflated per
 * entry, showing an image, a name and a description. The ViewPager opens at the page number it
 * received. The header reads "title + current/total" and is rewritten whenever another page is
 * selected.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Tupianmodel;
import com.jq.edu.utils.ViewUtils;
import com.jq.edu.view.video.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class LastActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    MarqueeTextView toolbarTitle;
    @BindView(R.id.lastviewpager)
    ViewPager lastviewpager;

    List<Tupianmodel.TbsjDTO.JtbzDTO.TbDTO> tb;
    String title;
    /**
     * 1-based page number as a string, e.g. "3"; parsed later to pick the first page shown.
     */
    String page;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_last;
    }


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.tp_rturn);
        Bundle extras = getIntent().getExtras();
        List<View> pageview = new ArrayList<>();
        if (extras != null) {
            tb = (List<Tupianmodel.TbsjDTO.JtbzDTO.TbDTO>) extras.getSerializable("course");
            title = extras.getString("title");
            page = extras.getString("page");
            if (title != null) {
                // With title "A", page "3" and 5 entries, this gives "A3/5"; the same format is
                // used on every page change.
                tvTitle.setText(title + page + "/" + tb.size());
            }
        }
        // Requires the "course" extra: tb is used here without a null check.
        for (int i = 0; i < tb.size(); i++) {
            View pageView = getLayoutInflater().inflate(R.layout.item_last, null);
            ImageView viewById = pageView.findViewById(R.id.tupian);
            TextView viewById1 = pageView.findViewById(R.id.title);
            TextView viewById2 = pageView.findViewById(R.id.tbsy);
            String imgmc = tb.get(i).getImgmc();
            // Drawable names carry no extension, so "pic.jpg" becomes "pic"; replace removes every
            // ".jpg" in the name.
            if (imgmc.contains(".jpg")) {
                imgmc = imgmc.replace(".jpg", "");
            }
            int drawableId = ViewUtils.getDrawableId(this, imgmc);
            // A result of 0 is treated as no matching drawable, and the image keeps its layout
            // default.
            if (drawableId != 0) {
                viewById.setBackgroundResource(drawableId);
            }
            viewById2.setText(tb.get(i).getTbsy());
            viewById1.setText(tb.get(i).getTbmc());
            // 将每个界面视图添加到ArrayList中
            pageview.add(pageView);
        }

        // The listener receives 0-based positions, hence the +1 for the header.
        lastviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            // 页卡切换后调用
            @Override
            public void onPageSelected(int arg0) {
                tvTitle.setText(title + (arg0 + 1) + "/" + tb.size());

            }

            // 滑动中...
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

        });
        // Every page view is built up front and kept in the list, so the adapter only attaches and
        // detaches them.
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageview);
        lastviewpager.setAdapter(adapter);
        // Converts back to 0-based, e.g. "3" selects item 2; the "page" extra must hold an integer
        // string.
        lastviewpager.setCurrentItem(Integer.parseInt(page)-1);
    }

    /**
     * Serves the prebuilt views; each view is also the key object the pager tracks for its
     * position.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> pagelist;

        public ViewPagerAdapter(List<View> iList) {
            pagelist = iList;
        }

        @Override
        public int getCount() {

            return pagelist.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = pagelist.get(position);
            // Returning the attached view itself as the key lets isViewFromObject match by
            // identity.
            container.addView(pagelist.get(position));
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {

            // The view is only detached; the list keeps it so the same instance can be attached
            // again later.
            container.removeView(pagelist.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
