/*
 * Handles WeChat Pay results: initView creates the API handle and hands the launching intent to
 * the SDK, and onNewIntent does the same for later intents, so onResp runs for each response. A
 * static providerId, set by PayReceiver from a broadcast, is shared with onResp, so the broadcast
 * must arrive before the pay result for the right id to be stored. On success the cached user is
 * marked as studying with that provider, saved, and the app returns to MainActivity, while failure
 * and cancel show a toast. Every pay response finishes the activity.
 */
package com.jq.edu.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.SpUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {


    /**
     * Copies providerId from a broadcast with action com.jq.edu.pay into the static field; other
     * actions, or a broadcast with no extras, leave it unchanged.
     */
    public static class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.jq.edu.pay".equals(action)) {
                if (intent.getExtras() != null) {
                    // getInt returns 0 when the extras lack providerId, so that case overwrites
                    // any earlier id with 0.
                    providerId = intent.getExtras().getInt("providerId");
                }
            }
        }
    }


    /**
     * Static, so it outlives this activity and keeps the last broadcast value, 0 until one
     * arrives.
     */
    public static int providerId;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_wx_pay;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    private IWXAPI api;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent keeps getIntent in step with the newest intent before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        LogUtils.d(" [WXPayEntryActivity providerId] " + providerId);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The error code is compared as a string: 0 is success, -1 failure, -2 cancel; any
            // other code shows nothing but still finishes below.
            switch (String.valueOf(resp.errCode)) {
                case "0":
                    //支付成功后的回调
                    UserInfo user = SpUtil.getUser();
                    user.setStunum(user.getStunum());
                    user.setPhone(user.getPhone());
                    user.setStudyStatus(1);
                    // Records the provider id held at the moment the result comes in.
                    user.setProviderId(providerId);
                    SpUtil.saveUser(user);

                    readyGoClear(MainActivity.class);

                    break;
                case "-1":
                    //支付失败后的回调
                    showToast("支付失败");
                    break;
                case "-2":
                    //用户取消支付后的回调
                    showToast("取消支付");
                    break;
            }
            finish();
        }

    }


}
