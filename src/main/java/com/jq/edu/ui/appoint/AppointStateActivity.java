/*
 * Shows one appointment or training session and drives sign-in and sign-out with a face photo.
 * initView picks the data source from the istrain extra: 1 reads an OrderInfo, 2 a NoteTrain, and
 * any other value an AppointInfo whose detail the presenter loads into showDetailInfo. Sign-in and
 * sign-out both start with checkPosition, which stores the location. For sign-in it then opens the
 * camera; for sign-out it first asks the presenter for SignOutInit. The camera result reaches
 * studentSign or studentSignOut depending on signType, and each success callback posts an
 * AppointEvent.
 */
package com.jq.edu.ui.appoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.AppointInfo;
import com.jq.edu.data.entity.DetailInfo;
import com.jq.edu.data.entity.NoteInfo;
import com.jq.edu.data.entity.OrderInfo;
import com.jq.edu.data.entity.SignOutInit;
import com.jq.edu.data.entity.StuLoginInfo;
import com.jq.edu.data.entity.StuLoginOutInfo;
import com.jq.edu.data.event.AppointEvent;
import com.jq.edu.ui.App;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.ui.notify.MyCameraActivity;
import com.jq.edu.utils.ADateUtil;
import com.jq.edu.utils.AStringUtil;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

/***
 *预约成功或者失败 显示activity
 */

public class AppointStateActivity extends BaseActivity<AppointStatePresenter, AppointStateModel> implements AppointStateContract.View {
    /**
     * These status codes are compared with AppointInfo.getStatus() in switchState; STATE_ISTRAIN
     * is set locally, on the training paths only.
     */
    private static final int STATE_DEFEATED = -1; //预约失败
    private static final int STATE_GOING = 0;//预约进行中
    private static final int STATE_SUCCED = 1;//预约成功
    private static final int STATE_ISTRAIN = 2;//当前学员是教练的培训学员

    @BindView(R.id.tvCoach)
    TextView tvCoach;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.tvAppointTime)
    TextView tvAppointTime;
    @BindView(R.id.tvDriverTime)
    TextView tvDriverTime;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.butAppointState)
    Button butAppointState;
    @BindView(R.id.btnFaceLogin)
    Button btnFaceLogin;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.view_lineOne)
    View view_lineOne;
    @BindView(R.id.view_lineTwo)
    View view_lineTwo;
    private int istrain; //培训学员来源标记
    private AppointInfo info = null;
    private int statu;
    private DetailInfo detail = null;
    private NoteInfo.NoteTrain noteTrain;
    /**
     * isExit picks the action after a location fix: 0 opens the camera to sign in and 1 requests
     * sign-out init. At -1, initFaceLogin does nothing.
     */
    private int isExit = -1;
    private String imgPath;
    private int part;
    private String coach_num;
    private double longitude;
    private double latitude;
    private int type;
    /**
     * signType 0 sends the camera photo to studentSign; any other value, including the initial -1,
     * sends it to studentSignOut.
     */
    private int signType = -1;
    private String orderNum;
    private OrderInfo orderInfo;

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        this.istrain = getIntent().getIntExtra("istrain", 0);

        // Both training paths leave info null, so initPresenter returns before getDetailInfo, and
        // cannelDialog is called here instead.
        if (istrain == 1) {
            cannelDialog();
            orderInfo = (OrderInfo) getIntent().getSerializableExtra("istrain_orderinfo");
            coach_num = orderInfo.getCoachNum();
            part = orderInfo.getSubject();
            orderNum = orderInfo.getOrderNum();
            initIstrain(orderInfo.getCoachName(), orderInfo.getSubject(), orderInfo.getStartDate());//从教练下的培训学员
        } else if (istrain == 2) {
            cannelDialog();
            noteTrain = (NoteInfo.NoteTrain) getIntent().getSerializableExtra("istrain_notetrain");
            coach_num = noteTrain.getCoachNum();
            part = noteTrain.getSubject();
            orderNum = noteTrain.getOrderNum();
            initIstrain(noteTrain.getCoachName(), noteTrain.getSubject(), noteTrain.getStartDate());//从教练下的培训学员
        } else {
            // This extra is required on this path: getSerializableExtra returns null when it is
            // absent, and the next line would then throw.
            info = (AppointInfo) getIntent().getSerializableExtra("appoint_detail_info");
            part = info.getPart();
            coach_num = info.getCoachNum();
        }
    }

    /**
     * Fills the training layout: hides duration, price and both divider lines, and shows only
     * coach, subject and start time.
     */
    private void initIstrain(String coachName, int subject, String startDate) {
        statu = STATE_ISTRAIN;
        switchState(statu);//显示view
        tvDetail.setText("培训详情");
        tvCoach.setText(getString(R.string.appint_coach_name) + coachName);
        tvSubject.setText(getString(R.string.appoint_state_subject) + AStringUtil.trainSub(subject));
        String start = AStringUtil.formatDate(startDate);
        view_lineOne.setVisibility(View.GONE);
        view_lineTwo.setVisibility(View.GONE);
        tvDriverTime.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        tvAppointTime.setText("开始时间: " + start);
    }

    @Override
    protected void initPresenter() {
        presenter.setVM(this, mModel);
        if (info == null) {
            return;
        }
        presenter.getDetailInfo(info);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showDetailInfo(DetailInfo detail) {
        cannelDialog();
        // A null detail leaves every view untouched.
        if (detail == null) {
            return;
        }
        this.detail = detail;
        tvCoach.setText(getString(R.string.appint_coach_name) + detail.getCoachName());
        String part = null;
        // Part codes map to subject names: 1 and 4 directly, 21 and 22 to subject two, and 31 and
        // 32 to subject three. Any other code leaves part null.
        switch (detail.getPart()) {
            case 1:
                part = "科目一";
                break;
            case 4:
                part = "科目四";
                break;
            case 21:
            case 22:
                part = "科目二";
                break;
            case 31:
            case 32:
                part = "科目三";
                break;
            default:
                break;
        }
        int isSimulate = detail.getIsSimulate();
        String name = null;
        // isSimulate values 0, 1 and 2 give real car, simulator and classroom; any other value
        // leaves name null.
        switch (isSimulate) {
            case 0:
                name = "实车";
                break;
            case 1:
                name = "模拟";
                break;
            case 2:
                name = "课堂";
                break;
        }
        // Runs after this.detail is assigned, because the success state reads detail to decide
        // whether to show the face-login button.
        switchState(info.getStatus());
        // Hidden when isapply is 1. switchState always ends by making this button visible, so this
        // line must come after that call.
        butAppointState.setVisibility(info.getIsapply() == 1 ? View.GONE : View.VISIBLE);
        tvSubject.setText(getString(R.string.appoint_state_subject) + part + name);
        String startDate = detail.getStartDate();
        String endTime = detail.getEndDate();
        long startTime = ADateUtil.string2Milliseconds(startDate);
        long endDate = ADateUtil.string2Milliseconds(endTime);
        // Converts the millisecond difference to hours; a 90-minute slot gives 5400000 / 3600000 =
        // 1.5.
        long time = endDate - startTime;
        float hour = time / 3600000f;
        tvDriverTime.setText(getString(R.string.appoint_state_time) + hour + getString(R.string.appoint_state_hour));
        String stringTime = AStringUtil.formatDate(startDate, endTime);
        tvAppointTime.setText("预约时间: " + stringTime);
        tvPrice.setText(getString(R.string.appoint_state_price) + detail.getPrice() + getString(R.string.appoint_state_univalent));
        tvSubject.setText(getString(R.string.appoint_state_subject) + part + name);
    }

    /**
     * Records the state for gotoState, then sets the main button text and toolbar title. Codes
     * outside the four constants change neither, but still make the button visible.
     */
    private void switchState(int statu) {
        this.statu = statu;
        switch (statu) {
            case STATE_GOING:
                butAppointState.setText(getString(R.string.appoint_cancel));
                setToolbarTitle(getString(R.string.appoint_going));
                break;
            case STATE_DEFEATED:
                butAppointState.setText(getString(R.string.appoint_continue));
                setToolbarTitle(getString(R.string.appoint_defeat));
                break;
            case STATE_SUCCED:
                butAppointState.setText(getString(R.string.appoint_cancel));
                setToolbarTitle(getString(R.string.appoint_succeed));
                // Face login is offered only for simulator or classroom sessions. Even then,
                // ADateUtil.showFaceLogin must accept the end date and the appointment must have
                // ispractice 0.
                if (detail.getIsSimulate() == 1 || detail.getIsSimulate() == 2) {
                    if (ADateUtil.showFaceLogin(detail.getEndDate())
                            & info.getIspractice() == 0) {
                        btnFaceLogin.setVisibility(View.VISIBLE);
                    } else {
                        btnFaceLogin.setVisibility(View.GONE);
                    }
                } else {
                    btnFaceLogin.setVisibility(View.GONE);
                }
                break;
            case STATE_ISTRAIN:
                butAppointState.setText(getString(R.string.appoint_finish));
                setToolbarTitle(getString(R.string.appoint_training));
                break;
        }
        butAppointState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        cannelDialog();
        showToast(message);
    }

    @OnClick({R.id.butAppointState, R.id.btnFaceLogin})
    public void selectEventClick(View view) {
        switch (view.getId()) {
            case R.id.butAppointState:
                gotoState();
                break;
            case R.id.btnFaceLogin:
                // Sign-in path: signType 0 routes the later photo to studentSign, and isExit 0
                // makes the location fix open the camera directly.
                signType = 0;//先签到
                isExit = 0;
                checkPosition();
                break;
        }
    }

    /**
     * In the going and succeeded states, the loaded detail is passed to AppointDefeatAtcivity. The
     * failed state reopens AppointmentActivity, and the training state starts sign-out through a
     * location fix.
     */
    private void gotoState() {
        Bundle bundle = new Bundle();
        switch (statu) {
            case STATE_GOING:
            case STATE_SUCCED:
                bundle.putSerializable("appoint_detail", detail);
                readyGoThenKill(AppointDefeatAtcivity.class, bundle);
                break;
            case STATE_DEFEATED:
                readyGoThenKill(AppointmentActivity.class);
                break;
            case STATE_ISTRAIN:
                // With signType still at its initial -1, the later photo goes to studentSignOut.
                isExit = 1;//签退
                checkPosition();
                break;
        }
    }

    public void startLiving() {
        // Request code 101 is the one matched in onActivityResult.
        startActivityForResult(new Intent(AppointStateActivity.this, MyCameraActivity.class), 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    if (null != data) {
                        imgPath = data.getStringExtra("result");
                        // The compressed image path replaces the raw one; if compression returns
                        // null, the flow ends silently.
                        imgPath = BitmapUtils.compressImages(imgPath);
                        if (imgPath == null) {
                            return;
                        }
                        if (signType == 0) {
                            studentSign(imgPath);
                        } else {
                            studentSignOut(imgPath);
                        }
                        // Location updates stop only after a photo has been submitted, not when
                        // the camera is cancelled or returns no data.
                        App.getAppContext().stopLocation();
                    } else {
                        showToast("人员检测失败");
                    }

                }
                break;
        }
    }

    private void studentSignOut(String imgPath) {
        showloginDialog("");
        if (imgPath == null) {
            showToast("人员检测失败");
            return;
        }
        // getType runs before each request so that type reflects part.
        getType();
        presenter.studentSignOut(imgPath, coach_num, type, latitude, longitude);
    }


    private void studentSign(String imgPath) {
        showloginDialog("");
        getType();
        // detail supplies the simunum, so this path relies on showDetailInfo having loaded it.
        presenter.stuLogin(imgPath, coach_num, detail.getSimunum(), latitude, longitude, type);
    }

    private void isExitSign() {
        cannelDialog();
        // Sign-out first asks the server for init data; getSignOutInit then stores the login
        // numbers and opens the camera.
        presenter.SignOutInit();
    }

    /**
     * 根据科目设置课程类型: 科目一/四 为 1, 22/32 为 2
     */
    private void getType() {
        // Other parts, such as 21 and 31, leave type at its previous value, which starts at 0.
        if (part == 1 || part == 4) {
            type = 1;
        }
        if (part == 22 || part == 32) {
            type = 2;
        }
    }

    @Override
    public void studentSignOutSuccess(StuLoginOutInfo stuLoginOutInfo) {
        cannelDialog();
        // Posted before the null check, so listeners are notified even when the response is null.
        EventBus.getDefault().post(new AppointEvent(true));
        if (stuLoginOutInfo != null) {
            finish();

        }
    }

    @Override
    public void loginSuccess(StuLoginInfo data) {
        cannelDialog();
        EventBus.getDefault().post(new AppointEvent(true));
        if (data != null) {
            showToast("签到成功");
            // The returned login numbers are saved before moving to MainActivity, which replaces
            // this screen.
            SpUtil.setStudentloginNum(data.getStudent_login_num());
            SpUtil.setcoachLoginNum(data.getCoach_login_num());
            readyGoThenKill(MainActivity.class);
        }

    }

    @Override
    public void getSignOutInit(SignOutInit data) {
        cannelDialog();
        // The login numbers from sign-out init are stored and then the camera opens; a null result
        // stops the flow here.
        if (data != null) {
            SpUtil.setStudentloginNum(data.getStudent_login_num());
            SpUtil.setcoachLoginNum(data.getCoach_login_num());
            startLiving();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_appoint_state;
    }

    private void checkPosition() {
        initGaoDeMap(new LocCallback() {
            @Override
            public void locSuccess(AMapLocation aMapLocation) {
                // A fix with zero latitude or longitude is ignored, so no camera or sign-out step
                // starts. locFailed likewise does nothing.
                if (aMapLocation.getLongitude() == 0 || aMapLocation.getLatitude() == 0) {
                    return;
                }
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                initFaceLogin();
            }

            @Override
            public void locFailed() {

            }
        });
    }

    private void initFaceLogin() {
        // Values other than 0 and 1, such as the initial -1, do nothing.
        switch (isExit) {
            case 0:

                startLiving();
                break;
            case 1:
                isExitSign();
                break;

        }
    }
}
