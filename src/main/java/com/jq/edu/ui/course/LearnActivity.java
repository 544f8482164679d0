/*
 * Plays a course's lesson videos, counts the seconds actually watched, and reports them to the
 * presenter for periodic sync and final sign-off. Start data comes from the launching intent in
 * getBundle, optionally merged with a locally saved StudyTime row by compareDB. initPresenter then
 * requests the course list, and showCourseList picks the lesson to resume and passes it to
 * setVideoView, which attaches the playback and progress callbacks. Each new whole second of
 * progress advances the counters, saves a StudyTime row and syncs every 5 minutes, and can open a
 * random-number check whose timeout signs the user off. onPause and onResume are also called by
 * hand so that dialogs freeze both playback and counting.
 */
package com.jq.edu.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jq.edu.R;
import com.jq.edu.adapter.CourseListAdapter;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.CourseListInfo;
import com.jq.edu.data.entity.Response;
import com.jq.edu.data.entity.StudyTime;
import com.jq.edu.data.entity.SynchronizInfo;
import com.jq.edu.data.event.RefreshLTEvent;
import com.jq.edu.data.event.TrackTimeEvent;
import com.jq.edu.db.help.DBHelp;
import com.jq.edu.ui.evaluate.EvaluateActivity;
import com.jq.edu.ui.notify.MyCameraActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.view.video.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <pre>
 *     desc   : 课程学习页面
 * </pre>
 */
public class LearnActivity extends BaseActivity<LearnPresenter, LearnModel> implements LearnContract.View {
    public static final int REQ_CODE = 100;
    @BindView(R.id.detail_player)
    LandLayoutVideo detailPlayer;
    @BindView(R.id.tvCourse)
    TextView tvCourse;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TextView tvValidate, tvCurrentTime, tvDayTime;
    private CourseListAdapter adapter;
    /**
     * isPlay turns true once a video is prepared. isPause stops the progress listener from
     * counting and blocks rotation handling. isClickList marks a sync started by tapping a lesson,
     * so that its reply reloads the list.
     */
    private boolean isPlay, isPause, isClickList;
    /**
     * 默认 播放时间 单位：秒
     */
    private int currentTime;
    /**
     * 学习记录id
     */
    private int LearningRecordId;
    /**
     * Seconds counted since this screen opened; unlike durationTime it is not reset on a lesson
     * switch, so the check schedule in validatetime keeps running across lessons.
     */
    private int countTime;
    /**
     * Seconds counted for the current lesson only; playVideo resets it, and it is the usage value
     * sent by sendValidTime.
     */
    private int durationTime = 0;
    /**
     * 本次总时长
     */
    private int sumDurationTime = 0;
    /**
     * 本次登录的时间总长
     */
    private int sumThisTime;

    /**
     * Launch mode from the SynchronizInfo: 1 resumes from the record in the payload and the local
     * database; 2 reads the record id and subject from extras and takes resume points from each
     * lesson.
     */
    private int num;

    private int subject;
    /**
     * Id of the lesson now playing; it is sent with every sync and sign-off, and it selects the
     * lesson to resume in showCourseList.
     */
    private int lastStudyId;
    /**
     * Resume position in seconds; onPrepared seeks to it, and sign-off sends it.
     */
    private int endTimePoint;
    /**
     * Which pass through the lesson this is; canSpeed reads it, and the progress listener raises
     * it when the last second is reached.
     */
    private int studyCount;
    private int courseTime;

    /**
     * 本次佐证后当天有效学时
     */
    private int lastValidTime;

    /**
     * Inclusive bounds, in seconds, of the random gap between number checks.
     */
    private int validateMinInterval;
    private int validateMaxInterval;
    /**
     * Seconds allowed to answer a number check before startCountdown signs off.
     */
    private int validateValidHours;
    /**
     * 启动验证 时间 秒
     */
    private int validatetime;
    /**
     * 是否设置验证间隔方式，0：是，1：否
     */
    private int betweenValidate;
    /**
     * 签退方式，0：拍照后签退，1：直接签退
     */
    private int phonePhoto;
    /**
     * 今日总时间
     */
    private int todayValidTime;

    /**
     * Number the user must type back, from 1 to 100.
     */
    private int random;
    /**
     * 照片地址
     */
    private String imgPath;
    /**
     * Both dialogs are built in initView, and onResume reads isShowing on them, so they must exist
     * before the first onResume.
     */
    private AlertDialog validateDialog, timeAlertDialog;
    /**
     * Pending check timeout; a correct answer or onDestroy unsubscribes it.
     */
    private Subscription countdownSubscription;
    private int maxProgress;
    private int maxDurationTime;
    private OrientationUtils orientationUtils;
    private GSYVideoOptionBuilder gsyVideoOption;
    /**
     * isFirst makes mode 1 start playback automatically only for the first lesson shown.
     */
    private boolean isUpdataId = true;
    private boolean isFirst = true;
    /**
     * Whole minutes of durationTime, updated only at each full minute; this value is what goes
     * into StudyTime.
     */
    private int min;

    /**
     * 切换视频点击播放获取的点
     */
    private boolean isSwithVideo = false;


    @Override
    protected void initView() {
        mToolbar.setBackgroundColor(Color.BLACK);
        tvTitle.setText("正在学习第一部分");

        // Created before the list and video setup because setVideoView configures it and playVideo
        // reuses it, callbacks included, for later lessons.
        gsyVideoOption = new GSYVideoOptionBuilder();
        getBundle();
        setListView();
        setValidateDialog();
        setSumTimeDialog();

    }

    /**
     * Reads the launch payload into fields. When extras are present they must carry
     * synchronizinfo, or the following getNum call throws on null.
     */
    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SynchronizInfo synchronizInfo = (SynchronizInfo) bundle.getSerializable("synchronizinfo");
            bundle.remove("synchronizinfo");
            num = synchronizInfo.getNum();
            SynchronizInfo.DataBean data = synchronizInfo.getData();
            phonePhoto = data.getPhonePhoto();
            endTimePoint = data.getEndTimePoint();
            todayValidTime = data.getTodayValidTime();
            betweenValidate = data.getBetweenValidate();

            validateMinInterval = data.getValidateMinInterval();
            validateMaxInterval = data.getValidateMaxInterval();
            validateValidHours=data.getValidateValidHours();//启动密码限时的限时
            //计算并生成 需要验证的时间
            //在a到b区间按均匀分布产生随机数公式为： Math.random()*(b-a+1) + a
            validatetime = (int) (Math.random() * (validateMaxInterval - validateMinInterval + 1) + validateMinInterval);
            if (num == 1) {
                LearningRecordId = data.getId();
                subject = data.getSubject();
                studyCount = data.getStudyCount();
                lastStudyId = data.getLastCourseId();
                lastValidTime = data.getValidTime();
                // Runs only in mode 1, after the payload values are set, so that saved local
                // values can replace them.
                compareDB();
            } else if (num == 2) {
                LearningRecordId = bundle.getInt("signinid ");
                subject = bundle.getInt("learn_subject");
            }

        }

    }

    /**
     * 当手机内存，app被强行销毁时，存入数据库的数据拿出来进行比较
     */
    private void compareDB() {
        // Only the first row is read; every writer deletes all rows before inserting, so at most
        // one exists.
        List<StudyTime> studyTimes = DBHelp.queryAll(this);
        if (!studyTimes.isEmpty()) {
            StudyTime studyTime = studyTimes.get(0);
            // Saved values win only when the server reports 0 valid minutes; lastValidTime then
            // takes the saved minute count.
            if (lastValidTime == 0) {
                endTimePoint = studyTime.getCurrentTime();
                studyCount = studyTime.getStudyCount();
                lastStudyId = studyTime.getLastStudyId();
                lastValidTime = studyTime.getDurationTime();
                LogUtils.d(" [endTimePoint] " + endTimePoint + ", [studyCount] " + studyCount
                        + ", [lastStudyId] " + lastStudyId + " [lastValidTime] " + lastValidTime);
            }
        }
    }

    /**
     * Builds the player for one lesson; only startPlay calls it, and later switches go through
     * playVideo.
     */
    private void setVideoView(CourseListInfo.CourseStudyListBean courseStudyListBean) {
        String imgPath = courseStudyListBean.getImgPath();
        String videoPath = courseStudyListBean.getVideoPath();

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        AImageUtil.loadImg(imageView, imgPath);
        resolveNormalVideoUI();
        // Rotation stays disabled until onPrepared, so fullscreen by rotation is possible only
        // once a video is playing.
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
        lastStudyId = courseStudyListBean.getId();
        // Mode 2 resumes each lesson at its own point; mode 1 keeps the point from the record or
        // the local row.
        if (num == 2) {
            endTimePoint = courseStudyListBean.getEndTimePoint();
        }

        courseTime = courseStudyListBean.getCourseTime();

        //外部辅助的旋转，帮助全屏
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl(videoPath)
                .setCacheWithPlay(false)
                .setVideoTitle(courseStudyListBean.getName())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtils.d("***** onPrepared **** " + objects[0]);//title
                        LogUtils.d("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        //开始播放了才能旋转和全屏
                        isPlay = true;

                        if (num == 2) {
                            boolean updataId = isUpdataId;
                        }

                        // A resume point at or past the end restarts the lesson: with courseTime
                        // 600 and endTimePoint 600, play starts from 0.
                        if (endTimePoint>= courseTime) {
                            detailPlayer.seekTo(0);
                            endTimePoint = 0;
                        }

                        //跳转到有效记录点
                        if (endTimePoint > 0) {
                            // Seeks 4 seconds past the saved point, in milliseconds: endTimePoint
                            // 120 gives 124000.
                            detailPlayer.seekTo((endTimePoint + 4) * 1000);
                        }


                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtils.d("***** onEnterFullscreen **** " + objects[0]);//title
                        LogUtils.d("***** onEnterFullscreen **** " + objects[1]);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        LogUtils.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>播放完成，存入数据库，切换课件时候上传>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        // The same one-row store as the periodic save, written at completion so
                        // that the next lesson switch can sync it.
                        DBHelp.deleteAllData(LearnActivity.this);
                        StudyTime studyTime = new StudyTime();
                        studyTime.setCurrentTime(currentTime);
                        studyTime.setStudyCount(studyCount);
                        // min holds the minutes at the last full minute, so up to 59 trailing
                        // seconds are not in this row.
                        studyTime.setDurationTime(min);
                        studyTime.setLastStudyId(lastStudyId);
                        DBHelp.insertData(LearnActivity.this, studyTime);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        LogUtils.d("***** onQuitFullscreen **** " + objects[0]);//title
                        LogUtils.d("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            // Locking the player disables auto-rotation and unlocking re-enables it;
            // onConfigurationChanged below relies on this.
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!lock);
            }
        }).setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            // Skipped while paused, so time with a dialog open is not counted.
            if (!isPause) {
                //播放器进度返回值，通过onProgressChanged回调获取。
                currentTime = currentPosition / 1000;
                // Counts at most one second per callback: a forward jump of several seconds still
                // adds 1. After a backward seek nothing counts until playback passes the old
                // position, unless firstTime is reset.
                if (isRepeat(currentTime)) {
                    // Reaching the final whole second of the video marks another full pass through
                    // the lesson.
                    if (currentTime == duration / 1000) {
                        studyCount += 1;
                    }
                    durationTime += 1;
                    countTime += 1;
                    sumDurationTime += 1;
                    //每5分钟往数据库里存一次，并且同步给后台
                    if (durationTime % 60 == 0) {
                        min = durationTime / 60;
                        //上传的时候，按照当前时间去存
                        if (min % 5 == 0) {
                            LogUtils.d(" [存入数据库,同步学时] ");
                            //只存一个数据
                            DBHelp.deleteAllData(this);
                            StudyTime studyTime = new StudyTime();
                            studyTime.setCurrentTime(currentTime);
                            studyTime.setStudyCount(studyCount);
                            studyTime.setDurationTime(min);
                            studyTime.setLastStudyId(lastStudyId);
                            DBHelp.insertData(this, studyTime);

                            LogUtils.d(" [curr] " + currentTime + ", [count] " + studyCount + ", [min] " + min
                                    + ", [id] " + lastStudyId + ", duration " + durationTime);

                            sendValidTime();
                        }
                    }

                    //通过时间间隔触发验证
                    if (betweenValidate == 0) {
                        LogUtils.d("[countTime]" + countTime + ", validatetime = " + validatetime);
                        // countTime grows by exactly 1 here, so equality is reached. The next
                        // target is countTime plus a new random gap: at 600 with a gap of 750 the
                        // next check is at 1350.
                        if (durationTime!=0&&countTime == validatetime) {
                            //停止视频播放
                            int betweenTime = (int) (Math.random() * (validateMaxInterval - validateMinInterval + 1) + validateMinInterval);
                            validatetime = countTime + betweenTime;
                            LogUtils.d("[validatetime]" + validatetime );
                            // An open check is not reopened; the target has still moved forward.
                            if (!validateDialog.isShowing())
                                showValidateDialog();
                        }
                    }
                }
            }
        }).build(detailPlayer);


        // Rotates the screen first, then opens the library's fullscreen window with the action bar
        // and status bar hidden.
        detailPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();

            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            detailPlayer.startWindowFullscreen(this, true, true);
        });
        canSpeed(courseStudyListBean);
        // Mode 2 does not autoplay here; playback starts from the player or from a list tap.
        if (num == 1 && isFirst) {
            detailPlayer.startPlayLogic();
            isFirst = false;
        }
    }

    private void showValidateDialog() {
        // Math.random is below 1, so the value ranges from 1 to 100.
        random = (int) (Math.random() * (100) + 1);
        tvValidate.setText(getString(R.string.placeholder_learn_tvValidate, random));
        // Pauses playback and sets isPause, so counting stops while the check is open.
        onPause();
        validateDialog.show();
        WindowManager.LayoutParams attributes = validateDialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        validateDialog.getWindow().setAttributes(attributes);
        validateDialog.setCanceledOnTouchOutside(false);
        //限时内未通过验证则签退
        startCountdown();
    }

    private void startCountdown() {
        // Fires once after validateValidHours seconds unless the right number is entered or the
        // screen is destroyed first. It signs off only if the dialog is still open then. imgPath
        // may still be null when no photo was taken.
        countdownSubscription = Observable.timer(validateValidHours, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (validateDialog.isShowing()) {
                        // Total seconds for the session: 30 minutes before plus 1200 counted
                        // seconds gives 30*60+1200 = 3000.
                        sumThisTime = lastValidTime * 60 + sumDurationTime;
                        outLogin(imgPath);
                    }
                });
    }

    /**
     * 设置是否不可以快进进度过多
     */
    private void canSpeed(CourseListInfo.CourseStudyListBean courseStudyListBean) {
        // Mode 2 takes the pass count from the lesson itself.
        if (num == 2) {
            studyCount = courseStudyListBean.getStudyCount();
        }
        // The first pass (studyCount 1) turns both player flags on; later passes turn them off.
        detailPlayer.setIsAdModel(studyCount == 1 ? true : false);
        detailPlayer.setIsFirst(studyCount == 1 ? true : false);
    }

    private void setListView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CourseListAdapter(this);
        recyclerView.setAdapter(adapter);

        // Tapping a lesson syncs the current lesson first, and only then switches, because
        // playVideo resets durationTime and lastStudyId, which the sync must still carry.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                isSwithVideo = true;
                //点击切换课件的时候 如果播放时长已经不少于5秒，主动同步学时
                if (durationTime >= 5) {
                    // Marks the sync so that getNextCourse reloads the list; with under 5 seconds
                    // counted, no sync and no reload happen.
                    isClickList = true;
                    sendValidTime();
                }
                //视频播放状态
                LearnActivity.this.adapter.setPlayStatus(position);
                CourseListInfo.CourseStudyListBean courseStudyListBean = LearnActivity.this.adapter.getData().get(position);
                playVideo(courseStudyListBean);
            }
        });

    }


    /**
     * Releases the current video and restarts per-lesson counting before loading the new one.
     */
    private void playVideo(CourseListInfo.CourseStudyListBean courseStudyListBean) {
        detailPlayer.release();
        durationTime = 0;
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        AImageUtil.loadImg(imageView, courseStudyListBean.getImgPath());
        // Only when a different lesson is tapped: currentTime is set to the new lesson's saved
        // point because progress callbacks have not yet arrived while it loads.
        if (lastStudyId != courseStudyListBean.getId()) {
            if (isSwithVideo) {
                isSwithVideo = false;

                //  这里是因为用户点击切换后，由于视频还在网络加载，currentTime没有更新
                currentTime=courseStudyListBean.getEndTimePoint();
            }
        }
        lastStudyId = courseStudyListBean.getId();
        endTimePoint = courseStudyListBean.getEndTimePoint();
        courseTime = courseStudyListBean.getCourseTime();
        studyCount = courseStudyListBean.getStudyCount();
        LogUtils.d(" [endTimePoint] " + endTimePoint + ", [studyCount] " + studyCount);

        // Only thumbnail, URL and title are replaced; the callbacks and flags set in setVideoView
        // stay on the shared builder.
        gsyVideoOption.setThumbImageView(imageView)
                .setUrl(courseStudyListBean.getVideoPath())
                .setCacheWithPlay(false)
                .setVideoTitle(courseStudyListBean.getName())
                .build(detailPlayer);

        // After a second, firstTime drops to 0 so that isRepeat accepts the new video's positions,
        // and the pass flags are applied for this lesson.
        detailPlayer.postDelayed(() -> {
            firstTime=0;
            canSpeed(courseStudyListBean);
        }, 1000);
    }

    /**
     * Reply to sendValidTime. On failure only a toast is shown, and the local row stays for a
     * later sync.
     */
    @Override
    public void getNextCourse(Response response) {
        if (response.getCode() != 200) {
            showToast(response.getMsg());
        } else {
            //后台同步更新后，如果成功，清除数据库
            DBHelp.deleteAllData(this);
            if (isClickList) {
                showDialog("");
                // true tells showCourseList to refresh the list data only, without restarting
                // playback.
                presenter.getCourseList(subject, true);
                isClickList = false;
            }
        }
    }

    @OnClick({R.id.tvExit, R.id.tvOnline})
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.tvExit:
                showTimeDialog();
                break;
            case R.id.tvOnline:
                goToQQ();
                break;
            default:
                break;
        }
    }

    private void showTimeDialog() {
        onPause();
        //单位是秒
        int sumThisLearningTime = lastValidTime * 60 + sumDurationTime;
        sumThisTime = sumThisLearningTime;
        int h = sumThisLearningTime / 3600;
        // For 5430 seconds: h = 1 and min = (5430-3600)/60 = 30.
        int min = (sumThisLearningTime - (sumThisLearningTime / 3600) * 3600) / 60;

        String currentTime = "您本次学习:\r\r" + h + "学时" + min + "分钟";
        //单位是秒
        int allTime = todayValidTime * 60 + sumThisLearningTime;
        String allTimeStr = "今日累计：" + allTime / 3600 + "学时" + (allTime - (allTime / 3600) * 3600) / (60) + "分钟";
        tvCurrentTime.setText(currentTime);
        tvDayTime.setText(allTimeStr);
        timeAlertDialog.show();

        WindowManager.LayoutParams attributes = timeAlertDialog.getWindow().getAttributes();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Three quarters of the screen width; the division comes first, so 1080 gives 1080/4*3 =
        // 810.
        attributes.width = displayMetrics.widthPixels / 4 * 3;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        timeAlertDialog.getWindow().setAttributes(attributes);
        LogUtils.d(" [本次培训总学时] " + sumThisTime + ", [sumDurationTime]" + sumDurationTime
                + ", [lastValidTime]" + lastValidTime + ", [hour]" + h + ", [min]" + min + ", [todayValidTime]" + todayValidTime);
    }

    private void setValidateDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_alert_validate_dialog, null);
        tvValidate = inflate.findViewById(R.id.tvValidate);
        EditText etNum = inflate.findViewById(R.id.etNum);
        Button btnOk = inflate.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(view -> {
            String num = etNum.getText().toString();
            // Exact text match: "07" fails for 7, and empty input fails too.
            if (String.valueOf(random).equals(num)) {
                validateDialog.dismiss();
                if (countdownSubscription != null) {
                    countdownSubscription.unsubscribe();
                }
                etNum.getText().clear();
                // Called after dismiss, so isShowing is false and playback and counting resume.
                onResume();
            } else {
                showToast("数字不正确");
            }
        });

        validateDialog = new AlertDialog.Builder(this, R.style.MessageDialogTheme)
                .setView(inflate)
                .create();
        // Not cancelable, so the only ways out are the right number or the timeout.
        validateDialog.setCancelable(false);
    }

    private void setSumTimeDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_alert_time_dialog, null);
        tvCurrentTime = inflate.findViewById(R.id.tvCurrentTime);
        tvDayTime = inflate.findViewById(R.id.tvDayTime);

        TextView tvExit = inflate.findViewById(R.id.tvExit);
        TextView tvCancel = inflate.findViewById(R.id.tvCancel);

        tvExit.setOnClickListener(view -> {
            timeAlertDialog.dismiss();
            // 0 takes a photo before signing off, and 1 signs off directly; any other value just
            // closes the dialog and leaves playback paused.
            if (phonePhoto == 0) {
                startLiving();
            } else if (phonePhoto == 1) {
                //直接签退
                outLogin(imgPath);
            }
        });
        tvCancel.setOnClickListener(view -> {
            timeAlertDialog.dismiss();
            onResume();
        });

        timeAlertDialog = new AlertDialog.Builder(this, R.style.MessageDialogTheme)
                .setView(inflate)
                .create();
        timeAlertDialog.setCancelable(false);
    }

    private void startLiving() {
        Intent intent = new Intent(this, MyCameraActivity.class);
        // The request code must match the 101 checked in onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            imgPath = data.getStringExtra("result");
            // A null result from compression leaves the user on this screen to exit and try again.
            imgPath = BitmapUtils.compressImages(imgPath);
            if (imgPath != null) {
                outLogin(imgPath);
            } else {
                showToast("请重试");
            }
        }
    }

    /**
     * 登出
     */
    private boolean isOutLogin;

    private void outLogin(String imgPath) {
        showDialog("");
        isOutLogin = true;
        // sumThisTime was set by showTimeDialog, or by the validation timeout just before this
        // call.
        presenter.signOff(lastStudyId, endTimePoint, currentTime, studyCount, LearningRecordId, sumThisTime
                , imgPath, phonePhoto);
    }

    @Override
    public void signOut(Response response) {
        // The flag is cleared on both outcomes; after a failure playback stays paused until the
        // next onResume.
        cannelDialog();
        isOutLogin = false;
        if (response.getCode() == 200) {
            showToast(R.string.toast_signoff_success);
            //签退成功，清除数据库
            DBHelp.deleteAllData(this);
            Bundle bundle = new Bundle();
            bundle.putInt("recordId", LearningRecordId);
            // Hands the record id to the evaluation screen and closes this one; the event tells
            // other screens to refresh.
            readyGoThenKill(EvaluateActivity.class, bundle);
            EventBus.getDefault().post(new RefreshLTEvent(true));
        } else {
            showToast(response.getMsg());
        }
    }

    @Override
    public void updataSuccess() {
        LogUtils.d("updataSuccess");
        isUpdataId = false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 注册消息接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrackTimeEvent event) {
        // Moves the isRepeat baseline to the reported position in seconds, so only later positions
        // count; 0 is ignored.
        if (event != null && event.getTrackTime() != 0) {
            firstTime = event.getTrackTime();
        }
    }

    @Override
    protected void initPresenter() {
        presenter.setVM(this, mModel);
        // false marks the first load, so showCourseList picks the lesson to resume; subject is set
        // by getBundle.
        presenter.getCourseList(subject, false);
    }

    @Override
    public void showMessage(String message) {
        cannelDialog();
        showToast(message);
        // Clears the tap flag so that the next list load is handled as a normal one.
        isClickList = false;
    }

    @Override
    public int getColor() {
        return R.color.primary_text;
    }

    @Override
    public void showCourseList(CourseListInfo data, boolean isClickList) {
        cannelDialog();
        if (data != null) {
            List<CourseListInfo.CourseStudyListBean> list = data.getCourseStudyList();
            // The parameter, not the field, decides: a reload after a tap only replaces the list
            // data.
            if (isClickList) {
                adapter.setNewData(list);
            } else {
                if (num == 2) {
                    lastStudyId = data.getLastStudyId();
                }
                // An empty list shows nothing and starts no video.
                if (list.isEmpty()) {
                    return;
                }
                adapter.setNewData(list);
                if (!this.isClickList) {
                    // With no lesson on record, the first lesson is used; when the recorded id is
                    // not in the list, the loop falls through and the first lesson plays.
                    if (lastStudyId == 0) {
                        lastStudyId = list.get(0).getId();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        int id = list.get(i).getId();
                        if (lastStudyId == id) {
                            startPlay(list, i);
                            return;
                        }
                    }
                    startPlay(list, 0);
                }
                this.isClickList = false;
            }
        }
    }

    /**
     * 开始播放---按入库的id顺序来播放
     */
    private void startPlay(List<CourseListInfo.CourseStudyListBean> list, int position) {
        setVideoView(list.get(position));
        adapter.setPlayStatus(position);
        recyclerView.scrollToPosition(position);
    }


    /**
     * durationTime covers only the current lesson, so after a switch it starts over from 0.
     */
    private void sendValidTime() {
        //课件id，播放时间，使用时间(s)，第几次学习，记录id
        presenter.getUpdataCourse(lastStudyId, currentTime, durationTime, studyCount, LearningRecordId);
    }


    /**
     * 上次记录的播放进度(秒)
     */
    private long firstTime = 0;

    /**
     * 视频进度两次相同则过滤
     *
     * @param threeTime 当前时间
     * @return true：不重复；false：重复
     */
    public boolean isRepeat(long threeTime) {
        // With firstTime 10, a value of 10 returns false; 11 returns true and stores 11; 15 then
        // returns true and stores 15.
        if (threeTime - firstTime >= 1) {
            firstTime = threeTime;//当前进度变成上次记录的进度
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen; only when no fullscreen window was closed does it open the
        // totals dialog instead of closing the screen.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        showTimeDialog();
    }

    @Override
    protected void onPause() {
        // getCurPlay pauses the fullscreen copy when it is showing, not the hidden inline player.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Playback resumes only when no dialog is open and no sign-off is pending; the same test
        // then decides whether counting resumes after super.onResume.
        if (!(validateDialog.isShowing() || timeAlertDialog.isShowing()) && !isOutLogin) {
            getCurPlay().onVideoResume(false);
        }
        super.onResume();
        if (!(validateDialog.isShowing() || timeAlertDialog.isShowing()) && !isOutLogin) {
            isPause = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout so that it cannot sign off after the screen is gone.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        if (isPlay && detailPlayer != null) {
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation turns into fullscreen only while a video plays unpaused.
        if (isPlay && !isPause) {
            //如果旋转了就全屏
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void setHomeEnable(boolean isBack) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    private void resolveNormalVideoUI() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * While fullscreen is active, the library plays in a separate window player, so calls must go
     * to it.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_learning;
    }

}
