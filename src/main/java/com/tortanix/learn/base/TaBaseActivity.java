package com.tortanix.learn.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 同安页面基类: reads the intent, sets the layout, then lets the page find its views, load its data and wire its
 * events, in that order.
 */
public abstract class TaBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(getLayoutId());
        initView();
        initData();
        initEvent();
    }

    protected abstract void initStatusTitle(int statusColor);

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initEvent();

    protected void getIntentData() {
    }
}
