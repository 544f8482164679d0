/*
 * Plays an ordered list of course videos in the embedded player and records study time for a
 * sign-in record. initView reads the record from the launch bundle and starts a background polling
 * loop. The first onResume loads the list, resumes the last-studied course and fetches play
 * credentials. Player play/complete events split watched seconds into valid and invalid totals and
 * upload them through postPublishStudy. The polling loop triggers random face checks, the daily
 * hour limit and a cross-day exit, while back or exit opens a summary dialog that leads to
 * sign-off with or without a photo.
 */
package com.jq.edu.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jq.edu.R;
import com.jq.edu.adapter.PublishListAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.SynchronizInfo;
import com.jq.edu.data.event.RefreshLTEvent;
import com.jq.edu.data.model.PublishCourse;
import com.jq.edu.data.model.PublishPlayToken;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.ui.notify.MyCameraActivity;
import com.jq.edu.utils.ADateUtil;
import com.jq.edu.utils.APPUtils;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.utils.ThreadPool;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LearnPublishActivity extends BaseActivity {

    @BindView(R.id.llbottom)
    LinearLayout mBottomLL;

    @BindView(R.id.detail_player)
    SuperPlayerView mSPView;

    @BindView(R.id.rv_recycleView)
    RecyclerView mRV;

    @BindView(R.id.tvExit)
    TextView mExitTV;

    @BindView(R.id.tvOnline)
    TextView mQQTV;

    /**
     * Shared request parameter map: each get...TreeMap builder clears and refills it, so only the
     * most recent builder's values survive; postPublishStudy saves this same instance to SpUtil
     * after a non-200 reply.
     */
    private TreeMap<String, Object> treeMap;
    /**
     * Minutes from the server record; showTimeDialog multiplies them by 60 to add them to
     * second-based totals.
     */
    private int lastValidTime, lastInvalidTime;
    /**
     * todayValidTime is in minutes (×60 in the polling loop); the validate intervals bound
     * getValidateTime, and betweenValidate == 0 enables random face checks.
     */
    private int todayValidTime, betweenValidate, validateMinInterval, validateMaxInterval, validateValidHours;
    /**
     * currentTime is the last playback position in whole seconds; endTimePoint is the resume
     * position of the current course.
     */
    private int isUpPhoto, subject, mLearningRecordId,currentTime,courseTime,endTimePoint;
    /**
     * count counts 5-second polling ticks; mLimitTime is in hours after getBundle divides the
     * server minute value by 60; mLastPos is the adapter index of the playing course.
     */
    private int count, mState, mLastPos = 0, validatetime, hasHistory, mLimitTime = 240;
    //isUpPhoto 0 - 不上传  1 - 上传
    //mState 0-不验证  1-验证
    private float mRandomTime = 0,mAddTime = 0,sumDurationTime,sumThisTime,sumInvalidTime,mCurrPlayTime;
    /**
     * Seconds watched but not yet uploaded; postPublishStudy keeps only their sub-minute remainder
     * after a successful upload.
     */
    private float mValidTime, mInvalidTime;
    /**
     * Lets onResume load the course list only once.
     */
    private boolean isNeedFresh = true;
    private boolean isNeedSeek = false;
    /**
     * mIsNormalEnding false makes the next completed segment count as invalid; mIsCurrFinish is
     * true once playback is within 3 seconds of the course end.
     */
    private boolean mIsNormalEnding = true, mIsCurrFinish = false;
    /**
     * mIsRandomRun keeps the polling loop alive; mIsVerify blocks a second face check while one is
     * pending.
     */
    private boolean mIsRandomRun = true, mIsPlaying = true, mIsVerify = false;
    /**
     * mIsShowPrompt limits the over-limit prompt to one showing; mIsOverLimit makes checkValid
     * return false for later segments.
     */
    private boolean mIsShowPrompt = false, mIsOverLimit = false;
    /**
     * Not reassigned in this class, so isOverLimit follows mIsOverLimit alone.
     */
    private boolean mIsOpenLimit = true;
    private long lastStudyId;
    private String fileid,courseName;
    /**
     * mStartPlayTime marks the start of the running segment in epoch milliseconds; mStartTime is
     * the record start that the polling loop compares with today.
     */
    private long mStartPlayTime, mPausePlayTime, mStartTime;
    private AlertDialog timeAlertDialog;
    private TextView tvCurrentTime, tvValidTime, tvInvalidTime;
    private String imgPath;

    /**
     * mNextCourse is the course requested; it becomes mCurrCourse only when its play credentials
     * arrive.
     */
    private PublishCourse mCurrCourse, mNextCourse;

    private PublishListAdapter adapter;

    /**
     * 1 selects the token request in getProvider; any other value selects the key request.
     */
    private int providerId;

    private static final int DELAY_TIME_MILLISECOND = 2000;

    @Override public int getColor() {
        return 0;
    }

    /**
     * Not subscribed to EventBus; signOut still posts through the default bus, which needs no
     * registration.
     */
    @Override protected boolean isBindEventBusHere() {
        return false;
    }

    @Override protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override protected int getLayoutRes() {
        return R.layout.activity_learn_publish;
    }

    @Override protected void initPresenter() {

    }

    @Override protected void initView() {
        // Created first because every request builder reuses this one map.
        treeMap = new TreeMap<>();
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Must run before the list loads, since subject and providerId feed the requests made in
        // onResume.
        getBundle();
        setHomeEnable(false);
        setListView();
        // The dialog is built once here; showTimeDialog only refills its text views.
        setSumTimeDialog();
        setRandomThread();
        mExitTV.setOnClickListener(view -> {
            prepareSignOff();
        });
        mQQTV.setOnClickListener(view -> goToQQ());
        mSPView.setOnEventLister(new SuperPlayerView.SuperPlayEventListener() {
            // Runs on each play start; a pending seek to the saved position happens once, and
            // clearing the flag stops later resumes from jumping back.
            @Override public void play() {

                mIsPlaying = true;
                //播放成功后，看是否需要seek
                if (isNeedSeek) {
                    mSPView.getVodPlayer().seek(endTimePoint);
                    isNeedSeek = false;
                }
                // Folds the previous segment into the face-check counter while mAddTime restarts
                // from the new mStartPlayTime; after a 120 s segment mRandomTime grows by 120.
                mRandomTime += mCurrPlayTime;
                mStartPlayTime = System.currentTimeMillis();
            }

            @Override public void complete() {
                mIsPlaying = false;
                mPausePlayTime = System.currentTimeMillis();
                // Segment length in seconds; a pause 95,500 ms after play gives 95.5.
                float playTime = (mPausePlayTime - mStartPlayTime) / 1000f;
                mCurrPlayTime = playTime;
                // A segment left early by switching away from an already-studied course counts as
                // invalid once, then the flag resets.
                if (!mIsNormalEnding) {
                    mInvalidTime += playTime;
                    mIsNormalEnding = true;
                } else {
                    if (checkValid(mCurrCourse)){
                        mValidTime += playTime;
                    } else {
                        mInvalidTime += playTime;
                    }
                }
                // Records the position, which may mark the course finished before the upload
                // thresholds below are checked.
                if (mSPView != null && mSPView.getVodPlayer() != null) {
                    updateCourseStatus(mSPView.getVodPlayer().getCurrentPlaybackTime());
                }
                //有效时间超过60秒，或当前课程播放完毕且有效时间不少于2.5秒，或无效时间超过60秒时上传
                if (mValidTime > 60 || (mValidTime >= 2.5 && mIsCurrFinish) || mInvalidTime > 60) {
                    postPublishStudy();
                }
            }

            @Override public void unAllowSeek() {
                // Debounces repeated seek attempts so the toast is not stacked.
                if (ActivityUtils.isQuickCall()) return;
                showToast(R.string.publish_unallow);
            }

            @Override public void fullScreen(boolean isFull) {
                changeToolbarVisible(isFull);
                mBottomLL.setVisibility(isFull ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Assumes the bundle always carries a non-null synchronizinfo. hasHistory below 2 restores the
     * server record; 2 takes ids from the bundle and starts the day now; other values leave the
     * defaults.
     */
    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SynchronizInfo synchronizInfo = (SynchronizInfo) bundle.getSerializable("synchronizinfo");
            bundle.remove("synchronizinfo");
            hasHistory = synchronizInfo.getNum();
            providerId = bundle.getInt("providerId");
            SynchronizInfo.DataBean dataBean = synchronizInfo.getData();
            isUpPhoto = dataBean.getPhonePhoto();
            todayValidTime = dataBean.getTodayValidTime();
            betweenValidate = dataBean.getBetweenValidate();
            validateMinInterval = dataBean.getValidateMinInterval();
            validateMaxInterval = dataBean.getValidateMaxInterval();
            validateValidHours = dataBean.getValidateValidHours();
            // Integer division: 270 minutes becomes 4 hours.
            mLimitTime = dataBean.getEverydayHoursLimit() / 60;
            // Picks the first face-check point before any playback.
            validatetime = getValidateTime();
            if (hasHistory < 2) {
                mLearningRecordId = dataBean.getId();
                subject = dataBean.getSubject();
                lastValidTime = dataBean.getValidTime();
                lastInvalidTime = dataBean.getInvalidTime();
                mStartTime = dataBean.getStartTime();
            } else if (hasHistory == 2){
                mLearningRecordId = bundle.getInt("signinid ");
                subject = bundle.getInt("learn_subject");
                mStartTime = System.currentTimeMillis();
            }
        }
        // Subject 1 gets the part-one title; every other subject gets the part-four title.
        tvTitle.setText(subject == 1 ? "正在学习第一部分" : "正在学习第四部分");
    }

    private void setListView() {
        mRV.setLayoutManager(new LinearLayoutManager(this));
        mRV.setItemAnimator(new DefaultItemAnimator());
        adapter = new PublishListAdapter(this);
        mRV.setAdapter(adapter);
        mRV.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view,
                                                    int position) {
                // Tapping the course already selected does nothing.
                if (mLastPos == position) return;
                // An upload stored after an earlier failure is retried; postPublishStudy rebuilds
                // its parameters from the current fields, not from the stored map.
                Map<String, Object> recodMap = SpUtil.getLearnRecord();
                if (recodMap != null && !recodMap.isEmpty()) {
                    showToast(R.string.toast_upload_unrecord);
                    postPublishStudy();
                }
                // 验证上一节课是否播放完毕
                if (position != 0 && LearnPublishActivity.this.adapter.getData()
                                                                        .get(position - 1)
                                                                        .getStudyCount() == 0) {
                    showToast(R.string.publish_unfinished);
                    return;
                }
                // Captures the position of the course being left; if it was already studied and
                // not every course is finished, its closing segment is marked invalid.
                if (mSPView != null && mSPView.getVodPlayer() != null && mSPView.getVodPlayer().isPlaying()) {
                    if (mSPView != null && mSPView.getVodPlayer() != null) {
                        updateCourseStatus(mSPView.getVodPlayer().getCurrentPlaybackTime());
                    }
                    if (mCurrCourse.getStudyCount() != 0 && !isFinished()) {
                        mIsNormalEnding = false;
                    }
                }
                // Playback switches only when getProvider's request succeeds, so a failed request
                // keeps the current course.
                mNextCourse = LearnPublishActivity.this.adapter.getData().get(position);
                getProvider(providerId, mNextCourse, position);
            }
        });
    }

    /**
     * Background loop on ThreadPool that wakes every 5 seconds; it reads fields written on the
     * main thread and posts all UI work to the main looper.
     */
    private void setRandomThread() {
        ThreadPool.getInstance().execute(() -> {
            while (mIsRandomRun) {
                if (mIsPlaying) {
                    // While paused mAddTime keeps the length of the last segment.
                    mAddTime = (System.currentTimeMillis() - mStartPlayTime) / 1000f;
                }
                // Compares whole minutes: validatetime 1500 gives 25, so a total of 1500–1559
                // watched seconds triggers the check, which the 5-second loop cannot miss.
                if (betweenValidate == 0 && (int) ((mRandomTime + mAddTime) / 60) == (validatetime / 60) && !mIsVerify) {
                    mIsVerify = true;
                    Handler handler = new Handler(getMainLooper());
                    handler.postDelayed(() -> {
                        showSimpleToast(R.string.toast_validate_face);
                        mState = 1;
                        startLiving();
                    }, 2000);
                }

                // A limit of 0 disables the daily cap.
                if (mLimitTime != 0) {
                    sumThisTime = sumDurationTime + todayValidTime * 60;
                    // Floor hours of today's time plus this session: limit 4, todayValidTime 230
                    // min (13,800 s), 300 s valid and 300 s running gives 14,400 s, exactly 4
                    // hours, so playback stops 2 s later.
                    if (mAddTime < mLimitTime * 60 && (int) ((sumThisTime + mValidTime + mAddTime) / 60 / 60) >= mLimitTime && !mIsShowPrompt) {
                        mIsShowPrompt = true;
                        mIsOverLimit = true;
                        Handler handler = new Handler(getMainLooper());
                        handler.postDelayed(() -> {
                            stopPlay();
                            showToast(R.string.toast_over_limit);
                        }, DELAY_TIME_MILLISECOND);
                    }
                }

                // Every 12 ticks, about one minute, checks whether the record started on another
                // day; if so it pauses, then leaves two seconds later.
                if (count >= 12) {
                    count = 0;
                    if (!ADateUtil.isSameDay(mStartTime)) {
                        Handler handler = new Handler(getMainLooper());
                        handler.postDelayed(() -> {
                            stopPlay();
                            Handler handler1 = new Handler(getMainLooper());
                            handler1.postDelayed(() -> {
                                returnToMain(getString(R.string.toast_cross_day));
                            }, DELAY_TIME_MILLISECOND);
                        }, DELAY_TIME_MILLISECOND);
                    }
                }
                // An interrupt ends the loop; otherwise it exits only after onDestroy clears
                // mIsRandomRun, at the next wake-up.
                try {
                    TimeUnit.SECONDS.sleep(5);
                    count++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }, null);
    }

    /**
     * An empty or null list leaves nothing playing; otherwise getLastPos sets mNextCourse and the
     * index to resume.
     */
    private void getPublishCourseList() {
        Api.getInstance().movieService.publishList(3, APPUtils.getDeviceIMEI(this),
                subject).compose(RxSchedulers.io_main())
           .subscribe(publishListResponse -> {
               if (publishListResponse.getData() != null && publishListResponse.getData().length > 0) {
                   //设置数据源
                   adapter.setNewData(Arrays.asList(publishListResponse.getData()));
                   int pos = getLastPos();
                   getProvider(providerId, mNextCourse, pos);
               }
           }, this::getErrorMsg);
    }

    /**
     * Both branches apply the same state changes on success; only the credential request differs.
     */
    private void getProvider(int providerId, PublishCourse playToken, int pos) {
        if (providerId == 1) {
            getPublishPlayToken(playToken, pos);
        } else {
            publishJqPlayByKey(playToken, pos);
        }
    }

    /**
     * 获取新课程播放凭证
     */
    private void publishJqPlayByKey(PublishCourse playToken, int pos) {

        Api.getInstance().movieService.publishJqPlayByKey(3, APPUtils.getDeviceIMEI(this),
                playToken.getCourseNum()).compose(RxSchedulers.io_main())
           .compose(RxSchedulers.sTransformer())
           .subscribe(playKey -> {
               if (playKey != null) {
                   mLastPos = pos;
                   mIsCurrFinish = false;
                   mCurrCourse = playToken;
                   // A saved point within 3 seconds of the end resumes at the full length: course
                   // 600 s, saved 598 > 597 gives 600; saved 300 stays 300.
                   endTimePoint = mCurrCourse.getEndTimePoint() > (mCurrCourse.getCourseTime() - 3) ?
                           mCurrCourse.getCourseTime() : mCurrCourse.getEndTimePoint();
                   isNeedSeek = endTimePoint > 0;
                   lastStudyId = mCurrCourse.getId();
                   fileid = mCurrCourse.getCourseNum();
                   courseName = mCurrCourse.getName();
                   courseTime = mCurrCourse.getCourseTime();
                   adapter.setPlayStatus(pos);
                   startPlay(playKey);
                   mRV.scrollToPosition(pos);
                   // Seeking is allowed only on a course already studied once.
                   mSPView.setIsAllowSeek(mCurrCourse.getStudyCount() != 0);
                   adapter.notifyItemChanged(mLastPos);
               }
           }, this::getErrorMsg);
    }

    /**
     * 获取腾讯云Token
     */
    private void getPublishPlayToken(PublishCourse playToken, int pos) {
        Api.getInstance().movieService.publishPlayToken(3, APPUtils.getDeviceIMEI(this),
                playToken.getCourseNum()).compose(RxSchedulers.io_main()).compose(
                RxSchedulers.sTransformer()).subscribe(token -> {
            if (token != null) {
                mLastPos = pos;
                mIsCurrFinish = false;
                mCurrCourse = playToken;
                // Same clamp as the key path: a saved point past courseTime − 3 becomes
                // courseTime.
                endTimePoint = mCurrCourse.getEndTimePoint() > (mCurrCourse.getCourseTime() - 3) ?
                        mCurrCourse.getCourseTime() : mCurrCourse.getEndTimePoint();
                isNeedSeek = endTimePoint > 0;
                lastStudyId = mCurrCourse.getId();
                fileid = mCurrCourse.getCourseNum();
                courseName = mCurrCourse.getName();
                courseTime = mCurrCourse.getCourseTime();
                adapter.setPlayStatus(pos);
                startPlay(token);
                mRV.scrollToPosition(pos);
                mSPView.setIsAllowSeek(mCurrCourse.getStudyCount() != 0);
                adapter.notifyItemChanged(mLastPos);
            }
        }, this::getErrorMsg);
    }

    /**
     * 通过腾讯云FileID及播放凭证播放
     */
    private void startPlay(PublishPlayToken playToken) {
        SuperPlayerModel model = new SuperPlayerModel();

        // 设置AppId
        model.appId = Integer.parseInt(playToken.getId());

        //设置标题
        model.title = mCurrCourse.getName();

        // 视频的FileID
        model.videoId = new SuperPlayerVideoId();
        model.videoId.fileId = mCurrCourse.getCourseNum();
        // 设置加密播放的签名
        model.videoId.playDefinition = playToken.getPlaydefinition();
        model.videoId.version = 1;
        // Credential fields are URL-encoded as UTF-8; if encoding throws, the fields after the
        // failing one stay unset and playback is still attempted.
        try {
            model.token = URLEncoder.encode(playToken.getToken(), "UTF-8");
            model.videoId.sign = URLEncoder.encode(playToken.getSign(), "UTF-8");
            model.videoId.us = URLEncoder.encode(playToken.getUs(), "UTF-8");
            model.videoId.timeout = URLEncoder.encode(playToken.getT(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mSPView.playWithModel(model);
    }

    /**
     * 通过URL播放
     */
    private void startPlay(String url) {
        SuperPlayerModel model = new SuperPlayerModel();
        // Only the URL is set; no title or credentials.
        model.url = url;
        mSPView.playWithModel(model);
    }

    /**
     * Uploads study time from the current fields; on a thrown error nothing is stored locally,
     * only a non-200 reply saves the map.
     */
    private void postPublishStudy() {
        Api.getInstance().movieService.postPublishStudy(
                getUpdateStudyTreeMap()).compose(RxSchedulers.io_main()).subscribe(response -> {
                if (response != null && response.getCode() == 200){
                    // Only whole minutes are uploaded, so they move into the session totals and
                    // the remainder carries over: 125.4 s sends 2 minutes, adds 120 to
                    // sumDurationTime and keeps 5.4.
                    float validTimes = mValidTime % 60;
                    float invalidTime = mInvalidTime % 60;

                    sumDurationTime += mValidTime - validTimes;
                    sumInvalidTime += mInvalidTime - invalidTime;
                    mValidTime = validTimes;
                    mInvalidTime = invalidTime;
                    Map<String, Object> map = SpUtil.getLearnRecord();
                    if (map != null && !map.isEmpty()) {
                        SpUtil.clearLearnRecord();
                    }
                } else {
                    SpUtil.setLearnRecord(treeMap);
                }
            }, this::getErrorMsg
        );
    }

    /**
     * Calls onPause to stop playback, then after 2 seconds swaps the checking dialog for the
     * summary; the Handler uses the calling UI thread's looper.
     */
    private void prepareSignOff() {
        showloginDialog(R.string.toast_checking_record);
        onPause();
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            cannelDialog();
            showTimeDialog();
        }, DELAY_TIME_MILLISECOND);

    }

    private void showTimeDialog() {
        //总时间
        sumThisTime = sumDurationTime + lastValidTime * 60;
        int currentDays = (int) (sumThisTime / 60 / 60);
        // Splits seconds into hours and minutes: 5000 s gives 1 hour and (5000 − 3600) / 60 = 23
        // minutes.
        int currentHours = (int) (sumThisTime - currentDays * 60 * 60) / 60;
        String currentTimeText = "该条日志总有效学时:\r" + "\r" + currentDays + "学时" + currentHours + "分钟";
        //本次有效时间
        int validDays = (int) (sumDurationTime / 60 / 60);
        int validHours = (int) (sumDurationTime - validDays * 60 * 60) / 60;
        String validTimeText = "本次有效学时:\r" + "\r" + validDays + "学时" + validHours + "分钟";

        //本次无效时间
        int dayTime = (int) (sumInvalidTime + lastInvalidTime * 60);
        int invalidDays = dayTime / 60 / 60;
        int invalidHours = (dayTime - invalidDays * 60 * 60) / 60;
        String invalidTimeText = "本次无效学时:\r" + "\r" + invalidDays + "学时" + invalidHours + "分钟";
        tvCurrentTime.setText(currentTimeText);
        tvValidTime.setText(validTimeText);
        tvInvalidTime.setText(invalidTimeText);
        timeAlertDialog.show();
        // Width is set after show(), at three quarters of the screen width.
        WindowManager.LayoutParams params = timeAlertDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = (dm.widthPixels / 4) * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        timeAlertDialog.getWindow().setAttributes(params);
    }

    private void setSumTimeDialog() {
        View alertDialogLayout = LayoutInflater.from(this).inflate(R.layout.view_alert_time_dialog,
                null);
        tvCurrentTime = alertDialogLayout.findViewById(R.id.tvCurrentTime);
        tvValidTime = alertDialogLayout.findViewById(R.id.tvValidTime);
        tvInvalidTime = alertDialogLayout.findViewById(R.id.tvDayTime);
        TextView exit = alertDialogLayout.findViewById(R.id.tvExit);
        TextView cancel = alertDialogLayout.findViewById(R.id.tvCancel);
        timeAlertDialog = new AlertDialog.Builder(this, R.style.MessageDialogTheme).setView(
                alertDialogLayout)
                                                                                   .create();
        // Not cancelable, so only the two buttons close it; cancel only dismisses and does not
        // resume playback.
        timeAlertDialog.setCancelable(false);
        exit.setOnClickListener(view -> clickExit());
        cancel.setOnClickListener(view -> timeAlertDialog.dismiss());
    }

    /**
     * isUpPhoto 0 takes a photo first and signs off with it through onActivityResult (mState 0); 1
     * signs off without a photo; other values do nothing.
     */
    private void clickExit() {
        timeAlertDialog.dismiss();
        if (isUpPhoto == 0) {
            mState = 0;
            startLiving();
            return;
        }
        if (isUpPhoto == 1) {
            signOff();
        }
    }

    /**
     * Dismisses and calls onResume, which reloads the list only while isNeedFresh is still true.
     */
    private void clickCancelExit() {
        timeAlertDialog.dismiss();
        this.onResume();
    }

    private void startLiving() {
        // Request code 101 is matched in onActivityResult.
        startActivityForResult(new Intent(this, MyCameraActivity.class), 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                imgPath = data.getStringExtra("result");
                imgPath = BitmapUtils.compressImages(imgPath);
                if (imgPath != null) {
                    if (mState == 0) {
                        signOff(imgPath);
                        return;
                    }
                    if (mState == 1) {
                        verify(imgPath);
                        return;
                    }
                }
                mIsVerify = false;
                showSimpleToast("验证失败，请重试");
            } else {
                randomFailed();
            }
        } else {
            // Cancelled or empty capture results end the session only during a face check; a
            // cancelled sign-off photo leaves the user here.
            randomFailed();
        }
    }

    private void randomFailed() {
        if (mState == 1) {
            returnToMain("抓拍验证失败,已退出学习");
        }
    }

    /**
     * Sends the photo as multipart part "file" with the sign-off parameters; failure resets
     * mIsVerify and keeps the user here.
     */
    private void signOff(String imgPath) {
        showDialog("");
        File file = new File(imgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                requestFile);
        Api.getInstance().movieService.learnRecordPhone("signoff", filePart, getSignTreeMap())
           .compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())
           .subscribe(info -> {
               cannelDialog();
               signOut();
           }, throwable -> {
               cannelDialog();
               mIsVerify = false;
               getErrorMsg(throwable);
           });
    }

    /**
     * Sign-off without a photo; success ends the same way as the photo path.
     */
    private void signOff() {
        Api.getInstance().movieService.learningRecord("signoff", getSignTreeMap())
           .compose(RxSchedulers.io_main())
           .compose(RxSchedulers.sTransformer()).subscribe(info -> {
            cannelDialog();
            signOut();
        }, this::getErrorMsg);
    }

    /**
     * Leaves for the main screen and posts RefreshLTEvent(true) to the default bus.
     */
    public void signOut() {
        cannelDialog();
        showToast(R.string.toast_signoff_success);
        returnToMain("签退成功");
        EventBus.getDefault().post(new RefreshLTEvent(true));
    }

    /**
     * Sends the photo with only the record id; code 200 draws a new check point and zeroes the
     * counters so the next check counts from zero, any other code ends the session with the server
     * message.
     */
    private void verify(String imgPath) {
        File file = new File(imgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Api.getInstance().movieService.learnRecordPhone("continueVerify",
                filePart, getHisTreeMap())
           .compose(RxSchedulers.io_main())
           .subscribe(recordId -> {
               if (recordId.getCode() == 200) {
                   validatetime = getValidateTime();
                   mAddTime = 0;
                   mRandomTime = 0;
                   mCurrPlayTime = 0;
                   mIsVerify = false;
                   showSimpleToast(R.string.toast_validate_face_success);
               } else {
                   returnToMain(recordId.getMsg());
               }
           }, throwable -> {
               // Counters are unchanged on failure, so the polling loop can start another check
               // while the total is still in the same minute.
               mIsVerify = false;
               getErrorMsg(throwable);
           });
    }

    private void returnToMain(String msg) {
        Bundle bundle = new Bundle();
        // Fixed marker 199 and the message go to MainActivity in the bundle.
        bundle.putInt("bundle_to_main_teaching", 199);
        bundle.putString("bundle_to_main_teaching_msg", msg);
        readyGoThenKill(MainActivity.class, bundle);
    }

    private TreeMap<String, Object> getHisTreeMap() {
        treeMap.clear();
        treeMap.put("recordId", mLearningRecordId);
        return treeMap;
    }

    private TreeMap<String, Object> getUpdateStudyTreeMap() {
        treeMap.clear();
        treeMap.put("id", lastStudyId);
        treeMap.put("subject", subject);
        treeMap.put("fileid", fileid);
        treeMap.put("courseName", courseName);
        treeMap.put("courseTime", courseTime);
        // Position is capped at the course length; valid and invalid times go as floor minutes, so
        // 125.4 s becomes 2.
        treeMap.put("endTimePoint", currentTime > courseTime ? courseTime : currentTime);
        treeMap.put("validTime", (int) (mValidTime / 60f));
        treeMap.put("invalidTime", (int) (mInvalidTime / 60f));
        treeMap.put("studyCount", mCurrCourse.getStudyCount());
        // A record id of 0 falls back to the stored id, which is then kept in the field.
        if (mLearningRecordId == 0) {
            mLearningRecordId = SpUtil.getLearningId();
        }
        treeMap.put("recordId", mLearningRecordId);
        return treeMap;
    }

    /**
     * Needs a current course; startTimePoint is where this course resumed and endTimePoint the
     * last recorded position.
     */
    private TreeMap<String, Object> getSignTreeMap() {
        treeMap.clear();
        treeMap.put("stunum", SpUtil.getUser().getStunum());
        treeMap.put("id", lastStudyId);
        treeMap.put("startTimePoint", endTimePoint);
        treeMap.put("endTimePoint", currentTime);
        treeMap.put("studyCount", mCurrCourse.getStudyCount());
        if (mLearningRecordId == 0) {
            mLearningRecordId = SpUtil.getLearningId();
        }
        treeMap.put("recordId", mLearningRecordId);
        // Only the not-yet-uploaded valid time, in whole minutes.
        treeMap.put("validTime", (int) (mValidTime / 60f));
        return treeMap;
    }

    @Override protected void onResume() {
        super.onResume();
        if (isNeedFresh) {
            getPublishCourseList();
            isNeedFresh = false;
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Pauses the player on every pause, including the manual call in prepareSignOff.
        stopPlay();

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (mSPView != null) {
            // Released and nulled; every later player access checks for null.
            mSPView.release();
            mSPView = null;
        }
        // The polling thread sees this only after its current 5-second sleep.
        mIsRandomRun = false;
    }

    private void stopPlay() {
        if (mSPView != null) {
            mSPView.onPause();
        }
    }

    /**
     * Rounds up, so 597.2 s becomes 598; for a 600 s course any position ≥ 597 counts as finished.
     */
    private void updateCourseStatus(float currentPlayTime) {
        currentTime = (int) Math.ceil(currentPlayTime);
        mIsCurrFinish = currentTime >= (mCurrCourse.getCourseTime() - 3);
        mCurrCourse.setEndTimePoint(currentTime);
        // The first finish sets studyCount to 1, which enables seeking and unlocks the next item
        // in the list's order check.
        if (mCurrCourse.getStudyCount() == 0 && mIsCurrFinish) {
            mCurrCourse.setStudyCount(1);
            mSPView.setIsAllowSeek(mCurrCourse.getStudyCount() == 0 ? false : true);
            adapter.notifyItemChanged(mLastPos);
        }
    }

    /**
     * Precondition: the list is non-empty. Defaults to the first course; lastId is read per
     * subject (1 versus any other), and 0 or an id not in the list returns index 0.
     */
    private int getLastPos() {
        int index = 0;
        long lastId;

        mNextCourse = adapter.getData().get(index);

        if (subject == 1) {
            lastId = SpUtil.getLastId();
        } else {
            lastId = SpUtil.getLastIdFour();
        }

        if (lastId == 0) return 0;

        for (PublishCourse course : adapter.getData()) {
            if (lastId == course.getId()) {
                mNextCourse = course;
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Uniform integer in [min, max]: min 1200, max 1800 gives random × 601 in 0–600.99, and
     * truncation yields 1200–1800.
     */
    private int getValidateTime() {
        return (int) (validateMinInterval + (Math.random() * (validateMaxInterval - validateMinInterval + 1)));
    }

    /**
     * True only when every course has studyCount above 0; an empty list also returns true.
     */
    private boolean isFinished() {
        for (PublishCourse course:adapter.getData()) {
            if (course.getStudyCount() == 0) {
                return false;
            }
        }
        return true;
    }

    private boolean isOverLimit() {
        return mIsOpenLimit && mIsOverLimit;
    }

    /**
     * Over the limit is always invalid; a first viewing is valid; a re-watch is valid only after
     * every course is finished.
     */
    private boolean checkValid(PublishCourse course) {
        if (isOverLimit()) {
            return false;
        }
        if (course.getStudyCount() == 0) {
            return true;
        }
        return isFinished();
    }

    /**
     * Back runs the sign-off flow instead of closing the activity.
     */
    @Override public void onBackPressed() {
        prepareSignOff();
    }
}
