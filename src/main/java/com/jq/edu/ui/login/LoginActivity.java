/*
 * Runs the login screen. On start, initView sends a user with a saved login flag straight to
 * MainActivity; otherwise it fills in the saved account and starts the storage-permission flow,
 * showing a consent dialog first unless the stored photo flag is set. The login button checks the
 * input in loginToMain, picks a phone or ID-card login tag from the account's length, and passes
 * the request to LoginPresenter, which answers through loginSuccess or showMessage. loginSuccess
 * saves the login state through SpUtil, then either finishes or opens MainActivity, depending on
 * the intent's "course" extra.
 */
package com.jq.edu.ui.login;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.base.BaseAppManager;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.data.entity.VersionInfo;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.utils.APPUtils;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.PermissionUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.ClearEditText;
import com.jq.edu.view.dialog.EnsureDialog;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {

    @BindView(R.id.etAccount)
    ClearEditText etAccount;
    @BindView(R.id.etPassword)
    ClearEditText etPassword;

    /**
     * Set to true before any dialog is shown, so one instance of this activity starts the
     * permission prompt at most once.
     */
    private boolean isRequest = false;
    /**
     * Holds the account, with spaces removed, from the latest login attempt; loginSuccess saves
     * this value, so loginToMain must set it before the presenter's callback arrives.
     */
    private String mAccount;

    @Override
    protected void initView() {
        // A stored login flag means a session already exists, so MainActivity replaces this screen
        // and the rest of the setup is skipped.
        if (SpUtil.getLogin()) {
            readyGoThenKill(MainActivity.class);
            return;
        }

        // Fills in the last saved account and moves focus to the password, so a returning user
        // only types the password.
        if (!TextUtils.isEmpty(SpUtil.getAccount())) {
            etAccount.setText(SpUtil.getAccount());
            etPassword.requestFocus();
        }

        // A "from" extra of -1 marks arrival after a token timeout, so the timeout notice is
        // shown; a missing extra reads as 0 and shows nothing.
        if (getIntent().getExtras() != null) {
            int from = getIntent().getIntExtra("from", 0);
            if (from == -1) {
                showToast(R.string.req_token_overtime);
            }
        }

        if (!isRequest) {
            isRequest = true;
            // A false photo flag means the permissions were never recorded as granted, so the
            // rationale dialog comes first; "取消" does nothing, so no permission is requested this
            // time.
            if (!SpUtil.getPhoto()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);          //先得到构造器
                builder.setTitle("甘肃学驾申请获得以下权限");
                builder.setMessage(getResources().getString(R.string.permission_storage));
                builder.setCancelable(true);
                //设置按钮
                builder.setPositiveButton("同意", (DialogInterface dialog, int which) -> {
                    initPermissions();
                });
                builder.setNegativeButton("取消", (DialogInterface dialog, int which) -> {

                });
                builder.create().show();
            } else {
                initPermissions();
            }
        }
    }

    /**
     * hasPermission and onGranted both set the photo flag, so later launches skip the consent
     * dialog. A first denial offers one retry dialog; a second denial shows a toast and stores
     * false, so the consent dialog returns on the next launch.
     */
    private void initPermissions() {
        checkPermissionsWithoutJump(new PermissionUtils.PermissionCallBack() {
            @Override
            public void hasPermission() {
                SpUtil.setPhoto(true);
            }

            @Override
            public void onGranted() {
                SpUtil.setPhoto(true);
            }

            @Override
            public void onDenied() {
                showCancelDialog(R.string.permission_storage,
                        new EnsureDialog.IDialogEnsureClickListener() {
                            @Override
                            public void onEnsureClick() {
                                checkPermissionsWithoutJump(new PermissionUtils.PermissionCallBack() {
                                    @Override
                                    public void hasPermission() {
                                        SpUtil.setPhoto(true);
                                    }

                                    @Override
                                    public void onGranted() {
                                        SpUtil.setPhoto(true);
                                    }

                                    @Override
                                    public void onDenied() {
                                        showToast(R.string.permission_storage);
                                        SpUtil.setPhoto(false);
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs the default back handling first. A "course" extra of 1 then opens MainActivity and
     * closes this screen, and 2 just finishes; a missing key reads as 0 and adds nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int course = extras.getInt("course");
            if (course == 1) {
                readyGoThenKill(MainActivity.class);
            } else if (course == 2) {
                finish();
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initPresenter() {
        presenter.setVM(this, mModel);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Closes the loading dialog opened in loginToMain before showing the toast; the presenter's
     * error and empty-data paths end here.
     */
    @Override
    public void showMessage(String msg) {
        cannelDialog();
        showToast(msg);
    }

    /**
     * photo_thrTV opens RegisterActivity and registernew opens RegisterNewActivity; photo_fourTV
     * starts the customer-service chat.
     */
    @OnClick({R.id.btnLogin, R.id.tvForget, R.id.photo_fourTV, R.id.photo_thrTV, R.id.registernew})
    void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                loginToMain();
                break;
            case R.id.photo_thrTV:
                readyGo(RegisterActivity.class);
                break;
            case R.id.registernew:
                readyGo(RegisterNewActivity.class);
                break;
            case R.id.tvForget:
                readyGo(ForgetActivity.class);
                break;
            case R.id.photo_fourTV:
                callService();
                break;
        }
    }

    /**
     * The chat request is sent only when the WeChat app is detected on the device; otherwise a
     * toast asks the user to install it.
     */
    private void callService() {
        if (APPUtils.isWeixinAvilible(this)) {
            getCustomerswx();
        } else {
            showToast(R.string.dialog_install_wx);
        }
    }

    private void getCustomerswx() {
        String appid = "YOUR_WX_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, appid, false);
        // Below this minimum supported API level nothing is sent and no message is shown.
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion >= 0x2800073A) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID"; // 企业ID
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
            api.sendReq(req);
        }
    }

    private void loginToMain() {
        // Repeated quick taps are rejected with a toast before any input is read, so a login
        // request already in flight is not sent again.
        if (ActivityUtils.isQuickCall()) {
            showToast(R.string.notify_quick);
            return;
        }
        mAccount = etAccount.getText().toString();
        String psw = etPassword.getText().toString();

        if (TextUtils.isEmpty(mAccount)) {
            showToast(getString(R.string.input_txt_phone));
            return;
        }

        if (TextUtils.isEmpty(psw)) {
            showToast(getString(R.string.input_txt_pwd));
            return;
        }

        String tag = "ilogin";  //手机号
        // Spaces are removed before the length test, so a value typed with spaces between digit
        // groups is measured, sent and saved without them.
        mAccount = mAccount.replace(" ", "");

        // Length decides the login type: an 11-digit phone number stays "ilogin", and an
        // 18-character ID number, or anything of 15 or more characters, becomes "clogin".
        if (mAccount.length() >= 15) {
            tag = "clogin";  //身份证号
        }
        // loginSuccess or showMessage closes this dialog, whichever way the request ends.
        showDialog("登录中");
        presenter.doLogin(tag, mAccount, psw);
    }

    /**
     * The login state is saved before any navigation. A "course" value of 2 finishes back to the
     * caller without setting the popup flag; every other case sets the popup flag and lets
     * MainActivity replace this screen.
     */
    @Override
    public void loginSuccess(UserInfo userInfo) {
        cannelDialog();

        SpUtil.setLogin(true);
        SpUtil.setAccount(mAccount);
        SpUtil.saveUser(userInfo);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int course = extras.getInt("course");
            if (course == 2) {   //不弹出首页控制台
                finish();
                return;
            }
        }
        SpUtil.setPopup(true);
        readyGoThenKill(MainActivity.class);
    }

    private void appversionDownload() {
        Api.getInstance()
                .mJXServiceNoToken.getVersionInfo(1)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    if (response != null && response.getData() != null)
                        checkVersion(response.getData());
                }, throwable -> MessageFactory.getMessage(throwable));
    }

    private void checkVersion(VersionInfo.DataBean versionBean) {
    }

    private void forceUpdate() {
        finish();
        BaseAppManager.getInstance().clearAll();
    }

}
