/*
 * Plays a course trial and offers the course for purchase. initView reads the CourseInfo extra and
 * requests the course detail by provider id behind a progress dialog. On success, setVideoView
 * fills the price, count, score and introduction and configures the video player. Rotation stays
 * disabled until the video is prepared, and a progress listener stops play at the trial limit. The
 * lifecycle methods pause, resume and release whichever player is current, full-window or inline,
 * and the buy button opens PayActivity with the same CourseInfo.
 */
package com.jq.edu.ui.course;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.CourseInfo;
import com.jq.edu.data.entity.DetailsInfo;
import com.jq.edu.ui.pay.PayActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.view.video.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 课程详情
 */

public class DetailsActivity extends BaseActivity {

    @BindView(R.id.tvCountAndScore)
    TextView tvCountAndScore;//人数和评分

    @BindView(R.id.tvTry)
    TextView tvTry;

    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Set from the "course_info" extra. getCourseDetail and setVideoView both read it, so it must
     * be present before the request runs.
     */
    private CourseInfo courseInfo;
    @BindView(R.id.detail_player)
    LandLayoutVideo detailPlayer;
    private OrientationUtils orientationUtils; // 屏幕方向监听器
    /**
     * Becomes true in onPrepared. It gates the release in onDestroy and the rotation handling in
     * onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * Follows onPause and onResume, so rotation is ignored while the activity is in the
     * background.
     */
    private boolean isPause;
    // 试看结束时间限制
    private int testProgress = 5 * 60;
    /**
     * Holds the detail from the latest successful request.
     */
    private DetailsInfo myDetailsInfo = null;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_details;
    }

    @Override
    protected void initView() {
        initData();
    }

    /**
     * Without extras no request is made, and the screen keeps its layout content.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            courseInfo = (CourseInfo) bundle.getSerializable("course_info");
            getCourseDetail();
        }
    }

    private void setVideoView(DetailsInfo detailsInfo) {
        //设置数据
        tvCountAndScore.setText(getString(R.string.placeholder_details_account, courseInfo.getBuyCount(), courseInfo.getSocre()));
        tvIntroduce.setText(detailsInfo.getCourse_introduce());
        // The label has four characters before the price. The span starts at index 3, so for a
        // price of 99 the text "价格：¥99" has length 6, and indexes 3 to 6 colour "¥99".
        SpannableString spannableString = new SpannableString("价格：¥" + courseInfo.getPrice());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), 3, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spannableString);
        String name = courseInfo.getCourseName();
        ImageView thumb = new ImageView(this);
        thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        String img_path = detailsInfo.getImg_path();
        if (img_path != null && !img_path.contains("http://")) {
            img_path = img_path.replace("http:", "http://");
        }
        AImageUtil.loadImg(thumb, img_path);
        resolveNormalVideoUI();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // Enabled in onPrepared and toggled by the lock listener, so the screen does not follow
        // rotation before a video plays.
        orientationUtils.setEnable(false);// 不用系统的监听

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(thumb)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl("https://gss3.baidu.com/6LZ0ej3k1Qd3ote6lo7D0j9wehsv/tieba-smallvideo-transcode/4802124_76fe56777c1c1dfdb5f8d40ad77efe33_0.mp4")
                .setCacheWithPlay(false)
                .setVideoTitle(name)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtils.d(" [onPrepared] " + objects[0] + ", " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Hiding tvTry and setting isPlay here is what later allows rotation
                        // handling and the release in onDestroy.
                        tvTry.setVisibility(View.GONE);
                        isPlay = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtils.d(" [onEnterFullscreen] " + objects[0] + ", " + objects[1]);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        LogUtils.d(" [onQuitFullscreen] " + objects[0] + ", " + objects[1]);
                        // Brings the screen back to portrait after fullscreen ends.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener((view, lock) -> {
                    // Locking the full-screen player disables rotation and unlocking enables it
                    // again; onConfigurationChanged depends on this.
                    if (orientationUtils != null) {
                        //配合下方的onConfigurationChanged
                        orientationUtils.setEnable(!lock);
                    }
                })
                .setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
                    LogUtils.d(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                    // currentPosition is in milliseconds and testProgress in seconds (300). A
                    // position of 299999 gives 299 and play continues; 300000 gives 300, so the
                    // current player is released while playing and the trial-ended toast shows.
                    if (currentPosition/1000>=testProgress&&detailPlayer.isInPlayingState()){
                        getCurPlay().release();
                        showToast("试看结束");
                    }
                }).build(detailPlayer);
        //设置旋转
        detailPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个true是否需要隐藏actionBar，第二个true是否需要隐藏statusBar
            detailPlayer.startWindowFullscreen(this, true, true);
        });
    }

    @Override
    public void onBackPressed() {
        // Orientation is restored first. backFromWindowFull returns true when it closed a
        // full-window player, and only otherwise does the activity handle back itself.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // getCurPlay picks the full-window player when one is showing, so pause and resume reach
        // the visible player.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs only if a video was prepared. orientationUtils exists only after
        // setVideoView has run, hence its null check.
        if (isPlay && detailPlayer != null) {
            getCurPlay().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Skipped before preparation or while paused. The two true flags ask the player to
            // hide the action bar and status bar, as the fullscreen button does.
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * 隐藏标题和返回键
     */
    private void resolveNormalVideoUI() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Returns the full-window player while fullscreen is open, otherwise the inline player.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    /**
     * Wired by DetailsActivity_ViewBinding. It passes id 1 and the CourseInfo to PayActivity, with
     * no payNum or money.
     */
    @OnClick({R.id.tvBuy})
    void myclick() {
        Bundle b = new Bundle();
        b.putSerializable("course_info", courseInfo);
        b.putInt("id", 1);
        readyGo(PayActivity.class, b);
    }

    public void getCourseDetail() {
        showDialog("");
        // courseInfo must already be set, because its provider id keys the request.
        Api.getInstance().movieService.getFreeCourse(courseInfo.getProviderId())
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(data -> {
                    // The dialog is closed on success and on error. A null body closes it without
                    // filling the screen.
                    cannelDialog();
                    if (data != null) {
                        myDetailsInfo = data;
                        setVideoView(data);
                    }
                }, throwable -> {
                    cannelDialog();
                    getErrorMsg(throwable);
                });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getColor() {
        return R.color.colorPrimary;
    }
}
