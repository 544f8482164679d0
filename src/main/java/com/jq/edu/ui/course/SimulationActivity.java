/*
 * Hosts the simulation teaching screen. initView finds the SimulationTeachingFragment declared in
 * the layout and keeps it. The title bar's right button, labelled refresh, asks that fragment to
 * reload through getInsSetting. The activity also serves as the fragment's selection listener and
 * changes the title when told to; it has no presenter and no EventBus binding.
 */
package com.jq.edu.ui.course;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.ui.fragment.SimulationTeachingFragment;
import com.jq.edu.utils.ActivityUtils;

/**
 * 仿真教学
 */
@Route(path = "/ui/course/simulation")
public class SimulationActivity extends BaseActivity implements SimulationTeachingFragment.OnArticleSelectedListener {

    SimulationTeachingFragment mStudyFragment;
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // This is null if the layout holds no fragment with this id, and every later use checks
        // for that.
        mStudyFragment = (SimulationTeachingFragment) getSupportFragmentManager().findFragmentById(R.id.simulation_fragment);
        tvLeft.setVisibility(View.GONE);
        refreshData();
    }

    private void refreshData() {
        tvRight.setText("刷新");
        tvRight.setOnClickListener(view -> {
            // When ActivityUtils.isQuickCall() returns true, only a toast is shown and the
            // fragment is not asked to reload.
            if (ActivityUtils.isQuickCall()) {
                showToast(R.string.notify_quick);
            } else {
                if (mStudyFragment != null) {
                    mStudyFragment.getInsSetting();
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
        return R.layout.activity_simulation;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStudyFragment != null) {
            mStudyFragment.onDestroy();
        }
    }

    @Override
    public void onArticleSelected(int from) {
        // Only a value of 1 changes the title, to "training appointment"; any other value leaves
        // the title as it is.
        if (from == 1) {
            tvTitle.setText("培训预约");
        }
    }
}
