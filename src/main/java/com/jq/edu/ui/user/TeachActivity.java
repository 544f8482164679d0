/*
 * Runs a training-session sign-out screen. It shows the session details, has the student scan a
 * device QR code, takes a face photo and uploads it to end the session. A countdown opens a
 * mid-session verification dialog, and the photo taken from that dialog goes to a separate upload.
 * mState records which flow opened the camera: onClick sets 0 before scanning, the dialog button
 * sets 1, and onActivityResult sends the compressed photo to learnCourse or signOut to match.
 * Session details come from the launch extras, and the profile comes from a network call.
 */
package com.jq.edu.ui.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.client.android.model.MNScanConfig;
import com.google.zxing.client.android.other.MNCustomViewBindCallback;
import com.google.zxing.client.android.other.MNScanCallback;
import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Data;
import com.jq.edu.ui.appoint.CalenderHelper;
import com.jq.edu.ui.notify.MyCameraActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.PermissionUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.ToastUtils;

import java.io.File;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TeachActivity extends BaseActivity {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.user)
    TextView user;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.signsubject)
    TextView signsubject;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.signtime)
    TextView signtime;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.prompt)
    TextView prompt;


    /**
     * Countdown to the mid-session check. Only Timecalculate creates it, and onDestroy cancels it.
     */
    CountDownTimer timer;
    /**
     * devnum and prescription are filled from the scanned QR text in handlerResult and sent by
     * learnCourse. prescription stays a string until then, so a malformed value is caught only at
     * upload.
     */
    private String devnum;
    private String prescription;
    private String imgPath;
    private static final int REQ_CODE = 100;

    /**
     * Built once in setValidateDialog and reused. Back and outside touches cannot dismiss it; only
     * its OK button or a successful signOut upload closes it.
     */
    private AlertDialog validateDialog;//验证弹窗
    /**
     * Picks the timer mode in Timecalculate. True counts a full 15 minutes from now; false
     * measures from the recorded start time. initData sets it according to which extra is present.
     */
    private boolean show = true;
    private int mState = 0;//0.学时刷脸 1.定时验证
    /**
     * Copied from the session record's flag. When true, a restored session schedules no
     * mid-session check.
     */
    private boolean snap = true;
    /**
     * Session record restored from the "synchronizinfo" extra. Timecalculate reads its start time
     * later.
     */
    private Data studentBean;
    /**
     * Holds the audit status from the session record as text, or "1" from the "sing" extra.
     */
    public String clock;
    @Override
    protected void initView() {
        // The dialog must exist before initData, because Timecalculate can call showValidateDialog
        // straight away. getUserInfo runs last and fills its views when the response arrives.
        setValidateDialog();
        initData();
        getUserInfo();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Restored session: the labels come from the record, and show becomes false so the timer
        // measures from the recorded start.
        if (bundle != null && bundle.containsKey("synchronizinfo")) {
            studentBean = (Data) bundle.getSerializable("synchronizinfo");
            if (studentBean != null) {
                number.setText(studentBean.getSimunum());
                user.setText(studentBean.getStuname());
                // Subject code "2" shows subject two training; any other code shows subject three.
                if (studentBean.getSubjcode().equals("2")) {
                    signsubject.setText("科目二培训中");
                } else {
                    signsubject.setText("科目三培训中");
                }

                if (studentBean.getStarttime() != null) {
                    signtime.setText("签到时间：" + CalenderHelper.conversionTime(studentBean.getStarttime()));
                    // The start time is epoch milliseconds held as text. The check window opens
                    // 900000 ms (15 minutes) after it and closes 300000 ms (5 minutes) later. For
                    // a start of 1000000, the window runs from 1900000 to 2200000.
                    long time = Long.parseLong(studentBean.getStarttime()) + Long.parseLong("900000");
                    prompt.setText("中途验证时间段" + CalenderHelper.conversionTime("" + time) + "-" + CalenderHelper.conversionTime("" + (time + Long.parseLong("300000"))));

                }
                // snap is read here, before Timecalculate, which depends on it.
                snap = studentBean.isFlag();
                Log.e("snapsnapsnapsnap", "" + snap);

                if (studentBean.getAuditStatus() == 1 || studentBean.getAuditStatus() == 3) {
                    sign.setText("签退");
                } else {
                    sign.setText("签退");
                }
                clock = studentBean.getAuditStatus() + "";

            }

            show = false;
        }


        // Fresh sign-in: the sign time is now, and the device number comes from the extra. If both
        // extras are present this block runs second, so its labels and show = true win.
        if (bundle != null && bundle.containsKey("sing")) {
            String sing = bundle.getString("sing");
            String subject = bundle.getString("subject");
            // This local devnum shadows the field, so the field keeps its value until
            // handlerResult sets it.
            String devnum = bundle.getString("devnum");
            if (subject.equals("2")) {
                signsubject.setText("科目二培训中");
            } else {
                signsubject.setText("科目三培训中");
            }
            long date = System.currentTimeMillis();
            signtime.setText(CalenderHelper.conversionTime(date + ""));
            number.setText(devnum);
            if (sing.equals("1")) {
                sign.setText("签退");
                clock = sing;
            }
            show = true;
        }

        // When neither extra is present, show keeps its initial true and a full 15-minute
        // countdown starts.
        Timecalculate(show);
    }

    private void setValidateDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_alert_validation_dialog, null);
        Button btnOk = dialogView.findViewById(R.id.btnOk);
        // The OK button sets mState to 1 before the camera opens, so onActivityResult sends the
        // photo to signOut rather than learnCourse.
        btnOk.setOnClickListener(view -> {
                    mState = 1;
                    if (validateDialog.isShowing()) validateDialog.dismiss();//关闭弹窗
                    // Camera and phone-state permissions are requested together. hasPermission and
                    // onGranted both open the camera, while onDenied only shows a toast.
                    checkPermissions(new PermissionUtils.PermissionCallBack() {
                                         @Override
                                         public void hasPermission() {
                                             startLiving();
                                         }

                                         @Override
                                         public void onGranted() {
                                             startLiving();
                                         }

                                         @Override
                                         public void onDenied() {
                                             showToast(R.string.permission_camera_study);
                                         }
                                     }, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE
                    );
                }
        );
        // The click listener above reads validateDialog only when clicked, which is after this
        // assignment has run.
        validateDialog = new AlertDialog.Builder(this, R.style.MessageDialogTheme).setView(dialogView).create();
        validateDialog.setCancelable(false);
    }

    private void showValidateDialog() {
        // show must come first, because the window attributes are then resized. The dialog takes
        // three quarters of the screen width, computed in integer steps as width / 4 * 3: 1080
        // gives 270 * 3 = 810, and 1081 also gives 810.
        validateDialog.show();
        WindowManager.LayoutParams lp = validateDialog.getWindow().getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        lp.width = outMetrics.widthPixels / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        validateDialog.getWindow().setAttributes(lp);
        validateDialog.setCanceledOnTouchOutside(false);
    }

    private void Timecalculate(boolean show) {
        // Fresh session: the prompt shows a window from now + 15 minutes to now + 20 minutes. The
        // timer runs for 900000 ms and ticks once a second.
        if (show) {
            long date = System.currentTimeMillis();
            long time = date + Long.parseLong("900000");
            prompt.setText("中途验证时间段" + CalenderHelper.conversionTime("" + time) + "-" + CalenderHelper.conversionTime((time + Long.parseLong("300000")) + ""));

            timer = new CountDownTimer(900000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long second = millisUntilFinished / 1000;
                    Log.e("倒计时", second + "秒");
                    // The dialog is requested only on a tick whose whole-second remainder is below
                    // 1. The isShowing check keeps it from being shown twice.
                    if (second < 1) {//倒计时结束则显示弹窗
                        if (!validateDialog.isShowing()) showValidateDialog();
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            timer.start();
        } else {
            // Restored session: nothing is scheduled when snap is true, when the start time is
            // missing, or when more than 1200000 ms (20 minutes) have passed since the start.
            if (!snap) {
                if (studentBean.getStarttime() != null) {
                    long star = Long.parseLong(studentBean.getStarttime());
                    Date startTime = new Date(star);
                    Date currentTime = new Date(System.currentTimeMillis());
                    long difference = currentTime.getTime() - startTime.getTime();
                    Log.e("yyyy", "" + difference);
                    // With 15 to 20 minutes elapsed, the dialog opens at once; with less than 15
                    // minutes, a timer covers the rest. For example, a start 600000 ms ago gives a
                    // 300000 ms timer.
                    if (difference <= Long.parseLong("1200000")) {
                        if (difference >= Long.parseLong("900000")) {
                            if (!validateDialog.isShowing()) showValidateDialog();
                        } else {

                            long timel = Long.parseLong("900000") - difference;
                            timer = new CountDownTimer(timel, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    long second = millisUntilFinished / 1000;
                                    // In this timer, the dialog is requested once fewer than 3
                                    // whole seconds remain.
                                    if (second < 3) {//倒计时结束则显示弹窗
                                        if (!validateDialog.isShowing()) showValidateDialog();
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            timer.start();
                        }

                    }

                }


            }

        }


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

    @OnClick({R.id.sign})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign:
                // mState 0 marks the sign-out flow, so the photo taken after the scan goes to
                // learnCourse.
                mState = 0;
                // Scanning starts only when the permissions are already held or are granted now. A
                // denial shows a toast and changes nothing else.
                checkPermissions(new PermissionUtils.PermissionCallBack() {
                                     @Override
                                     public void hasPermission() {
                                         scanCode();
                                     }

                                     @Override
                                     public void onGranted() {
                                         scanCode();
                                     }

                                     @Override
                                     public void onDenied() {
                                         showToast(R.string.permission_camera_study);
                                     }
                                 }, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE
                );


                break;
            default:
                break;
        }
    }


    public void scanCode() {
        // Builds the scanner options. The custom overlay layout provides the back, flashlight and
        // album buttons, which are wired by hand in onBindView.
        MNScanConfig config = new MNScanConfig.Builder()
                .isShowVibrate(true)//是否震动
                .isShowBeep(true)//是否播放音效
                .isShowPhotoAlbum(true)//是否显示相册
                .isShowLightController(true)//是否显示控制闪光灯
                .setActivityOpenAnime(R.anim.activity_anmie_in)//扫码界面打开动画
                .setActivityExitAnime(R.anim.activity_anmie_out)//扫码界面退出动画
                .setScanColor("#22CE6B")//扫描的颜色
                .setSupportZoom(true)//是否支持变焦
                .isShowZoomController(false)//是否显示变焦控制器
                .setZoomControllerLocation(MNScanConfig.ZoomControllerLocation.Bottom)//变焦控制器的位置
                .setLaserStyle(MNScanConfig.LaserStyle.Grid)//激光样式(线型、网格)
                .setBgColor("#22FF0000")//扫描界面的背景色
                .setGridScanLineColumn(30)//网络扫描样式的扫码线列数
                .setGridScanLineHeight(0)//线性或网络扫描样式下扫码线上下滑动距离
                .setScanFrameHeightOffsets(0)//扫码框中心点的上下偏移量
                .setFullScreenScan(true)//是否全屏识别
                .isShowResultPoint(true)//是否显示二维码识别反馈点
                .setResultPointConfigs(36,12,3, "#FFFFFFFF", "#CC22CE6B")//二维码反馈点的配置
                .setStatusBarConfigs("#00000000",false)//扫码界面状态栏配置，是否覆盖状态栏
                .setSupportMultiQRCode(true)//是否支持多码识别
                .setCustomShadeViewLayoutID(R.layout.layout_custom_view, new MNCustomViewBindCallback() {

                    @Override
                    public void onBindView(View mContentView) {
                        if (mContentView == null) return;

                        ImageView iv_back = (ImageView) mContentView.findViewById(R.id.iv_back);
                        ImageView  btn_photo = (ImageView)mContentView.findViewById(R.id.iv_photo);
                        LinearLayout btn_scan_light = (LinearLayout) mContentView.findViewById(R.id.btn_scan_light);
                        TextView tv_scan_light = (TextView) mContentView.findViewById(R.id.tv_scan_light);
                        ImageView iv_scan_light = (ImageView) mContentView.findViewById(R.id.iv_scan_light);

                        //back按钮点击
                        iv_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MNScanManager.closeScanPage();
                            }
                        });

                        //闪光灯点击
                        btn_scan_light.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flashlight button asks the scanner for the current light
                                // state, flips it, and sets the icon and label to offer the
                                // opposite action next.
                                if (MNScanManager.isLightOn()){
                                    MNScanManager.closeScanLight();
                                    iv_scan_light.setImageResource(R.mipmap.icon_custom_light_close);
                                    tv_scan_light.setText("开启手电筒");
                                } else {
                                    MNScanManager.openScanLight();
                                    iv_scan_light.setImageResource(R.mipmap.icon_custom_light_open);
                                    tv_scan_light.setText("关闭手电筒");
                                }
                            }
                        });

                        //相册点击
                        btn_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MNScanManager.openAlbumPage();
                            }
                        });
                    }
                })
                .builder();

        // The scan result arrives in this callback rather than in the activity's onActivityResult,
        // and is handed to handlerResult.
        MNScanManager.startScan(this, config, new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                handlerResult(resultCode, data);
            }
        });
    }


    private void handlerResult(int resultCode, Intent data) {
        // A null Intent is ignored whatever the code. Code 0 is success, 1 is a failure with error
        // text and 2 is a cancel; other codes do nothing.
        if (data == null) return;
        switch (resultCode) {
            case 0://扫码成功
                String devnumandprescription =  data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
               // The scanned text is either "devnum,prescription" or a bare device number. "D1,5"
               // gives devnum "D1" and prescription "5", while "D1" alone gives prescription "0".
               // The -1 limit keeps a trailing empty part, so "D1," gives "", which learnCourse
               // later rejects. Parts after the second are ignored.
               if (devnumandprescription.contains(",")){
                   String [] devnumandprescriptions =  devnumandprescription.split(",", -1);
                   devnum = devnumandprescriptions[0];
                   prescription = devnumandprescriptions[1];
                   startActivityForResult(new Intent(TeachActivity.this, MyCameraActivity.class), REQUEST_CODE_CAMERA);
               }else {
                   devnum = devnumandprescription;
                   prescription = "0";
                   startActivityForResult(new Intent(TeachActivity.this, MyCameraActivity.class), REQUEST_CODE_CAMERA);
               }
                break;
            case 1://扫码失败
                String failResult = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                showToast(failResult);
                break;
            case 2://取消扫码
                showToast("取消扫码");
                break;
        }
    }

    /**
     * Request code used for every camera launch; onActivityResult acts only on this code.
     */
    public static final int REQUEST_CODE_CAMERA = 101;

    /**
     * Opens the camera for the mid-session check. The scan flow opens the camera from
     * handlerResult instead.
     */
    final void startLiving() {
        startActivityForResult(new Intent(TeachActivity.this, MyCameraActivity.class), REQUEST_CODE_CAMERA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // A camera result that is not RESULT_OK, or that has no data, is dropped without a
                // message.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        imgPath = data.getStringExtra("result");
                        // The compressed path is the one uploaded. A null result is reported as a
                        // failed liveness check.
                        imgPath = BitmapUtils.compressImages(imgPath);
                        if(imgPath!=null){
                            // mState picks the endpoint: 0 is the sign-out upload with the scanned
                            // code, and 1 is the mid-session verification upload.
                            switch (mState) {
                                case 0:
                                    learnCourse(imgPath);
                                    break;
                                case 1:
                                    signOut(imgPath);
                                    break;
                            }
                        }else {
                            showToast("活体检测失败");
                        }
                    }

                }
                break;
        }


    }


    /**
     * Sends the face photo, the scanned device number and the prescription to the sign-out
     * endpoint.
     */
    private void learnCourse(String url) {
        File file = new File(url);
        // The photo is sent as multipart field "file" with type image/jpg and the file's own name.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        long prescriptionValue;
        // prescription is parsed before the progress dialog shows. An invalid code such as "" or
        // "abc" ends here with a toast and no request.
        try {
            prescriptionValue = Long.parseLong(prescription);
        } catch (NumberFormatException e) {
            showToast("二维码无效");
            return;
        }
        showloginDialog(R.string.dialog_upload);
        // Both callbacks close the progress dialog first. On success, the simulation course page
        // opens with course set to 0 and this activity finishes; on error, the mapped message is
        // shown.
        Api.getInstance().moviedianjinService.singout(part, devnum, prescriptionValue).compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer()).subscribe(response -> {
            cannelDialog();
            ToastUtils.showToast("签退成功");
            Bundle bundle1 = new Bundle();
            bundle1.putInt("course", 0);
            ARouter.getInstance().build("/ui/course/simulation").with(bundle1)
                    .withTransition(R.anim.activity_in, R.anim.activity_out).navigation();
            finish();
        }, e -> {
            cannelDialog();
            showToast(MessageFactory.getMessage(e));
        });
    }

    /**
     * Uploads only the verification photo to continueVerify, with no device data. Success closes
     * the verification dialog if it is still showing, and the activity stays open.
     */
    private void signOut(String url) {
        File file = new File(url);
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        showloginDialog(R.string.dialog_upload);
        Api.getInstance().moviedianjinService.continueVerify(part).compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer()).subscribe(response -> {
            cannelDialog();
            ToastUtils.showToast("抓拍成功");
            if (validateDialog.isShowing()) validateDialog.dismiss();//关闭弹窗
            LogUtils.i(" [response] " + response);
        }, e -> {
            cannelDialog();
            showToast(MessageFactory.getMessage(e));
        });
    }

    private void getUserInfo() {
        // Fills the profile views when the response arrives. The name set here replaces the one
        // initData took from the extras, because this runs after it. Errors only show a toast.
        Api.getInstance().mJXService.getStudentInfo().compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer()).subscribe(info -> {
            if (info != null) {
                type.setText(info.getTraintype());
                user.setText(info.getName());
                address.setText(info.getAreaName());
                // Backslashes in the path become "/"; for example "img\a.png" becomes
                // "img/a.png".
                AImageUtil.loadCircleImg(ivAvatar, (Api.BASE_URL + info.getPath()).replace("\\", "/"));
            }
        }, e -> showToast(MessageFactory.getMessage(e)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending countdown so no later tick tries to open the dialog after
        // destruction. timer is null when no countdown was scheduled.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public int getColor() {
        return 0;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_teach;
    }
}
