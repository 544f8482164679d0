/*
 * Second step of a password reset. It reuses the forget layout, turning the phone and code fields
 * into new-password and confirm fields. It then sends the MD5 of the password together with the
 * phone number passed in by the previous screen. myClick checks length and match before resetPwd
 * calls the service that needs no token. On code 200 it moves to LoginActivity and closes this
 * screen; the server message is shown for every reply.
 */
package com.jq.edu.ui.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Response;
import com.jq.edu.utils.Md5;
import com.jq.edu.utils.RxSchedulers;

public class Forget2Activity extends BaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnNext)
    Button btnNext;

    private String phone;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        setToolbarView();
        // phone comes from the "phone" extra that ForgetActivity puts in its bundle after a
        // successful code check.
        phone = getIntent().getExtras().getString("phone");
    }

    private void setToolbarView() {
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        mToolbar.setBackgroundResource(R.color.login_grey);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_black_back);
        // The layout's ids are relabelled, so from here on etPhone holds the new password and
        // etCode its confirmation.
        etPhone.setHint("输入新密码");
        etPhone.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        btnCode.setVisibility(View.GONE);
        etCode.setHint("确认新密码");
        etCode.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        btnNext.setText("完成");
    }

    @OnClick({R.id.btnNext})
    void myClick() {
        String pwd1 = etPhone.getText().toString();
        String pwd2 = etCode.getText().toString();
        // Example: "12345" fails the length rule; "123456" with confirmation "123457" fails the
        // match; two equal six-character strings go on to resetPwd.
        if (pwd1.length() < 6) {
            showToast("密码不能少于6位");
        } else if (!pwd2.equals(pwd1)) {
            showToast("请再次确认密码");
        } else {
            resetPwd(pwd1);
        }
    }

    private void resetPwd(String pwd) {
        // Without a phone number there is nothing to reset against, so the screen just closes.
        if (TextUtils.isEmpty(phone)) {
            finish();
        } else {
            showDialog("");
            Api.getInstance().mJXServiceNoToken.resetPasswd(phone, Md5.encrypt(pwd))
                    .compose(RxSchedulers.<Response>io_main())
                    .subscribe(response -> {
                        cannelDialog();
                        if (response.getCode() == 200) {
                            readyGoThenKill(LoginActivity.class);
                        }
                        // Shown on success and on failure alike; both callbacks close the progress
                        // dialog before any toast.
                        showToast(response.getMessage());
                    }, throwable -> {
                        cannelDialog();
                        showToast(MessageFactory.getMessage(throwable));
                    });
        }
    }

    @Override
    public int getColor() {
        return 0;
    }
}
