/*
 * Hosts a tabbed pager of consultation lists: one ConsultListFragment per entry of mTitles, shown
 * through a SlidingTabLayout linked to a ViewPager. index follows the pager position, and the
 * floating button uses it to pass the matching title to ConsultSubmitActivity, which preselects a
 * category from that text. The pager adapter reaches back into the activity through a
 * SoftReference for the fragment list and titles, so the fragments must exist before the adapter
 * is attached; this is why initFragments runs before initVP.
 */
package com.jq.edu.ui.consult;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.ui.fragment.ConsultListFragment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Registered with ARouter under this path, so it can be opened by path string as well as by class.
 */
@Route(path = "/ui/consult/message")
public class ConsultActivity extends BaseActivity<ConsultPresenter, ConsultModel> implements ConsultContract.View {


    @BindView(R.id.comm_tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.comm_vp)
    ViewPager mVP;
    @BindView(R.id.comm_float)
    TextView floatTV;

    /**
     * Filled once in initFragments; its order and size must match mTitles, since the adapter
     * indexes both by the same position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();//装载fragment
    /**
     * ConsultSubmitActivity matches the first three titles by exact text to categories 1 to 3; any
     * other title, including the last two, selects category 4.
     */
    private final String[] mTitles = {"学车咨询", "培训收费", "教学服务", "其他", "我的咨询"};
    private MyPagerAdapter mAdapter;
    private int index = 0;//跟viewpager的position一样

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_comm_vp;
    }

    @Override
    protected void initPresenter() {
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
    protected void initView() {

        tvTitle.setText("咨询");
        tvLeft.setVisibility(View.GONE);

        initFragments();
        initVP();
    }


    //初始化fragment
    private void initFragments() {
        //每个标题一个fragment
        for (String s : mTitles) {
            mFragments.add(ConsultListFragment.getInstance(s));
        }

        // Built only after the fragment list is filled, because getCount reads that list's size
        // through the reference.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), this);

        //悬浮按钮
        floatTV.setVisibility(View.VISIBLE);
        floatTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                // The current tab's title is sent under the "phone" key, which is the key
                // ConsultSubmitActivity reads it back from.
                bundle.putString("phone", mTitles[index]);
                readyGo(ConsultSubmitActivity.class, bundle);
            }
        });

    }


    //初始化viewpager
    private void initVP() {

        mVP.setAdapter(mAdapter);
        mTabLayout.setViewPager(mVP);
        mVP.setCurrentItem(0);

        mVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("arg0arg0", position + "");
                // onPageScrolled reports the page at the left edge during a swipe: dragging from
                // page 1 to page 2 reports 1 until the page settles, then 2, so index ends equal
                // to the page shown.
                index = position;
            }

            @Override
            public void onPageSelected(int pageIndex) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void showMessage(String message) {

    }


    //viewpager适配器
    private static class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * A static class holding only a SoftReference keeps the adapter from strongly holding the
         * activity; once the referent is cleared, every method falls back to an empty result: 0
         * pages, an empty title, or a null fragment.
         */
        private SoftReference<ConsultActivity> mAct;

        private MyPagerAdapter(FragmentManager fm, ConsultActivity act) {
            super(fm);
            mAct = new SoftReference<>(act);

        }

        @Override
        public int getCount() {
            if (mAct != null) {
                ConsultActivity act = mAct.get();
                if (act != null)
                    return act.mFragments.size();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mAct != null) {
                ConsultActivity act = mAct.get();
                if (act != null)
                    return act.mTitles[position];
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            if (mAct != null) {
                ConsultActivity act = mAct.get();
                if (act != null)
                    return act.mFragments.get(position);
            }
            return null;
        }
    }

}
