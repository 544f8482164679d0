/*
 * First step of a password reset: the user enters a phone number, asks for a verification code and
 * submits it for checking. The activity plays the View role in ForgetContract. initPresenter hands
 * the activity and the model to the presenter. Results come back through getCodeRespone,
 * checkResponse or showMessage, and each of these closes the progress dialog opened before the
 * request. A successful check puts the phone in a bundle and opens Forget2Activity.
 */
package com.jq.edu.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Response;
import com.jq.edu.utils.CountDownHelper;

public class ForgetActivity extends BaseActivity<ForgetPresenter, ForgetModel> implements ForgetContract.View {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnCode)
    Button btnCode;

    /**
     * Reset from the trimmed phone field on each request and later passed on to Forget2Activity.
     */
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
        presenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        setToolbarView();
    }

    private void setToolbarView() {
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        mToolbar.setBackgroundResource(R.color.login_grey);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_black_back);
    }

    @OnTextChanged(R.id.etPhone)
    void onTextPhoneChanged(CharSequence s) {
        // The code button is enabled only once at least 11 characters are entered; at 10 it is
        // disabled again with dark grey text.
        if (s.length() >= 11) {
            btnCode.setEnabled(true);
            btnCode.setTextColor(Color.WHITE);
        } else {
            btnCode.setEnabled(false);
            btnCode.setTextColor(Color.parseColor("#414141"));
        }
    }

    @OnClick({R.id.btnCode, R.id.btnNext})
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnCode://获取验证码
                getValidCode();
                break;
            case R.id.btnNext://下一步
                checkCode();
                break;
        }
    }

    private void checkCode() {
        String code = etCode.getText().toString();
        phone = etPhone.getText().toString().trim();
        // Only the phone is checked for emptiness; an empty code is still sent to the presenter.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else {
            showDialog("");
            presenter.checkCode(phone, code);
        }
    }

    public void getValidCode() {
        phone = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            showDialog("");
            presenter.getCode(phone);
        } else {
            showToast("请输入手机号");
        }
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    public void showMessage(String message) {
        cannelDialog();
        showToast(message);
    }

    @Override
    public void getCodeRespone(Response response) {
        cannelDialog();
        // On code 0 the button is disabled and handed to CountDownHelper with 60 and 1 before the
        // message is shown.
        if (response.getCode() == 0) {//获取验证码成功
            btnCode.setEnabled(false);
            CountDownHelper countDownHelper = new CountDownHelper(btnCode, 60, 1);
            countDownHelper.start();
        }
        showToast(response.getMessage());//提示获取验证码信息
    }

    @Override
    public void checkResponse(Response response) {
        cannelDialog();
        if (response.getCode() == 200) {//验证码正确，进行下一步
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            // Forget2Activity.initView reads this extra back; if it is empty, that screen closes
            // as soon as the user tries to reset.
            readyGo(Forget2Activity.class, bundle);
        } else {
            showToast(response.getMessage());
        }
    }
}
