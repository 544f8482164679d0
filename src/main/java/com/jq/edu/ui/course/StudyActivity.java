/*
 * Hosts the theory study screen. initView finds the TheoryTeachingFragment declared in the layout,
 * hides the left title button, and labels the right one refresh. Both that button and every
 * onResume ask the fragment to reload student data through refreshStudentInfo; there is no
 * presenter and no EventBus binding.
 */
package com.jq.edu.ui.course;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.ui.fragment.TheoryTeachingFragment;
import com.jq.edu.utils.ActivityUtils;

/**
 * 理论学习
 */
@Route(path = "/ui/course/study")
public class StudyActivity extends BaseActivity {

    TheoryTeachingFragment mStudyFragment;
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // This is null if the layout holds no fragment with this id, so each later use checks for
        // it.
        mStudyFragment = (TheoryTeachingFragment) getSupportFragmentManager().findFragmentById(R.id.study_fragment);
        refreshData();
    }

    private void refreshData() {
        tvRight.setText("刷新");
        tvLeft.setVisibility(View.GONE);
        tvRight.setOnClickListener(view -> {
            // When ActivityUtils.isQuickCall() returns true, the tap only shows a toast and the
            // fragment is not refreshed.
            if (ActivityUtils.isQuickCall()) {
                showToast(R.string.notify_quick);
            } else {
                if (mStudyFragment != null) {
                    mStudyFragment.refreshStudentInfo();
                }
            }
        });
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_study;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first display after initView, so the
        // data reloads without a tap.
        if (mStudyFragment != null) {
            mStudyFragment.refreshStudentInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStudyFragment != null) {
            mStudyFragment.onDestroy();
        }
    }
}
