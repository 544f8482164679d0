/*
 * Capture screen with a 10-second limit. initView wires the shutter button to
 * CameraView.takePicture, throttled by ActivityUtils.isQuickCall, and the cancel button to finish.
 * It then starts the countdown and loads the student's avatar. onCapture returns the saved path to
 * the caller under "result" with RESULT_OK and closes the screen, or shows a toast if the capture
 * failed. The Handler counts handlerNum down by one each second, updating the message, and
 * finishes the activity at zero. onDestroy removes any pending tick.
 */
package com.jq.edu.ui.notify;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.view.customview.CameraView;
import com.jq.edu.view.customview.OnCaptureData;

public class MyCameraActivity extends BaseActivity implements OnCaptureData {
    @BindView(R.id.buttonView)
    Button buttonView;

    @BindView(R.id.cancel)
    Button cancel;

    @BindView(R.id.cameraViews)
    CameraView cameraView;
    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.numberText)
    TextView numberText;
    @BindView(R.id.mText)
    TextView mText;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    private int mtype;
    private int id;
    private String stunum;
    private String coachNum;
    /**
     * Seconds left. The handler decrements it before each display, so the first text shows 9.
     */
    private int handlerNum = 10;

    @Override
    public void onCapture(boolean isTaken, String path) {
        Log.e("tagtagtag,", isTaken + path);
        // On a failed capture only a toast is shown. The screen stays open and the countdown keeps
        // running.
        if (isTaken) {
            Intent intent = new Intent();
            intent.putExtra("result", path);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showToast(getString(R.string.photoexception));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getIntent().getExtras();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_camera;
    }

    @Override
    protected void initPresenter() {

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
    protected void initView() {
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap too soon after the previous one shows a toast and takes no picture.
                if (ActivityUtils.isQuickCall()) {
                    showToast(R.string.notify_quick);
                    return;
                }
                cameraView.takePicture(MyCameraActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first tick runs at once; the next ones are queued by countDownHander.
        mHandlers.sendEmptyMessage(1);
        getUserInfo();
    }

    private void getUserInfo() {

        Api.getInstance().mJXService
                .getStudentInfo()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(studentInfo -> {
                    if (studentInfo != null) {
                        // Backslashes in the stored path are replaced with "/" once the path is
                        // appended to the base URL.
                        AImageUtil.loadCircleImg(ivAvatar, (Api.BASE_URL + studentInfo.getPath()).replace("\\","/"));
                    }
                }, throwable -> showToast(MessageFactory.getMessage(throwable)));
    }

    // Counts down once per second and closes the screen when time runs out
    private Handler mHandlers = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Trace: ticks at 0 to 9 seconds lower handlerNum from 10 to 0 and show 9 down to 0.
            // The tick at 10 seconds finds 0 and finishes the activity.
            if (msg.what == 1) {
                if (handlerNum > 0) {
                    handlerNum--;

                    // The first number is the fixed 10, not handlerNum.
                    mText.setText("请在" + 10 + "秒内验证，将在" + handlerNum + "秒后退出");
                    countDownHander();
                } else {
                    finish();
                    // Clearing the queue stops any further tick after finishing.
                    stopCountDownHander();
                }
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued ticks so handleMessage no longer touches the views after destruction.
        stopCountDownHander();
    }

    void countDownHander() {
        mHandlers.sendEmptyMessageDelayed(1, 1000);
    }

    void stopCountDownHander() {
        // A null token removes every pending callback and message on this handler.
        mHandlers.removeCallbacksAndMessages(null);
    }

    @Override
    public int getColor() {
        return 0;
    }
}
