/*
 * Shows the activity_flow layout under the title 学车流程 with a transparent color from getColor, and
 * sets up no presenter or event-bus registration.
 */
package com.jq.edu.ui.flow;

import android.graphics.Color;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;

public class FlowActivity extends BaseActivity {
    @Override
    public int getColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_flow;
    }

    @Override
    protected void initView() {
        tvTitle.setText("学车流程");

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
