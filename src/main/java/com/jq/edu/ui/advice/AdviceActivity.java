/*
 * Feedback screen: submit takes a View, the signature an XML onClick handler needs, and sends the
 * typed text through the API. The request runs via RxSchedulers.io_main. Response code 0 shows a
 * success toast and closes the screen; any other code does nothing, and errors go to getErrorMsg
 * and the log.
 */
package com.jq.edu.ui.advice;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.RxSchedulers;

public class AdviceActivity extends BaseActivity {

    @BindView(R.id.advice_contentET)
    EditText mET;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initPresenter() {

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
    protected void initView() {
        tvTitle.setText(R.string.advice_title);
    }

    public void submit(View view) {
        String str = mET.getEditableText().toString();
        // Only an empty string is rejected; whitespace-only text is sent, since nothing trims it.
        if (str.length() == 0) {
            showToast(R.string.advice_hint_content);
            return;
        }

        Api.getInstance().mJXService.sendAdvice(str)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    // A null response or a non-zero code leaves the screen open with no message.
                    if (response != null && response.getCode() == 0) {
                        showToast(R.string.toast_send_success);
                        finish();
                    }
                }, throwable -> {
                    getErrorMsg(throwable);
                    throwable.printStackTrace();
                    LogUtils.e(" [error] " + throwable);
                });
    }
}
