/*
 * Screen that only supplies its layout to the base activity. It returns 0 as its color, turns off
 * status bar translucency and event bus binding, and sets up no presenter or views.
 */
package com.jq.edu.ui.main;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;

public class ExplainActivity extends BaseActivity {

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_explain;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
