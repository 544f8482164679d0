/*
 * Drives the theory-study screen. It first loads an institution setting that chooses between a
 * remote notice block and the purchased-study block, and on first visibility it loads the student
 * profile. A zero study status shows two purchasable course lists whose buy buttons lead through a
 * terms dialog to payment. A nonzero status shows per-subject study-hour rows whose study button
 * checks permissions and then, by provider id, either runs an in-app sign-in flow (optionally
 * gated by a face capture returned through onActivityResult) or opens an external study page. The
 * fields providerId, subject, synchronizinfo, isUpPhoto, mState and treeMap carry state between
 * these asynchronous steps, and onResume uploads any learning record left pending in preferences.
 */
package com.jq.edu.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.jq.edu.R;
import com.jq.edu.adapter.CourseRepeatAdapter;
import com.jq.edu.adapter.MainBannerAdapter;
import com.jq.edu.adapter.SubjectAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.api.exception.TokenException;
import com.jq.edu.base.BaseLazyFragment;
import com.jq.edu.config.TTAdManagerHolder;
import com.jq.edu.data.entity.CourseInfo;
import com.jq.edu.data.entity.Response;
import com.jq.edu.data.entity.SubjectInfo;
import com.jq.edu.data.entity.SumTimeInfo;
import com.jq.edu.data.entity.SynchronizInfo;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.data.event.RefreshLTEvent;
import com.jq.edu.data.model.DurationItem;
import com.jq.edu.data.model.MainBanner;
import com.jq.edu.ui.advertise.AdvertiseActivity;
import com.jq.edu.ui.banban.WebViewActivity;
import com.jq.edu.ui.course.DetailsActivity;
import com.jq.edu.ui.course.LearnPublishActivity;
import com.jq.edu.ui.notify.MyCameraActivity;
import com.jq.edu.ui.pay.PayActivity;
import com.jq.edu.ui.photo.PhotoConfirmActivity;
import com.jq.edu.ui.query.DrawActivity;
import com.jq.edu.utils.APPUtils;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.PermissionUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.decoration.DividerItemDecoration;
import com.jq.edu.view.dialog.BuyDailog;
import com.jq.edu.view.dialog.EnsureDialog;
import com.tortanix.learn.StudyActivity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both RecyclerViews use row child-click routing by view id set up in setRVClickListener, so the
 * layout ids ivIcon, btnBuy and btnStudy decide which flow a tap starts.
 */
public class TheoryTeachingFragment extends BaseLazyFragment {
    private static final int REQ_CODE = 100;
    @BindView(R.id.theory_remoteRL)
    RelativeLayout mRemoteRL;
    @BindView(R.id.theroty_purchasedLL)
    LinearLayout mPurchasedLL;

    @BindView(R.id.theory_refreshBTN)
    Button mRfSettingBTN;
    @BindView(R.id.theory_remoteTV)
    TextView mRemoteTV;
    @BindView(R.id.theroty_prepareRL)
    RelativeLayout mPrepareRL;
    @BindView(R.id.theroty_descTV)
    TextView mDescTV;
    @BindView(R.id.theroty_confirmTV)
    TextView mConfirmTV;
    @BindView(R.id.theroty_readTV)
    TextView mReadTV;
    @BindView(R.id.drawtext)
    TextView mDrawtext;
    @BindView(R.id.lineardraw)
    LinearLayout mLineardraw;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.teac_banner)
    Banner ivBanner;
    /**
     * Chooses which request follows a successful face capture in onActivityResult: 0 sends
     * sign-in, 1 sends sign-off of an earlier record, 2 sends the continue-verification upload; it
     * must be set before startLiving is called.
     */
    private int mState = 0;
    @BindView(R.id.newText)
    TextView newText;
    @BindView(R.id.newLinear)
    LinearLayout newLinear;
    /**
     * Course list for recyclerView in the zero-status view; trySee, getTerms(position, true) and
     * getTimeTerms index into it, so their positions must come from recyclerView rows.
     */
    CourseRepeatAdapter adapter = null;
    /**
     * Second course list, filled by getMoreData; only btnBuy taps on recyclerView2 reach it,
     * through getTerms(position, false).
     */
    CourseRepeatAdapter adapterone;
    /**
     * Rebuilt on every getSumTimeView call; clickStudy reads the tapped row's subject from it by
     * position.
     */
    private SubjectAdapter subAdapter = null;
    /**
     * Holds the study-hour rows (subject 1 then subject 4) after getSumTimeView; getStudySumTime
     * clears it before each rebuild, and the btnStudy full-check reads it with the same row
     * position.
     */
    private ArrayList<SubjectInfo> infos = new ArrayList<>();
    /**
     * One shared request map: getSignTreeMap and getHisTreeMap both clear and refill this same
     * instance and return it, so each call replaces whatever the previous builder put there.
     */
    private TreeMap<String, Object> treeMap = new TreeMap<>();
    /**
     * Set true when the first provider list returns data and false when that request fails;
     * getMoreData's error path also resets it.
     */
    private boolean that = false;
    /**
     * Training type from the student profile; the values "A2" and "B2" skip the already-full check
     * on the study button.
     */
    private String traintype = "";
    private long startTime = 0L;


    /**
     * Runs once the views exist: wires listeners and list setup, then fetches the institution
     * setting; onFirstUserVisible fetches it again.
     */
    @Override
    protected void initViewsAndEvents() {
        initView();
        getInsSetting();
    }

    private void initView() {

        // isQuickCall throttles rapid repeated taps; a throttled tap only shows a toast and sends
        // no request.
        mRfSettingBTN.setOnClickListener(view -> {
            if (ActivityUtils.isQuickCall()) {
                showToast(R.string.notify_quick);
                return;
            }
            getInsSetting();
        });

        // Opens the routed exam page with course set to 1, using the custom slide animations.
        mReadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("course", 1);
                ARouter.getInstance().build("/ui/exam/bookexam")
                        .with(bundle)
                        .withTransition(R.anim.activity_in, R.anim.activity_out).navigation();
            }
        });
        // Opens DrawActivity with id 1; the entry itself is only made visible by postDraw when the
        // activity check answers true.
        mDrawtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", 1);
                readyGo(DrawActivity.class, bundle);
            }
        });
        mConfirmTV.setOnClickListener(view -> clickConfirm());
        // Only recyclerView gets its layout manager here; recyclerView2 receives one in
        // getProviderList after its adapter is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_white_bg));
        recyclerView.addItemDecoration(itemDecoration);
        // The click listeners are attached once here; later adapter replacements in
        // getProviderList and getSumTimeView do not register them again.
        setRVClickListener();

        //step1:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());

        //step2:请求权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
    }

    /**
     * Acts only when studyStatus is 0, which is when recyclerView holds the course adapter; with a
     * nonzero status the same icon tap does nothing.
     */
    private void trySee(int position) {
        if (studyStatus == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("course_info", adapter.getData().get(position));
            readyGo(DetailsActivity.class, bundle);
        }
    }

    /**
     * Fetches guide text 0 and shows it in a buy dialog; the course is looked up only when the
     * user confirms, from adapter with activityType 1 when show is true, or from adapterone with
     * activityType 0 when false, and PayActivity receives it with id 1.
     */
    private void getTerms(int position, boolean show) {
        if (ActivityUtils.isQuickCall()) {
            showToast(R.string.notify_quick);
            return;
        }
        Api.getInstance().mJXService.getGuideDetail(0)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(
                        item -> {
                            if (item != null && item.content != null) {
                                // Html.fromHtml turns the markup into styled text, and
                                // concatenating with "" converts it to a plain String, so the
                                // dialog gets the text without styling.
                                showCancelBuyDialog("" + Html.fromHtml(item.content), new BuyDailog.IDialogEnsureClickListener() {
                                    @Override
                                    public void onEnsureClick() {
                                        Bundle bundle = new Bundle();
                                        CourseInfo info;
                                        int activityType;
                                        if (show) {
                                            info = adapter.getData().get(position);
                                            activityType = 1;
                                        } else {
                                            info = adapterone.getData().get(position);
                                            activityType = 0;
                                        }
                                        bundle.putSerializable("course_info", info);
                                        bundle.putInt("id", 1);
                                        bundle.putInt("activityType", activityType);
                                        readyGo(PayActivity.class, bundle);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                            }
                        },
                        e -> showToast(MessageFactory.getMessage(e)));

    }

    /**
     * Purchase by time: a course with 0 hours stops with a toast, otherwise the same guide dialog
     * leads to PayActivity with course_info_bytime set; unlike getTerms there is no tap throttle
     * and request errors produce no message.
     */
    private void getTimeTerms(int position) {
        CourseInfo info = adapter.getData().get(position);
        if (info.getHours() == 0) {
            showToast("请选择购买时长");
            return;
        }
        Api.getInstance().mJXService.getGuideDetail(0)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(
                        item -> {
                            if (item != null && item.content != null) {
                                showCancelBuyDialog("" + Html.fromHtml(item.content), new BuyDailog.IDialogEnsureClickListener() {
                                    @Override
                                    public void onEnsureClick() {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("course_info", info);
                                        bundle.putBoolean("course_info_bytime", true);
                                        readyGo(PayActivity.class, bundle);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                            }
                        },
                        e -> {

                        });

    }


    private void clickConfirm() {
        readyGo(PhotoConfirmActivity.class);
    }

    /**
     * The position is a row of subAdapter; its subject (1 or 4) is kept in the field so later
     * sign-in maps, the sign-in bundle and the web page can use it. Providers 1, 2, 3, 4 and 6 use
     * the in-app sign-in flow, 5 and 99 fetch an external study URL, 9 to 11 fetch a web-view
     * token, and any other id does nothing. For example providerId 6 on the second row sets
     * subject to 4 and calls prepareLearn.
     */
    private void clickStudy(int position) {
        if (ActivityUtils.isQuickCall()) {
            showToast(R.string.notify_quick);
            return;
        }
        subject = subAdapter.getData().get(position).getSubject();
        Log.e("providerId", providerId + "subject" + subject);
        switch (providerId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                prepareLearn();
                break;
            case 5:
            case 99:
                getTonganUrl(subject);
                break;
            case 9:
            case 10:
            case 11:
                getBanbanUrl();
                break;
        }
    }

    /**
     * Does nothing while synchronizinfo is null, which is the case before synchronizData succeeds
     * and right after a successful sign-off. A sync count below 2 first asks the user to settle an
     * unsigned record (count 1 shows today's prompt); otherwise isUpPhoto 0 starts face capture
     * for sign-in and 1 signs in without a photo.
     */
    private void prepareLearn() {
        if (null != synchronizinfo) {
            if (synchronizinfo.getNum() < 2) {
                showDialog();
            } else {
                switch (isUpPhoto) {
                    case 0:
                        mState = 0;
                        startLiving();
                        break;
                    case 1:
                        learnCourse();
                        break;
                }
            }
        }

    }

    /**
     * Path of the compressed capture from the latest camera result.
     */
    private String imgPath;
    /**
     * Copied from the sync data's phonePhoto: 0 routes sign-in, sign-off and continue steps
     * through startLiving and a photo upload, 1 calls the photo-less request directly.
     */
    private int isUpPhoto;

    /**
     * Requests camera and phone-state permissions; both the already-held and newly-granted
     * callbacks continue to clickStudy, while a denial only shows a toast.
     */
    private void checkCamera(final int position) {
        checkPermissions(new PermissionUtils.PermissionCallBack() {
            @Override
            public void hasPermission() {
                clickStudy(position);
            }

            @Override
            public void onGranted() {
                clickStudy(position);
            }

            @Override
            public void onDenied() {
                showToast(R.string.permission_camera_study);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Student number from the saved user, set only in the nonzero-status path; synchronizData and
     * getTonganUrl send it.
     */
    private String stunum;
    private int providerId;
    /**
     * Zero selects the purchase lists and hides the study-hour area; any other value selects the
     * study-hour view.
     */
    private int studyStatus;
    /**
     * Last sync response with code 200; read by prepareLearn, showDialog, getHisTreeMap, keepStudy
     * and signIn.
     */
    private SynchronizInfo synchronizinfo;

    //获取同安的url
    private void getTonganUrl(final int subject) {
        Api.getInstance().movieService.getTongan(stunum, "2", subject)
                .compose(RxSchedulers.io_main())
                .subscribe(
                        (response) -> {
                            if (!TextUtils.isEmpty(response.getData())) {
                                canelMyDialog();
                                showTongan(response.getData());
                            } else {
                                canelMyDialog();
                                showToast(response.getMsg());
                            }
                        },
                        (e) -> {
                            canelMyDialog();
                            showToast(MessageFactory.getMessage(e));
                        });
    }

    //获取办办驾到得url
    private void getBanbanUrl() {
        Api.getInstance().movieService.getBanban()
                .compose(RxSchedulers.io_main())
                .subscribe(
                        (response) -> {
                            if (null != response && response.getCode() == 200) {
                                String ctlToken = response.getData().getCtlToken();
                                String provinceCode = response.getData().getProvinceCode();
                                canelMyDialog();
                                showBanban(ctlToken, provinceCode);
                            } else if (null != response && response.getCode() == 410
                                    && response.getMessage().contains("token错误")) {
                                canelMyDialog();
                                showToast(MessageFactory.getMessage(new TokenException("登录过期，请重新登录")));
                            } else {
                                canelMyDialog();
                                showToast(response.getMsg());
                            }
                        },
                        (e) -> {
                            canelMyDialog();
                            showToast(MessageFactory.getMessage(e));
                        });
    }

    //打开同安学习页面
    private void showTongan(String url) {
        String decodeURL = "";
        try {
            decodeURL = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getActivity(), StudyActivity.class);
        intent.putExtra("tongan_lms_url", decodeURL);
        intent.putExtra("tongan_lms_them", "#00CB64");
        startActivity(intent);

    }

    //打开办办驾到页面
    private void showBanban(String str, String provinceCode) {
        WebViewActivity.startActivity(getActivity(), Api.BASE_URL + "ui/driving-h5", str, provinceCode, subject + "");
    }

    /**
     * Loads the banner in parallel, then the student profile. If preferences say the user is not
     * logged in, the result is dropped after the dialog closes. With a nonzero status, provider 5
     * goes straight to the study-hour query while other providers sync first, and synchronizData
     * calls getStudySumTime itself on success. With a zero status the two course lists and the
     * draw check load instead.
     */
    public void refreshStudentInfo() {
        initBanner();
        showMyDialog("正在刷新数据");
        Api.getInstance().mJXService.getStudentInfo()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(info -> {
                            canelMyDialog();
                            if (null != info) {
                                if (!SpUtil.getLogin()) {
                                    return;
                                }
                                traintype = info.getTraintype();
                                studyStatus = info.getStudyStatus();
                                providerId = info.getProviderId();
                                changeView(studyStatus != 0);
                                UserInfo userInfo = SpUtil.getUser();
                                if (studyStatus != 0) {
                                    mLineardraw.setVisibility(View.GONE);
                                    mDescTV.setVisibility(View.VISIBLE);
                                    stunum = userInfo.getStunum();
                                    if (info.getProviderId() == 5)
                                        getStudySumTime();
                                    else synchronizData();

                                } else {
                                    mDescTV.setVisibility(View.GONE);
                                    newText.setVisibility(View.VISIBLE);
                                    getProviderList();
                                    postDraw();
                                }
                            } else {
                                showToast(this.getString(R.string.network_conection_exce));
                            }
                        },
                        e -> {
                            canelMyDialog();
                            showToast(MessageFactory.getMessage(e));
                        });
    }

    /**
     * true shows the banner and the prepare block with the study description; false hides both and
     * sets the purchase description.
     */
    private void changeView(boolean b) {
        ivBanner.setVisibility(b ? View.VISIBLE : View.GONE);
        mPrepareRL.setVisibility(b ? View.VISIBLE : View.GONE);
        mDescTV.setText(getString(b ? R.string.theory_prepare_desc : R.string.theory_prepare_buy));
    }

    /**
     * Called only when studyStatus is nonzero, after stunum is set; it has to succeed before
     * prepareLearn can act.
     */
    private void synchronizData() {
        Api.getInstance().movieServiceNoToken.getSynchroniz(stunum)
                .compose(RxSchedulers.io_main())
                .subscribe(
                        (synchronizinfo) -> {
                            // The lambda parameter shadows the field of the same name, which is
                            // why the assignment needs this.
                            if (synchronizinfo.getCode() == 200) {
                                this.synchronizinfo = synchronizinfo;
                                isUpPhoto = synchronizinfo.getData().getPhonePhoto();
                                // Stores both last-course ids from the sync data in preferences,
                                // then loads study time so the rows show current totals.
                                SpUtil.setLastId(synchronizinfo.getData().getLastCourseId());
                                SpUtil.setLastIdFour(synchronizinfo.getData().getLastCourseIdFour());
                                getStudySumTime();
                            } else {
                                showToast(synchronizinfo.getMsg());
                            }
                        },
                        (e) -> {
                            showToast(MessageFactory.getMessage(e));
                        });
    }

    /**
     * Count 0 shows the unsigned-history message and confirming starts a sign-off; count 1 shows
     * today's message and confirming starts continue-verification. prepareLearn calls this only
     * for counts below 2, and a negative count would show today's message with confirm doing
     * nothing.
     */
    private void showDialog() {
        int num = synchronizinfo.getNum();
        String message = getResources().getString(num == 0 ? R.string.toast_unsign_his : R.string.toast_unsign_today);
        showCancelDialog(message, new EnsureDialog.IDialogEnsureClickListener() {
            @Override
            public void onEnsureClick() {
                if (num == 0) {
                    signOutVerify();
                } else if (num == 1) {
                    keepStudyVerfify();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Sign-off of the earlier record: with isUpPhoto 0 it sets mState to 1 so the capture result
     * reaches signOut(path), with 1 it signs off without a photo.
     */
    private void signOutVerify() {
        switch (isUpPhoto) {
            case 0:
                mState = 1;
                startLiving();
                break;
            case 1:
                signOut();
                break;
        }
    }

    /**
     * Same choice for continuing: mState 2 sends the capture to keepStudy(path), otherwise
     * keepStudy() runs directly.
     */
    private void keepStudyVerfify() {
        switch (isUpPhoto) {
            case 0:
                mState = 2;
                startLiving();
                break;
            case 1:
                keepStudy();
                break;
        }
    }

    /**
     * Uploads the capture as multipart field "file" typed image/jpg with the continueVerify action
     * and the record id; getHisTreeMap shows the loading dialog that both callbacks close. Only
     * code 200 goes on to open the learning page.
     */
    private void keepStudy(String imgPath) {
        File file = new File(imgPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        Api.getInstance().movieService.learnRecordPhone("continueVerify", part, getHisTreeMap())
                .compose(RxSchedulers.io_main())
                .subscribe((response) -> {
                            canelMyDialog();
                            showToast(response.getMsg());
                            if (response.getCode() == 200) {
                                keepStudy();
                            }
                        },
                        (e) -> {
                            canelMyDialog();
                            showToast(MessageFactory.getMessage(e));
                        });
    }

    /**
     * Opens LearnPublishActivity with the sync data and provider id only for providers 1, 2, 3, 4
     * and 6; other ids do nothing.
     */
    private void keepStudy() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("synchronizinfo", synchronizinfo);
        bundle.putInt("providerId", providerId);
        switch (providerId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                Log.e("tagtagtag", synchronizinfo.getData().getSubject() + "tag" + synchronizinfo.getNum());
                readyGo(LearnPublishActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Items with subject 1 fill the S1 fields; items with subject 3 and classType 2 fill the S4
     * fields, which become the subject-4 row. If several items match, the last one wins. A null or
     * empty list, or a failed request, gives all zeros, so the list always shows exactly two rows.
     * For example items [subject 1, count 3] and [subject 3, classType 1] fill S1 only and skip
     * the second item.
     */
    public void getStudySumTime() {
        showMyDialog("正在查询学时");
        Api.getInstance().mJXService.queryDuration()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe((duration -> {
                    canelMyDialog();
                    infos.clear();

                    if (duration != null && duration.traintime.size() > 0) {

                        List<DurationItem> sumTime = duration.traintime;
                        SumTimeInfo info = new SumTimeInfo();
                        for (DurationItem item : sumTime) {
                            if (item.subject == 1) {
                                info.setS1Count(item.count);
                                info.setS1CountTime(item.duration);
                                info.setS1TargetTime(item.credit);
                                info.setS1ValidTime(item.validtime);
                            } else if (item.subject == 3 && item.classType == 2) {
                                info.setS4Count(item.count);
                                info.setS4CountTime(item.duration);
                                info.setS4TargetTime(item.credit);
                                info.setS4ValidTime(item.validtime);
                            }
                        }
                        getSumTimeView(info);
                    } else {
                        // Explicit zeros for both subjects so the rows render 0 values instead of
                        // staying empty.
                        SumTimeInfo zeroInfo = new SumTimeInfo();

                        zeroInfo.setS1Count(0);
                        zeroInfo.setS1CountTime(0);
                        zeroInfo.setS1TargetTime(0);
                        zeroInfo.setS1ValidTime(0);

                        zeroInfo.setS4Count(0);
                        zeroInfo.setS4CountTime(0);
                        zeroInfo.setS4TargetTime(0);
                        zeroInfo.setS4ValidTime(0);

                        getSumTimeView(zeroInfo);
                    }
                }), e -> {
                    canelMyDialog();
                    infos.clear();

                    SumTimeInfo zeroInfo = new SumTimeInfo();

                    zeroInfo.setS1Count(0);
                    zeroInfo.setS1CountTime(0);
                    zeroInfo.setS1TargetTime(0);
                    zeroInfo.setS1ValidTime(0);

                    zeroInfo.setS4Count(0);
                    zeroInfo.setS4CountTime(0);
                    zeroInfo.setS4TargetTime(0);
                    zeroInfo.setS4ValidTime(0);
                    getSumTimeView(zeroInfo);
                    showToast(MessageFactory.getMessage(e));
                });
    }


    /**
     * Maps the totals into a subject-1 row and a subject-4 row, in that order, and sets a fresh
     * SubjectAdapter on recyclerView, replacing any course adapter there.
     */
    private void getSumTimeView(SumTimeInfo sumTime) {
        SubjectInfo one = new SubjectInfo();
        one.setSubject(1);
        one.setCount(sumTime.getS1Count());
        one.setCountTime(sumTime.getS1CountTime());
        one.setTargetTime(sumTime.getS1TargetTime());
        one.setValidTime(sumTime.getS1ValidTime());

        SubjectInfo four = new SubjectInfo();
        four.setSubject(4);
        four.setCount(sumTime.getS4Count());
        four.setCountTime(sumTime.getS4CountTime());
        four.setTargetTime(sumTime.getS4TargetTime());
        four.setValidTime(sumTime.getS4ValidTime());

        // Appends to infos, so the caller must clear it first; otherwise rows would pile up beyond
        // two and the btnStudy check could read stale rows.
        infos.add(one);
        infos.add(four);
        subAdapter = new SubjectAdapter(context);
        subAdapter.setNewData(infos);
        recyclerView.setAdapter(subAdapter);
    }

    /**
     * Checks activity 1: data whose string form is "true" shows the draw entry, any other non-null
     * data hides it, null data leaves it unchanged, and errors are ignored.
     */
    private void postDraw() {
        Api.getInstance().movieService.postCheckActivities(1)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    if (response.getData() != null) {
                        if (response.getData().toString().equals("true")) {
                            mLineardraw.setVisibility(View.VISIBLE);
                        } else {
                            mLineardraw.setVisibility(View.GONE);
                        }
                    }
                }, e -> {
                });
    }

    /**
     * Recreates both course adapters on each call, so earlier data is dropped. The layout-params
     * cast needs recyclerView's parent to be a LinearLayout, and the 10-unit margins are pixels
     * because layout params take pixels.
     */
    private void getProviderList() {
        adapter = new CourseRepeatAdapter(context);
        recyclerView.setAdapter(adapter);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        recyclerView.setLayoutParams(layoutParams);
        adapterone = new CourseRepeatAdapter(context);
        recyclerView2.setAdapter(adapterone);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        Api.getInstance().movieService.getProviderList()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(info -> {
                            if (info != null && !info.isEmpty()) {
                                for (CourseInfo course : info) {
                                    // Tags every item of the first list "one" and every item of
                                    // the second list "two" (in getMoreData), so the shared row
                                    // adapter can tell the two lists apart.
                                    course.setShow("one");
                                }
                                that = true;
                                if (info.size() > 0) {
                                    adapter.setNewData(info);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    newText.setVisibility(View.GONE);
                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                newText.setVisibility(View.GONE);
                            }
                        },
                        e -> {
                            showToast(MessageFactory.getMessage(e));
                            that = false;
                            recyclerView.setVisibility(View.GONE);
                            newText.setVisibility(View.GONE);
                        });

        // The second list is requested 500 ms later whatever the outcome of the first; the
        // no-argument Handler posts on the calling thread's looper, here the main thread.
        new Handler().postDelayed(this::getMoreData, 500);
    }

    /**
     * adapterone was just recreated by getProviderList, so addData starts from an empty list; the
     * block holding the second list becomes visible only when it has items.
     */
    private void getMoreData() {
        Api.getInstance().movieService.getProvideryqList()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(info -> {
                            if (info != null && !info.isEmpty()) {
                                for (CourseInfo course : info) {
                                    course.setShow("two");
                                }
                                if (info.size() > 0) {
                                    newLinear.setVisibility(View.VISIBLE);
                                    adapterone.addData(info);
                                }
                            }
                        },
                        e -> {
                            if (that) {
                                that = false;
                            }
                        });
    }


    /**
     * In the zero-status view recyclerView rows are courses (icon previews, buy pays); in the
     * nonzero view they are subject rows where btnStudy starts the study flow.
     */
    private void setRVClickListener() {
        if (null == recyclerView) {
            return;
        }
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (null == adapter || null == view) return;
                switch (view.getId()) {
                    case R.id.ivIcon:
                        trySee(position);
                        break;
                    case R.id.btnBuy:
                        getTerms(position, true);
                        break;
                    case R.id.btnStudy:
                        // Unless the training type is A2 or B2, a row whose valid time is nonzero
                        // and at least its target counts as full and stops with a toast. For
                        // example target 12 and valid 12 is full, while valid 0 always passes
                        // through to checkCamera.
                        if (!((TheoryTeachingFragment.this.traintype.equals("A2")) || (TheoryTeachingFragment.this.traintype.equals("B2"))) && (TheoryTeachingFragment.this.infos.get(position).getValidTime() >= infos.get(position).getTargetTime()) && (infos.get(position).getValidTime() != 0)) {
                            showToast(R.string.be_already_full);
                        } else {
                            Log.e("tag11", "444444");
                            checkCamera(position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The second list handles only its buy button, which pays for an adapterone item with
        // activityType 0.
        recyclerView2.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (null == adapter || null == view) return;
                switch (view.getId()) {
                    case R.id.btnBuy:
                        getTerms(position, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Subject of the tapped study row (1 or 4), set by clickStudy and sent in the sign-in map, the
     * web-page launch and the sign-in bundle.
     */
    private int subject;

    /**
     * A turnon value of 0 shows the remote block and hides the purchased block, and any other
     * value does the reverse. Success and error both show the refresh button with the connection
     * text, while a null response shows the closed-remote text and hides the button.
     */
    private void getInsSetting() {
        showMyDialog("正在刷新数据");
        Api.getInstance().movieService.getInsSetting()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe((response) -> {
                    canelMyDialog();
                    if (null != response) {
                        changeRemoteVisible(response.getTurnon() == 0);
                        setRemoteText(true);
                    } else {
                        setRemoteText(false);
                    }
                }, (e) -> {
                    canelMyDialog();
                    setRemoteText(true);
                    showToast(MessageFactory.getMessage(e));
                });
    }

    /**
     * Request code 101 is the value onActivityResult checks for the capture result.
     */
    private void startLiving() {
        startActivityForResult(new Intent(getActivity(), MyCameraActivity.class), 101);
    }


    /**
     * Only request 101 with RESULT_OK is handled. The returned image path is compressed before
     * upload, and mState then picks sign-in, sign-off or continue.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                imgPath = data.getStringExtra("result");
                Log.e("imgPathimgPath", imgPath);
                imgPath = BitmapUtils.compressImages(imgPath);
                if (imgPath != null) {
                    switch (mState) {
                        case 0:
                            learnCourse(imgPath);
                            break;
                        case 1:
                            signOut(imgPath);
                            break;
                        case 2:
                            keepStudy(imgPath);
                            break;
                    }
                } else {
                    //若图片路径为空，一般为权限不足造成的
                    showToast("人脸检测失败，检测过程需要存储数据，请允许应用访问存储权限");
                    checkPermissions(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void hasPermission() {

                        }

                        @Override
                        public void onGranted() {

                        }

                        @Override
                        public void onDenied() {
                            showToast(R.string.permission_storage);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                }
            } else {
                // RESULT_OK without result data is reported as a failed liveness check.
                showToast("活体检测失败");
            }
        }
    }

    /**
     * Sign-in with the face photo as multipart field "file"; getSignTreeMap opens the loading
     * dialog that both callbacks close, and code 200 passes the response to signIn.
     */
    private void learnCourse(String imgPath) {
        File file = new File(imgPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        Api.getInstance().movieService.learnRecordPhone("signin", part, getSignTreeMap())
                .compose(RxSchedulers.io_main())
                .subscribe((response) -> {
                            canelMyDialog();
                            if (response.getCode() == 200) {
                                signIn(response);
                            } else {
                                showToast(response.getMsg());
                            }
                        },
                        (e) -> {
                            canelMyDialog();
                            showToast(MessageFactory.getMessage(e));
                        });
    }

    /**
     * Same sign-in request without a photo, used when isUpPhoto is 1.
     */
    private void learnCourse() {
        Api.getInstance().movieService.learningRecord("signin", getSignTreeMap())
                .compose(RxSchedulers.io_main())
                .subscribe((response) -> {
                            canelMyDialog();
                            if (response.getCode() == 200) {
                                signIn(response);
                            } else {
                                showToast(response.getMsg());
                            }
                        },
                        (e) -> {
                            canelMyDialog();
                            showToast(MessageFactory.getMessage(e));
                        });
    }

    /**
     * Passes an empty path so signOut(String) takes the photo-less branch.
     */
    private void signOut() {
        signOut("");
    }

    /**
     * A non-empty path uploads the photo with the signoffHis action, otherwise the plain request
     * is sent. Either way code 200 clears synchronizinfo and syncs again, so the next study tap
     * sees the new count; until that sync returns, prepareLearn does nothing.
     */
    private void signOut(String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            Api.getInstance().movieService.learnRecordPhone("signoffHis", part, getHisTreeMap())
                    .compose(RxSchedulers.io_main())
                    .subscribe((response) -> {
                                canelMyDialog();
                                showToast(response.getMsg());
                                if (response.getCode() == 200) {
                                    synchronizinfo = null;
                                    synchronizData();
                                }
                            },
                            (e) -> {
                                canelMyDialog();
                                showToast(MessageFactory.getMessage(e));
                            });
            return;
        }
        Api.getInstance().movieService.learningRecord("signoffHis", getHisTreeMap())
                .compose(RxSchedulers.io_main())
                .subscribe((response) -> {
                            canelMyDialog();
                            showToast(response.getMsg());
                            if (response.getCode() == 200) {
                                synchronizinfo = null;
                                synchronizData();
                            }
                        },
                        (e) -> {
                            canelMyDialog();
                            showToast(MessageFactory.getMessage(e));
                        });
    }

    /**
     * Also opens the loading dialog, which the request callbacks close; it sends the provider id
     * as pid and the current subject.
     */
    private TreeMap<String, Object> getSignTreeMap() {
        showMyDialog();
        treeMap.clear();
        treeMap.put("pid", providerId);
        treeMap.put("subject", subject);
        return treeMap;
    }

    /**
     * Needs a non-null synchronizinfo because the record id comes from the last sync; it also
     * opens the loading dialog.
     */
    private TreeMap<String, Object> getHisTreeMap() {
        showMyDialog();
        treeMap.clear();
        treeMap.put("recordId", synchronizinfo.getData().getId());
        return treeMap;
    }

    /**
     * The response data is parsed as the new decimal record id, and a non-numeric value throws
     * inside the success callback. The id is saved to preferences and, for providers 1, 2, 3, 4
     * and 6, passed to LearnPublishActivity with the subject and the sync data.
     */
    private void signIn(Response<String> response) {
        if (response.getCode() == 200) {
            Bundle bundle = new Bundle();
            int id = Integer.parseInt(response.getData());
            SpUtil.setLearningId(id);
            bundle.putInt("signinid ", id);
            bundle.putInt("learn_subject", subject);
            bundle.putSerializable("synchronizinfo", synchronizinfo);
            bundle.putInt("providerId", providerId);
            Log.e("subject", "" + synchronizinfo.getData().getSubject());
            Log.e("subjectsubject", "" + subject);
            switch (providerId) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                    Log.e("tagtagtag", synchronizinfo.getData().getSubject() + "tag" + synchronizinfo.getNum());
                    readyGo(LearnPublishActivity.class, bundle);
                    break;
                default:
                    break;
            }
        } else {
            showToast(response.getMsg());
        }
    }

    /**
     * Keeps the remote block and the purchased block mutually exclusive.
     */
    private void changeRemoteVisible(boolean b) {
        mRemoteRL.setVisibility(b ? View.VISIBLE : View.GONE);
        mPurchasedLL.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /**
     * true shows the connection text with the refresh button; false shows the closed-remote text
     * and hides it. The null checks let it run when the views are not bound.
     */
    private void setRemoteText(boolean b) {
        if (null != mRemoteTV) {
            mRemoteTV.setText(b ? R.string.network_conection_exce : R.string.theory_remote_close);
        }
        if (null != mRfSettingBTN) {
            mRfSettingBTN.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fetches the setting again, then loads the student profile 500 ms later through the
     * main-thread Handler.
     */
    @Override
    protected void onFirstUserVisible() {
        getInsSetting();
        new Handler().postDelayed(this::refreshStudentInfo, 500);
    }

    /**
     * Only clears the refresh flag set by RefreshLTEvent; no data is reloaded here.
     */
    @Override
    protected void onUserVisible() {
        if (isRefresh) {
            isRefresh = false;
        }
    }

    @Override
    protected void onFirstUserInvisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_theroty;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Set from RefreshLTEvent and cleared on the next onUserVisible.
     */
    private boolean isRefresh;

    /**
     * A learning record left in preferences is uploaded on each resume; it is cleared only on code
     * 200, so a failed upload is retried on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> map = SpUtil.getLearnRecord();
        if (map != null && !map.isEmpty()) {
            postPublishStudy(map);
        }
    }

    private void postPublishStudy(Map<String, Object> map) {
        // The cast assumes SpUtil returns a TreeMap; any other Map type would throw
        // ClassCastException.
        Api.getInstance().movieService.postPublishStudy((TreeMap<String, Object>) map)
                .compose(RxSchedulers.io_main())
                .subscribe((response) -> {
                    if (null != response && response.getCode() == 200) {
                        SpUtil.clearLearnRecord();
                        showToast(R.string.toast_upload_success);
                    } else {
                        showToast(R.string.toast_upload_failed);
                    }
                }, e -> showToast(MessageFactory.getMessage(e)));
    }

    /**
     * Delivered on the main thread; it only records the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshLTEvent event) {
        if (null != event) {
            isRefresh = event.isRefresh();
        }
    }

    private TTNativeExpressAd mTTAd;
    private boolean mHasShowDownloadActive = false;
    /**
     * Created in initView from the shared ad manager holder.
     */
    private TTAdNative mTTAdNative;


    /**
     * Requests banners for position 22 without a token; a null or empty array leaves the current
     * banner unchanged.
     */
    private void initBanner() {
        Api.getInstance().mJXServiceNoToken.getMainBanner(22)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe((banners) -> {
                            if (null != banners && banners.length > 0) {
                                setBannerData(Arrays.asList(banners));
                            }
                        },
                        (e) -> {
                            showToast(MessageFactory.getMessage(e));
                        });
    }

    /**
     * The first chain attaches a placeholder adapter with an empty list, an indicator and a 5000
     * ms loop time; the real image adapter then replaces the placeholder and sets the observer and
     * indicator again.
     */
    private void setBannerData(List<MainBanner> banners) {
        Log.e("listlist.size", new Gson().toJson(banners));
        ivBanner.addBannerLifecycleObserver(this)
                .setAdapter(new MainBannerAdapter(new ArrayList<>()))
                .setIndicator(new CircleIndicator(getActivity()))
                .setLoopTime(5000);
        ivBanner.setAdapter(new BannerImageAdapter<MainBanner>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, MainBanner data, int position, int size) {
                Log.e("listlist", new Gson().toJson(data));
                Glide.with(holder.itemView)
                        .load(data.photoId)
                        .into(holder.imageView);
                // urlType 0 and 1 open AdvertiseActivity with the banner item. Type 2 opens the
                // URL with ACTION_VIEW when the checked app package is installed; otherwise it
                // strips that app's scheme prefix and opens the rest. The strip writes back into
                // data.url, so later taps reuse the shortened value. Other types do nothing.
                holder.imageView.setOnClickListener(view -> {
                    boolean isPDDInstalled = APPUtils.checkHasInstalledApp(context, "com.xunmeng.pinduoduo");
                    switch (data.urlType) {
                        case 0:
                        case 1:
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle_to_adver", data);
                            readyGo(AdvertiseActivity.class, bundle);
                            break;
                        case 2:
                            if (isPDDInstalled) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(data.url);
                                    intent.setData(content_url);
                                    TheoryTeachingFragment.this.startActivity(intent);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            } else {
                                data.url = data.url.replace("pinduoduo://com.xunmeng.pinduoduo/", "");
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.url));
                                TheoryTeachingFragment.this.startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                });
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity()));
    }


    /**
     * Starts and stops banner cycling with the fragment's start and stop; the null check covers
     * the case where the banner view is not bound.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (null != ivBanner) {
            ivBanner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != ivBanner) {
            ivBanner.stop();
        }
    }

    /**
     * Releases the banner and any express ad held in mTTAd when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != ivBanner) {
            ivBanner.destroy();
        }
        if (null != mTTAd) {
            mTTAd.destroy();
        }
    }
}
