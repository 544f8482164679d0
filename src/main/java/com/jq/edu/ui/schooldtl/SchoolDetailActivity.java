/*
 * Shows one school's details, loaded from a long id read from the launching Intent under
 * "bundle_to_school_detail_inscode". The id is sent to mJXServiceNoToken.getSchoolDetail, and on
 * success updateView fills the header views. It also builds two pages, introduction and
 * recommended coaches, in a ViewPager linked to the sliding tab layout. mSchoolDetail stays null
 * until that response arrives, so the map and join actions depend on it having loaded. Consult and
 * join first check SpUtil.getLogin() and send a logged-out user to LoginActivity with course=2.
 */
package com.jq.edu.ui.schooldtl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.CoachDetailItem;
import com.jq.edu.data.model.SchoolDetailItem;
import com.jq.edu.ui.consult.ConsultActivity;
import com.jq.edu.ui.fragment.IntroduceFragment;
import com.jq.edu.ui.fragment.RecommendCoachFragment;
import com.jq.edu.ui.joinin.JoininActivity;
import com.jq.edu.ui.login.LoginActivity;
import com.jq.edu.ui.map.MapActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 驾校详情界面
 */
public class SchoolDetailActivity extends BaseActivity {
    /**
     * Assigned by SchoolDetailActivity_ViewBinding from these layout ids, and set back to null by
     * its unbind().
     */
    @BindView(R.id.school_detailIV)
    ImageView topIV;
    @BindView(R.id.school_detail_logo)
    ImageView logoIV;
    @BindView(R.id.school_detail_name)
    TextView nameTV;
    @BindView(R.id.school_detail_coach)
    TextView coachTV;
    @BindView(R.id.school_detail_loc)
    TextView locTV;
    @BindView(R.id.school_detail_money)
    TextView moneyTV;
    @BindView(R.id.school_detail_tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.school_detail_vp)
    ViewPager mVP;

    /**
     * Null until getSchoolDetail succeeds; clickAddr and clickJoinin read it.
     */
    private SchoolDetailItem mSchoolDetail;

    /**
     * Indexed by pager position in getPageTitle, so its order and count must match the fragments
     * added in updateView (2 titles for 2 pages).
     */
    private final String[] mTitles = {"驾校简介" , "推荐教练"};
    /**
     * Owned by the activity and read by MyPagerAdapter through its SoftReference; it is empty
     * until updateView adds the pages.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_school_detail;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // All loading starts here; nothing is shown from the network until the request below
        // returns.
        initData();
    }

    private void initData() {
        // A missing extra gives 0, which is still sent to getSchoolDetail.
        long inscode = getIntent().getLongExtra("bundle_to_school_detail_inscode", 0);
        // Success goes to updateView; any error goes only to MessageFactory.getMessage, so the
        // views keep their layout defaults.
        Api.getInstance().mJXServiceNoToken.getSchoolDetail(inscode)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(this::updateView, MessageFactory::getMessage);
    }

    private void updateView(SchoolDetailItem item) {
        // Header image and logo both load the same photo field.
        AImageUtil.loadImg(topIV, item.photo);
        AImageUtil.loadImg(logoIV, item.photo);
        nameTV.setText(item.shortName);
        // Count and price are inserted into string resources rather than shown raw.
        coachTV.setText(getString(R.string.school_detail_count, item.coachCount));
        locTV.setText(item.address);
        moneyTV.setText(getString(R.string.school_detail_money, item.enrollPrice));

        // Index 0 is the introduction and index 1 the coach list, matching mTitles.
        mFragments.add(IntroduceFragment.getInstance(this, item.introduction));
        mFragments.add(RecommendCoachFragment.getInstance(String.valueOf(item.inscode)));
        // The adapter is created after both fragments are added, so its first getCount already
        // returns 2.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), this);
        mVP.setAdapter(mAdapter);
        // The tab layout is linked only after the pager has its adapter, so it can read the page
        // titles.
        mTabLayout.setViewPager(mVP);
        mVP.setCurrentItem(0);

        // The address listener is attached only after mSchoolDetail is set, so clickAddr never
        // runs against a null detail.
        mSchoolDetail = item;
        locTV.setOnClickListener(v -> clickAddr());
    }

    /**
     * Passes the school's coordinates and address to MapActivity under the "bundle_to_map_*" keys.
     */
    private void clickAddr() {
        Bundle bundle = new Bundle();
        bundle.putDouble("bundle_to_map_lat", mSchoolDetail.lat);
        bundle.putDouble("bundle_to_map_lng", mSchoolDetail.lng);
        bundle.putString("bundle_to_map_addr", mSchoolDetail.address);
        readyGo(MapActivity.class, bundle);
    }

    /**
     * Logged out: LoginActivity opens with course=2. Logged in: ConsultActivity opens with no
     * extras, so the school is not passed on.
     */
    public void clickConsult(View view) {
        if (!SpUtil.getLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("course", 2);
            readyGo(LoginActivity.class , bundle);
        } else {
            readyGo(ConsultActivity.class);
        }
    }

    /**
     * Login is checked before the detail, so a logged-out user goes to login even before loading
     * ends. A logged-in user's click is ignored until the detail arrives.
     */
    public void clickJoinin(View view) {
        if (!SpUtil.getLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("course", 2);
            readyGo(LoginActivity.class , bundle);
        } else {
            if (mSchoolDetail == null) {
                return;
            }
            // Stores the school as selected, paired with a new empty CoachDetailItem as the
            // selected coach, before JoininActivity opens.
            SpUtil.setSelectedSchool(mSchoolDetail);
            SpUtil.setSelectedCoach(new CoachDetailItem());
            readyGo(JoininActivity.class);
        }
    }

    public void clickBack(View view) {
        finish();
    }

    /**
     * Static, and holds the activity only through a SoftReference. Each getter falls back to 0, ""
     * or null once the activity has been cleared from it.
     */
    private static class MyPagerAdapter extends FragmentPagerAdapter {
        private SoftReference<SchoolDetailActivity> mSDAct;

        private MyPagerAdapter(FragmentManager fm, SchoolDetailActivity activity) {
            super(fm);
            mSDAct = new SoftReference<>(activity);
        }

        @Override
        public int getCount() {
            if (mSDAct != null) {
                SchoolDetailActivity activity = mSDAct.get();
                if (activity != null) {
                    return activity.mFragments.size();
                }
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mSDAct != null) {
                SchoolDetailActivity activity = mSDAct.get();
                if (activity != null) {
                    // The position goes straight into mTitles; positions 0 and 1 are valid for the
                    // two pages.
                    return activity.mTitles[position];
                }
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            if (mSDAct != null) {
                SchoolDetailActivity activity = mSDAct.get();
                if (activity != null) {
                    // Returns the fragment instances built in updateView instead of creating new
                    // ones per call.
                    return activity.mFragments.get(position);
                }
            }
            return null;
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }
}
