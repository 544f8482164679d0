/*
 * Builds a screen with two tabs, one SchoolListFragment per title in mTitles, shown in a ViewPager
 * linked to a SlidingTabLayout, plus click handlers that open a chooser, login or sign-up screen.
 * initView fills mFragments before it creates the adapter, then attaches the adapter to mVP and
 * the tab layout to mVP, in that order. The pager adapter does not keep its own copies of titles
 * and fragments; it reads them back from the activity through a soft reference.
 */
package com.jq.edu.ui.learncar;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.ui.choose.ChooseActivity;
import com.jq.edu.ui.fragment.SchoolListFragment;
import com.jq.edu.ui.joinin.JoininActivity;
import com.jq.edu.ui.login.LoginActivity;
import com.jq.edu.utils.SpUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class LearnCarActivity extends BaseActivity {

    @BindView(R.id.learncar_tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.learncar_vp)
    ViewPager mVP;

    private MyPagerAdapter mAdapter;
    /**
     * Filled once by initFragments in the same order as mTitles, so index i holds the fragment for
     * tab title i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The number of titles sets how many fragments initFragments creates and how many tabs appear.
     */
    private final String[] mTitles = {"服务质量", "学员评价"};

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_learn_car;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("我要学车");
        tvLeft.setVisibility(View.GONE);
        initFragments();
        initVP();
    }

    private void initFragments() {
        for (String title : mTitles) {
            mFragments.add(SchoolListFragment.getInstance(title));
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), this);
    }

    private void initVP() {
        mVP.setAdapter(mAdapter);
        // The tab layout reads its page count and titles from the pager's adapter, so mVP needs
        // its adapter before this call.
        mTabLayout.setViewPager(mVP);
        mVP.setCurrentItem(0);
    }


    /**
     * 选择驾校
     */
    public void selectSchool(View view) {
        SpUtil.setFromJoin(false);
        Bundle bundle = new Bundle();
        // Type 1 with a nearby-schools title; selectCoach sends type 2 with a nearby-coaches title
        // to the same ChooseActivity.
        bundle.putInt("bundle_choose_type", 1);
        bundle.putString("bundle_choose_title", "附近驾校");
        readyGo(ChooseActivity.class, bundle);
    }

    /**
     * 选择教练
     */
    public void selectCoach(View view) {
        SpUtil.setFromJoin(false);
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_choose_type", 2);
        bundle.putString("bundle_choose_title", "附近教练");
        readyGo(ChooseActivity.class, bundle);
    }

    /**
     * 我要报名
     */
    public void signUp(View view) {
        // With no stored login, this opens LoginActivity with course 2 in place of JoininActivity.
        if (!SpUtil.getLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("course", 2);
            readyGo(LoginActivity.class, bundle);
        } else {
            readyGo(JoininActivity.class);
        }
    }

    @Override
    public int getColor() {
        return 0;
    }

    private static class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Soft reference to the host activity; once it is cleared each callback falls back to an
         * empty answer: count 0, title "" and item null.
         */
        private SoftReference<LearnCarActivity> mAct;

        private MyPagerAdapter(FragmentManager fm, LearnCarActivity act) {
            super(fm);
            this.mAct = new SoftReference<>(act);
        }

        @Override
        public int getCount() {
            LearnCarActivity act = mAct != null ? mAct.get() : null;
            return act != null ? act.mFragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            LearnCarActivity act = mAct != null ? mAct.get() : null;
            return act != null ? act.mTitles[position] : "";
        }

        @Override
        public Fragment getItem(int position) {
            LearnCarActivity act = mAct != null ? mAct.get() : null;
            return act != null ? act.mFragments.get(position) : null;
        }
    }
}
