/*
 * Changes the password from three fields: old, new and confirmation. myClick is attached to
 * btnComplete by ChangePwdActivity_ViewBinding and validates in order. The old and new passwords
 * must be non-empty, the new one must be at least 6 characters, and it must equal the
 * confirmation. Then changePwd sends both through Md5.encrypt to resetSubmitPasswd. For example,
 * "12345" is rejected for length, while "123456" with confirmation "123456" is sent.
 */
package com.jq.edu.ui.user;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.utils.Md5;
import com.jq.edu.utils.RxSchedulers;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etConfirm)
    EditText etConfirm;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.btnComplete)
    void myClick() {
        String oldpwd = etOldPwd.getText().toString();
        String newpwd = etNewPwd.getText().toString();
        String confirm = etConfirm.getText().toString();
        if (TextUtils.isEmpty(oldpwd)) {
            showToast("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(newpwd)) {
            showToast("请输入新密码");
            return;
        }
        if (newpwd.length() < 6) {
            showToast("新密码不能少于6位");
            return;
        }
        // An empty confirmation has no check of its own; it fails here against a valid new
        // password.
        if (!newpwd.equals(confirm)) {
            showToast("请再次确认密码");
            return;
        }
        changePwd(oldpwd, newpwd);
    }

    private void changePwd(String oldpwd, String newpwd) {
        showDialog("");
        // Only the encrypted forms of the passwords are passed to the service.
        Api.getInstance().mJXService.resetSubmitPasswd(Md5.encrypt(oldpwd), Md5.encrypt(newpwd))
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                        cannelDialog();
                        // Code 200 closes the screen, and the server message is toasted either
                        // way.
                        if (response.getCode() == 200) {
                            finish();
                        }
                        showToast(response.getMessage());
                }, e -> {
                    cannelDialog();
                    getErrorMsg(e);
                });
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }
}
