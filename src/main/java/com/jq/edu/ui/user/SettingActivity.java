/*
 * Settings page with three actions. Change password and bind user each open another activity
 * through readyGo, and exit goes to the login flow through ActivityUtils.goLogin. The clicks
 * arrive at onClick through SettingActivity_ViewBinding.
 */
package com.jq.edu.ui.user;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.utils.ActivityUtils;

@Route(path = "/ui/user/setting")
public class SettingActivity extends BaseActivity {

    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        tvTitle.setText("设置");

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
    protected void initPresenter() {

    }

    /**
     * One handler serves all three ids. The switch on view.getId picks the action, and any other
     * id does nothing.
     */
    @OnClick({R.id.tvChange, R.id.tvBind,R.id.tvExit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvChange:
                readyGo(ChangePwdActivity.class);
                break;
            case R.id.tvExit:
                ActivityUtils.goLogin();
                break;
            case R.id.tvBind:
                readyGo(BindUserActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting;
    }
}
