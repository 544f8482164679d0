/*
 * Runs the simulator-training tab. On setup it reads a "course" extra from the host activity's
 * intent and either lists buyable courses or asks the server whether the student uses the booking
 * calendar. In calendar mode it loads tomorrow's plan, marks dates that have sessions, and lets
 * the student pick time slots in a two-column grid and book them. It then checks for an open
 * simulator session and, if there is none, shows per-subject study summaries. A subject tap runs
 * this chain: camera permission, an hours check, a QR scan for the device, a device check, a face
 * photo, then a sign-in upload that opens the teaching screen and finishes the activity. The
 * fields subject, devnum and imgPath carry values between these asynchronous steps, so each must
 * be set before the next step reads it.
 */
package com.jq.edu.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.client.android.model.MNScanConfig;
import com.google.zxing.client.android.other.MNCustomViewBindCallback;
import com.google.zxing.client.android.other.MNScanCallback;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jq.edu.R;
import com.jq.edu.adapter.CourseAdapter;
import com.jq.edu.adapter.DrivingTimeAdapter;
import com.jq.edu.adapter.SimulationAdapter;
import com.jq.edu.adapter.base.SimCouInfoAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseLazyFragment;
import com.jq.edu.data.entity.CourseInfo;
import com.jq.edu.data.entity.PlanBean;
import com.jq.edu.data.entity.SubjectInfo;
import com.jq.edu.data.entity.SynchronizInfo;
import com.jq.edu.data.event.RefreshLTEvent;
import com.jq.edu.ui.course.BuyActivity;
import com.jq.edu.ui.course.DetailsActivity;
import com.jq.edu.ui.course.LearnActivity;
import com.jq.edu.ui.course.LearnPublishActivity;
import com.jq.edu.ui.notify.MyCameraActivity;
import com.jq.edu.ui.pay.PayActivity;
import com.jq.edu.ui.query.DrawActivity;
import com.jq.edu.ui.query.QuerySimulatorActivity;
import com.jq.edu.ui.user.TeachActivity;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.PermissionUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.view.MaxHeightRecyclerView;
import com.jq.edu.view.decoration.DividerItemDecoration;
import com.jq.edu.view.dialog.BuyDailog;
import com.jq.edu.view.dialog.EnsureDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the refresh and calendar callbacks, but onRefresh, onYearChange and
 * onCalendarOutOfRange have empty bodies. Only onCalendarSelect changes anything.
 */
public class SimulationTeachingFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    /**
     * Request code for the face camera. startLiving and getcheck both launch MyCameraActivity with
     * it, and onActivityResult uses it to pick up the photo path.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * onActivityResult checks this code for a "result" path, which it compresses and passes on to
     * simulatePlan.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;//相机权限
    //活体检测的状态
    private int mState = 0;//0.活体检测(默认)；1.离线检测；2.继续学习检测
    private static final int REQ_CODE = 100;
    /**
     * Adapter for the provider list in mRecyclerViewtwo. It stays null until getProviderList
     * receives a non-empty list, and trySee and getTerms index into it by the tapped row.
     */
    SimCouInfoAdapter adapter = null;
    /**
     * Replaced with a fresh instance on every getSumTimeView reply.
     */
    private SimulationAdapter subAdapter = null;
    /**
     * Offset that turns a summary-row position into a subject number. It starts at 2 and becomes 3
     * when the server reply has no curriculum2, so row 0 then means subject 3.
     */
    private int firstSubject = 2;
    /**
     * Kept so the previous touch listener can be removed before a new one is added. Otherwise
     * every reload would stack another listener, and one tap would open the query screen several
     * times.
     */
    private OnItemChildClickListener sumTouchListener;
    @BindView(R.id.recyclerView_time)
    MaxHeightRecyclerView recyclerView_time;
    @BindView(R.id.haveText)
    TextView haveText;
    @BindView(R.id.btnAway)
    Button btnAway;
    @BindView(R.id.btnRecord)
    TextView btnRecord;
    @BindView(R.id.theroty_descTV1)
    TextView mDescTVtwo;
    @BindView(R.id.theroty_descTV)
    TextView mDescTV;
    /**
     * Path of the compressed face photo returned by the camera screen.
     */
    private String imgPath;
    /**
     * Subject number as a string, set in clickStudy. It is sent with the sign-in upload and passed
     * on to TeachActivity.
     */
    private String subject;
    /**
     * trySee opens course details only while this is 0, its default value.
     */
    private int studyStatus;
    /**
     * Selects the learning screen in keepStudy (1 or 6) and is sent as "pid" in getSignTreeMap.
     */
    private int providerId;
    /**
     * Device number: the first comma-separated field of the scanned QR text, or the whole text
     * when there is no comma.
     */
    private String devnum;
    /**
     * Sync record whose getNum() decides between learning and the sign-out/continue dialog.
     * prepareLearn returns at once while it is null, and a successful sign-out sets it back to
     * null.
     */
    private SynchronizInfo synchronizinfo;
    @BindView(R.id.recyclerViewtwo)
    RecyclerView mRecyclerViewtwo;
    @BindView(R.id.linearcontent)
    LinearLayout mlinearcontent;
    @BindView(R.id.drawtext)
    TextView mDrawtext;
    @BindView(R.id.lineardraw)
    LinearLayout mLineardraw;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The "course" extra. Value 1 selects course-list mode and switches which adapter and
     * activityType getTerms uses.
     */
    int index;

    /**
     * Course most recently confirmed for payment in getTerms.
     */
    CourseInfo courseInfo;
    /**
     * Course list adapter, created only in course mode (index 1).
     */
    CourseAdapter adapters = null;
    /**
     * One list reused for the subject rows. getSumTimeView clears it before filling it again.
     */
    private ArrayList<SubjectInfo> infos = new ArrayList<>();
    /**
     * Shared by getSignTreeMap and getHisTreeMap. Each clears and refills it, so a map returned
     * earlier changes when the other builder runs.
     */
    private TreeMap<String, Object> treeMap = new TreeMap<>();
    /**
     * Footer holding the buy button, attached to the subject summary adapter.
     */
    private View noDataView = null;
    /**
     * Set from RefreshLTEvent and cleared in onUserVisible.
     */
    private boolean isRefresh;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    /**
     * Simulator flag from the latest plan reply, sent as "simunum" by the record button. It stays
     * "0" until a plan loads.
     */
    private String isSimulate = "0";
    private String stunum;
    private int isUpPhoto;
    /**
     * Dates from the plan reply that have sessions. Each one becomes a marked calendar day.
     */
    private List<String> existDate;
    /**
     * Adapter for the two-column time-slot grid. The book button reads its selection state.
     */
    private DrivingTimeAdapter courseAdapter = null;
    /**
     * Built in simulatePlan from the year of the requested date plus the server's current date.
     * After a booking it is turned back into a dash-separated date to reload the plan.
     */
    private String timeSelect;

    @Override
    protected int getLayoutRes() {
        // Layout inflated by the base fragment.
        return R.layout.fragment_simulationtwo;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true makes the base class register this fragment on the event bus, which is
        // what delivers onRefreshEvent.
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // initView runs before the calendar listeners are attached, so the mode setup in
        // getInsSetting has already been requested by then.
        initView();
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mDrawtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", 2);
                // The draw page is opened with id 2.
                readyGo(DrawActivity.class, bundle);
            }
        });
    }

    /**
     * Sets up both lists and then chooses the screen mode. Both lists share one divider decoration
     * instance.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_white_bg));
        recyclerView.addItemDecoration(decoration);

        mRecyclerViewtwo.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerViewtwo.setItemAnimator(new DefaultItemAnimator());

        mRecyclerViewtwo.addItemDecoration(decoration);

        // Registered here once. This listener handles clicks on the provider and course rows in
        // the second list.
        setRVClickListener();
        getInsSetting();
    }

    /**
     * Opens the course details for the tapped provider row, but only while studyStatus is 0. It
     * reads adapter, so it works only after getProviderList has filled it.
     */
    private void trySee(int pos) {
        if (studyStatus == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("course_info", adapter.getData().get(pos));
            readyGo(DetailsActivity.class, bundle);
        }
    }

    /**
     * Throttled by isQuickCall. It fetches guide 0 and shows its HTML content, converted to plain
     * text, in a confirm dialog. If the guide or its content is null, no dialog appears and
     * nothing else happens.
     */
    private void getTerms(final int pos) {
        if (ActivityUtils.isQuickCall()) {
            showToast(R.string.notify_quick);
            return;//频繁点击
        }
        Api.getInstance().mJXService
                .getGuideDetail(0)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(guideItem -> {
                    if (guideItem != null && guideItem.content != null) {
                        showCancelBuyDialog("" + Html.fromHtml(guideItem.content), new BuyDailog.IDialogEnsureClickListener() {
                            @Override
                            public void onEnsureClick() {
                                Bundle bundle = new Bundle();
                                // The row is looked up when confirm is pressed, not at tap time,
                                // so it must still exist in whichever adapter is current. Course
                                // mode reads adapters; every other mode reads adapter.
                                if (index == 1) {
                                    courseInfo = adapters.getData().get(pos);
                                } else {
                                    courseInfo = adapter.getData().get(pos);
                                }

                                bundle.putSerializable("course_info", courseInfo);
                                bundle.putInt("id", index);
                                // activityType is 2 in course mode and 0 otherwise. PayActivity
                                // also receives the mode as "id".
                                if (index == 1) {
                                    bundle.putInt("activityType", 2);
                                } else {
                                    bundle.putInt("activityType", 0);
                                }
                                readyGo(PayActivity.class, bundle);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                    }
                }, e -> showToast(MessageFactory.getMessage(e)));
    }

    /**
     * Throttled by isQuickCall. It asks the server about remaining hours for the subject of the
     * tapped row, and only a reply whose flag is false goes on to the QR scanner.
     */
    private void clickStudy(int pos) {

        if (ActivityUtils.isQuickCall()) {
            showToast(R.string.notify_quick);
            return;//频繁点击
        }
        // The list row position is mapped to a subject number: row 0 gives firstSubject, which
        // getSumTimeView sets to "2" when curriculum2 is listed and "3" otherwise. The value
        // stays in the field and is later sent with the photo upload.
        subject = (pos + firstSubject) + "";
        Api.getInstance().moviedianjinService
                .posthours(subject)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(hoursInfo -> {
                    // A null reply ends the flow without any message.
                    if (hoursInfo == null) {
                        return;
                    }
                    if (hoursInfo.getFlag()) {
                        // A true flag means the server returned a sentence to show instead of
                        // letting the student continue.
                        showToast(hoursInfo.getSentence());
                    } else {
                        scanCode();
                    }
                }, e -> {
                    Log.e("tag",e.toString());
                    Log.e("tag",MessageFactory.getMessage(e));
                    showToast(MessageFactory.getMessage(e));
                });
    }


    /**
     * Opens the QR scanner with a full-screen grid laser and a custom overlay that has back, torch
     * and album buttons. The scan result comes back through the callback to handlerResult, not
     * through onActivityResult.
     */
    public void scanCode() {
        String scanColor = "#22CE6B";
        String bgColor = "#22FF0000";

        MNScanConfig mnScanConfig = new MNScanConfig
                .Builder()
                .isShowVibrate(true)
                .isShowBeep(true)
                .isShowPhotoAlbum(true)
                .isShowLightController(true)
                .setActivityOpenAnime(R.anim.activity_anmie_in)
                .setActivityExitAnime(R.anim.activity_anmie_out)
                .setStatusBarConfigs("#00000000", false)
                .setScanColor(scanColor)
                .setSupportZoom(true)
                .isShowZoomController(false)
                .setZoomControllerLocation(MNScanConfig.ZoomControllerLocation.Bottom)
                .setLaserStyle(MNScanConfig.LaserStyle.Grid)
                .setBgColor(bgColor)
                .setGridScanLineColumn(30)
                .setGridScanLineHeight(0)
                .setScanFrameHeightOffsets(0)
                .setFullScreenScan(true)
                .isShowResultPoint(true)
                .setResultPointConfigs(36, 12, 3, "#FFFFFFFF", "#CC22CE6B")
                .setSupportMultiQRCode(true)
                .setCustomShadeViewLayoutID(R.layout.layout_custom_view, new MNCustomViewBindCallback() {
                    @Override
                    public void onBindView(View customView) {
                        // Without an overlay view, no button handlers are attached.
                        if (customView == null) {
                            return;
                        }
                        ImageView iv_back = customView.findViewById(R.id.iv_back);
                        ImageView iv_photo = customView.findViewById(R.id.iv_photo);

                        LinearLayout btn_scan_light = customView.findViewById(R.id.btn_scan_light);
                        ImageView iv_scan_light = customView.findViewById(R.id.iv_scan_light);
                        TextView tv_scan_light = customView.findViewById(R.id.tv_scan_light);

                        iv_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MNScanManager.closeScanPage();
                            }
                        });

                        btn_scan_light.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the torch based on the state the scan manager reports,
                                // and updates the icon and label to match.
                                if (MNScanManager.isLightOn()) {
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

                        iv_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Lets the user pick an image from the album to decode instead of
                                // using the camera.
                                MNScanManager.openAlbumPage();
                            }
                        });
                    }
                })
                .builder();

        MNScanManager.startScan(getActivity(), mnScanConfig, new MNScanCallback() {
            @Override
            public void onActivityResult(int code, final Intent data) {
                handlerResult(code, data);
            }
        });
    }

    // result codes from the scan page: 0 success, 1 failure, 2 cancelled
    private void handlerResult(int code, Intent data) {
        // A null result Intent ends here, so not even the cancel toast is shown.
        if (data == null) {
            return;
        }
        switch (code) {
            case 0:
                final String resultStr = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                // The text is split on commas with limit -1, which keeps empty trailing fields.
                // For example, "D01,7" gives devnum "D01" and station "7", while "D01," gives
                // station "", which getcheck turns into 0. Fields after the second are ignored.
                if (resultStr.contains(",")) {
                    String[] stk = resultStr.split(",", -1);
                    devnum = stk[0];
                    getcheck(stk[0], stk[1]);
                } else {
                    // With no comma, the whole text is the device number and the station is empty.
                    devnum = resultStr;
                    getcheck(resultStr, "");

                }
                break;
            case 1:
                // Code 1 carries the scanner's error text, shown as-is.
                final String failMsg = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                showToast(failMsg);
                break;
            case 2:
                showToast("取消扫码");
                break;
        }
    }


    /**
     * Does nothing until synchronizinfo is known. A count below 2 opens the sign-out/continue
     * dialog. Otherwise, isUpPhoto 0 takes a face photo first and isUpPhoto 1 signs in without a
     * photo. Other isUpPhoto values do nothing.
     */
    private void prepareLearn() {
        if (synchronizinfo == null) {
            return;
        }
        if (synchronizinfo.getNum() < 2) {
            showDialog();
            return;
        }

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

    /**
     * Asks for camera and phone-state permissions. Both the already-granted and the newly-granted
     * paths continue to clickStudy with the same row.
     */
    final void checkCamera(int pos) {
        checkPermissions(new PermissionUtils.PermissionCallBack() {
            @Override
            public void hasPermission() {
                clickStudy(pos);
            }

            @Override
            public void onGranted() {
                clickStudy(pos);
            }


            @Override
            public void onDenied() {
                showToast(R.string.permission_camera_study);
            }
        }, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE
        );
    }

    /**
     * Shows the prepare-to-buy text under the provider list.
     */
    private void changeView(boolean bool) {
        mDescTVtwo.setVisibility(View.VISIBLE);
        mDescTVtwo.setText(getString(R.string.theory_prepare_buy));
    }

    /**
     * true shows the slot grid and hides the empty text; false does the reverse.
     */
    private void haveView(boolean is) {
        haveText.setVisibility(is ? View.GONE : View.VISIBLE);
        recyclerView_time.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    
    /**
     * A count of 0 picks the history title and signs out on confirm. A count of 1 picks the today
     * title and continues studying. Any other value below 2 shows the today title, but confirm
     * does nothing. Cancel just closes the dialog.
     */
    private void showDialog() {
        final int num = synchronizinfo.getNum();
        String title = getResources().getString(num == 0 ? R.string.toast_unsign_his : R.string.toast_unsign_today);
        showCancelDialog(title, new EnsureDialog.IDialogEnsureClickListener() {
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
     * Ends a previous session. With isUpPhoto 0 it first takes a face photo (mState 1); with
     * isUpPhoto 1 it calls signOut directly.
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
     * Continues today's session. With isUpPhoto 0 it first takes a face photo (mState 2); with
     * isUpPhoto 1 it goes straight to the learning screen.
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
     * Passes the sync record on. Provider 1 opens LearnPublishActivity and provider 6 opens
     * LearnActivity; any other provider id opens nothing.
     */
    private void keepStudy() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("synchronizinfo", synchronizinfo);
        switch (providerId) {
            case 1:
                readyGo(LearnPublishActivity.class, bundle);
                break;
            case 6:
                readyGo(LearnActivity.class, bundle);
                break;
        }
    }

    /**
     * Rebuilds the subject summary list from the server. infos is cleared first, and curriculum2
     * is added before curriculum3 so that the row position plus firstSubject gives the subject. A new adapter
     * is created on each call, and the buy footer is always attached.
     */
    private void getSumTimeView() {
        Api.getInstance().moviedianjinService
                .getCurriculum()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(data -> {
                    // A null reply leaves the previous list, adapter and listeners in place.
                    if (data != null) {
                        infos.clear();
                        // For example, a reply with only curriculum3 gives firstSubject 3 and one
                        // row, so row 0 maps to subject 3. A reply with neither gives an empty
                        // list and firstSubject 3.
                        firstSubject = null != data.getCurriculum2() ? 2 : 3;
                        if (null != data.getCurriculum2()) {
                            // The count, time, target and valid fields are filled with the subject
                            // number itself. Only the study count and duration come from the
                            // reply.
                            SubjectInfo subjectInfo = new SubjectInfo();
                            subjectInfo.setSubject(2);
                            subjectInfo.setCount(2);
                            subjectInfo.setCountTime(2);
                            subjectInfo.setTargetTime(2);
                            subjectInfo.setValidTime(2);
                            subjectInfo.setStudyCount(data.getCurriculum2().getStudyCount());
                            subjectInfo.setDurationCount(data.getCurriculum2().getDurationCount());

                            infos.add(subjectInfo);
                        }
                        if (null != data.getCurriculum3()) {
                            SubjectInfo subjectInfo = new SubjectInfo();
                            subjectInfo.setSubject(3);
                            subjectInfo.setCount(3);
                            subjectInfo.setCountTime(3);
                            subjectInfo.setTargetTime(3);
                            subjectInfo.setValidTime(3);
                            subjectInfo.setStudyCount(data.getCurriculum3().getStudyCount());
                            subjectInfo.setDurationCount(data.getCurriculum3().getDurationCount());
                            infos.add(subjectInfo);
                        }
                        // A new layout manager and adapter are set on every reply, which replaces
                        // the list's previous state.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        subAdapter = new SimulationAdapter(context);
                        // A footer left from an earlier call is dropped and a fresh one is
                        // inflated, so noDataView refers to the footer on the current adapter.
                        if (noDataView != null) {
                            subAdapter.removeFooterView(noDataView);
                            noDataView = null;
                        }

                        if (noDataView == null) {
                            // Inflated with the list's parent for layout params but not attached
                            // to it; the adapter adds it as a footer.
                            noDataView = getLayoutInflater().inflate(R.layout.view_look_data, (ViewGroup) recyclerView.getParent(), false);
                            ((Button) noDataView.findViewById(R.id.btnBuy)).setOnClickListener(view -> readyGo(BuyActivity.class));//跳转至购买界面
                            subAdapter.addFooterView(noDataView);
                        }
                        // A row tap starts the camera-permission, hours-check and scan chain for
                        // that row's subject.
                        subAdapter.setOnItemClickListeners(new SimulationAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                checkCamera(pos);
                            }
                        });
                        subAdapter.setNewData(infos);
                        recyclerView.setAdapter(subAdapter);
                        // Removes the listener from the previous reply before adding the new one,
                        // so one tap opens the query screen only once.
                        if (sumTouchListener != null) {
                            recyclerView.removeOnItemTouchListener(sumTouchListener);
                        }
                        recyclerView.addOnItemTouchListener(sumTouchListener = new OnItemChildClickListener() {
                            @Override
                            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                if (adapter == null || view == null) {
                                    return;
                                }
                                if (view.getId() == R.id.tvLook) {
                                    // Same mapping as clickStudy: row position plus
                                    // firstSubject gives the subject number.
                                    String subs = (position + firstSubject) + "";
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("form_coach_list", 0);
                                    bundle.putString("simunum", subs);
                                    readyGo(QuerySimulatorActivity.class, bundle);
                                }
                            }
                        });
                    }
                }, e -> showToast(MessageFactory.getMessage(e)));
    }

    /**
     * Loads providers into the second list. A null or empty reply leaves any existing adapter
     * untouched; otherwise a new adapter is created and filled.
     */
    private void getProviderList() {
        Api.getInstance().moviedianjinService
                .queryTable()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(curriculaInfos -> {
                    if (curriculaInfos == null || curriculaInfos.isEmpty()) {
                        return;
                    }
                    mRecyclerViewtwo.setAdapter(adapter = new SimCouInfoAdapter(context));
                    adapter.setNewData(curriculaInfos);
                }, e -> showToast(MessageFactory.getMessage(e)));
    }


    /**
     * Handles child clicks in the second list: the icon opens details, buy runs the terms-and-pay
     * flow, and look opens the simulator query. The early return depends on the first list's
     * binding, not on mRecyclerViewtwo.
     */
    private void setRVClickListener() {
        if (recyclerView == null) {
            return;
        }
        mRecyclerViewtwo.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter == null || view == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.ivIcon:
                        trySee(position);
                        break;
                    case R.id.btnBuy:
                        getTerms(position);
                        break;
                    case R.id.tvLook:
                        // Here the subject is the row position plus a fixed 2, not firstSubject.
                        String subs = (position + 2) + "";
                        Bundle bundle = new Bundle();
                        bundle.putInt("form_coach_list", 0);
                        bundle.putString("simunum", subs);
                        readyGo(QuerySimulatorActivity.class, bundle);
                        break;
                }

            }
        });


    }

    /**
     * Picks the screen mode from the host intent's extras, then sets up the slot grid and its two
     * buttons. When there are no extras, neither mode runs but the grid and buttons are still set
     * up. Both initView and onFirstUserVisible call this, so its requests and listener setup can
     * run more than once.
     */
    public void getInsSetting() {
        Bundle bundle = getActivity().getIntent().getExtras();
        if (null != bundle) {
            index = bundle.getInt("course");
            // Course mode hides the calendar and shows buyable courses. studyCount defaults to
            // false when the extra is absent.
            if (index == 1) {
                boolean studyCount = bundle.getBoolean("studyCount", false);
                mCalendarLayout.setVisibility(View.GONE);
                mRecyclerViewtwo.setVisibility(View.VISIBLE);
                mRecyclerViewtwo.setAdapter(adapters = new CourseAdapter(context));

                Api.getInstance().movieService
                        .getgsycjkList(studyCount)
                        .compose(RxSchedulers.io_main())
                        .compose(RxSchedulers.sTransformer())
                        .subscribe(courseInfos -> {
                            // Each course is marked with show "three" before display. A null list
                            // finishes the host activity.
                            if (courseInfos != null) {
                                for (int i = 0; i < courseInfos.size(); i++) {
                                    courseInfos.get(i).setShow("three");
                                }
                                adapters.setNewData(courseInfos);
                            } else {
                                getActivity().finish();
                            }
                        }, e -> {
                            Log.e("insSetting", "insSetting.toString()" + e.toString());
                            showToast(e.toString());
                        });
                // Tells the host that calendar mode is off and checks whether the draw section
                // should appear.
                mListener.onArticleSelected(0);
                postDraw();
            } else {
                Api.getInstance().moviedianjinService.getCheck()
                        .compose(RxSchedulers.io_main())
                        .compose(RxSchedulers.sTransformer())
                        .subscribe(xl -> {
                            if (xl != null) {
                                // true means booking-calendar mode; false means provider-list
                                // mode.
                                if (xl) {
                                    mCalendarLayout.setVisibility(View.VISIBLE);
                                    mRecyclerViewtwo.setVisibility(View.GONE);
                                    mlinearcontent.setVisibility(View.VISIBLE);
                                    mCalendarView.setVisibility(View.VISIBLE);
                                    // Computes tomorrow by adding one day, formats it as
                                    // yyyy-MM-dd, and splits it into numbers for scrolling the
                                    // calendar. Integer.parseInt drops leading zeros, so "05"
                                    // becomes 5. The same string is sent to simulatePlan.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(curDate);
                                    calendar.add(Calendar.DATE, 1);
                                    String str = simpleDateFormat.format(calendar.getTime());
                                    String start[] = str.split("-");
                                    int year = Integer.parseInt(start[0]);
                                    int month = Integer.parseInt(start[1]);
                                    int day = Integer.parseInt(start[2]);
                                    mCalendarView.scrollToCalendar(year, month, day);
                                    simulatePlan(str);
                                    // Checks for an open simulator session. If there is none, the
                                    // subject summaries are loaded instead.
                                    student();
                                    mListener.onArticleSelected(1);
                                } else {
                                    mCalendarLayout.setVisibility(View.GONE);
                                    mRecyclerViewtwo.setVisibility(View.VISIBLE);
                                    mListener.onArticleSelected(0);
                                    getProviderList();
                                    changeView(false);
                                }
                            } else {
                                showToast(getString(R.string.network_conection_exce));
                            }
                        }, e -> showToast(MessageFactory.getMessage(e)));
            }
        }
        // Slots are laid out two per row, which the height formula in simulatePlan relies on.
        recyclerView_time.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        courseAdapter = new DrivingTimeAdapter(getActivity());
        recyclerView_time.setAdapter(courseAdapter);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("form_coach_list", 1);
                // Opens the simulator records with the isSimulate value from the latest plan.
                bundle.putString("simunum", isSimulate);
                readyGo(QuerySimulatorActivity.class, bundle);
            }
        });
        btnAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtils.isQuickCall()) {
                    showToast(R.string.notify_quick);
                    return;//频繁点击
                }
                String side = "";
                List<PlanBean.PlanList> courseList = courseAdapter.getData();

                // Each selected slot appends "," plus its plan id, so selecting ids 11 and 14
                // gives ",11,14". The leading comma is then stripped to give "11,14".
                for (int i = 0; i < courseList.size(); i++) {
                    if (courseList.get(i).isSelect()) {
                        side = side + "," + courseList.get(i).getPlanId();
                    }
                }
                // With nothing selected the string stays empty, so a toast asks for a slot and no
                // request is sent.
                if (null == side || side.equals("")) {
                    ToastUtils.showToast("请选择预约的时间段");
                    return;
                }
                if (side.endsWith(",")) {
                    side = side.substring(0, side.length() - 1);
                }
                if (side.startsWith(",")) {
                    side = side.substring(1);
                }
                // Unlike the other calls, this one skips sTransformer and reads the raw response
                // code, where 200 means success.
                Api.getInstance().moviedianjinService
                        .Postsubscribe(side)
                        .compose(RxSchedulers.io_main())
                        .subscribe(response -> {
                            if (response.getCode() == 200) {
                                showToast("预约成功");
                                // Reloads the plan for the date in timeSelect. The year-month-day
                                // characters are turned into dashes, so timeSelect must have been
                                // set by an earlier simulatePlan reply.
                                simulatePlan(timeSelect.replace("年", "-").replace("月", "-").replace("日", ""));//预约成功刷新一次最新的预约
                            } else {
                                showToast(response.getMsg());
                            }

                        }, e -> showToast(MessageFactory.getMessage(e)));
            }
        });
    }

    /**
     * Checks activity 2. A non-null data value whose string is "true" shows the draw section, any
     * other non-null value hides it, and null leaves it unchanged. Errors are ignored.
     */
    private void postDraw() {
        Api.getInstance().movieService
                .postCheckActivities(2)
                .compose(RxSchedulers.io_main())
                .subscribe(s -> {
                    if (s.getData() != null) {
                        if (s.getData().toString().equals("true")) {
                            mLineardraw.setVisibility(View.VISIBLE);
                        } else {
                            mLineardraw.setVisibility(View.GONE);
                        }
                    }
                }, e -> {
                });

    }

    /**
     * Sends the date with "3" and applies the reply: it stores isSimulate and timeSelect, marks
     * session dates on the calendar, and fills the slot grid or shows the empty state.
     */
    private void simulatePlan(String data) {
        Api.getInstance().moviedianjinService
                .PostTable(data, "3")
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(bean -> {
                    Log.e("tagPostTable", new Gson().toJson(bean).toString());
                    isSimulate = bean.getIsSimulate();
                    // Takes the year from the requested date and joins it to the server's
                    // current-date text with a dash.
                    timeSelect = data.split("-")[0] + "-" + bean.getCurrentDate();
                    // An empty list of session dates leaves the marks from earlier replies on the
                    // calendar.
                    if (bean.getExistDate().size() > 0) {
                        existDate = bean.getExistDate();
                        // The map is keyed by each calendar's toString, so a date listed twice
                        // produces only one mark.
                        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
                        if (existDate.size() > 0) {
                            for (int i = 0; i < existDate.size(); i++) {
                                String start[] = existDate.get(i).split("-");
                                int year = Integer.parseInt(start[0]);
                                int month = Integer.parseInt(start[1]);
                                int day = Integer.parseInt(start[2]);
                                map.put(getSchemeCalendar(year, month, day, 0xFF40db25, "开课").toString(), getSchemeCalendar(year, month, day, 0xFF40db25, "开课"));
                            }
                            mCalendarView.setSchemeDate(map);
                        }
                    }
                    if (bean.getPlanList().size() > 0) {
                        courseAdapter.setNewData(bean.getPlanList());
                        haveView(true);
                        btnAway.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_green_lager_stroke));
                        btnAway.setEnabled(true);
                        // Sets the grid height in pixels: 70 for the first row plus 60 for each
                        // extra row. With two columns, (n-1)/2 is the number of rows minus one.
                        // For example, 5 slots give x=2 and a height of 190, 3 or 4 slots give
                        // 130, and 1 or 2 slots give 70.
                        if (bean.getPlanList().size() > 2) {
                            int x = (bean.getPlanList().size() - 1) / 2;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.height = x * 60 + 70;
                            recyclerView_time.setLayoutParams(params);
                        } else {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.height = 70;
                            recyclerView_time.setLayoutParams(params);
                        }
                    } else {
                        // With no slots, the empty text is shown and the book button is disabled.
                        haveView(false);
                        btnAway.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_green_lager_stroke));
                        btnAway.setEnabled(false);
                    }
                }, e -> showToast(MessageFactory.getMessage(e)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for an open simulator session. A null reply loads the subject summaries. Otherwise
     * TeachActivity opens with the session and the host activity finishes.
     */
    private void student() {
        Api.getInstance().moviedianjinService
                .PostStudent()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(simulator -> {
                    if (simulator == null) {
                        getSumTimeView();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("synchronizinfo", simulator);
                        readyGo(TeachActivity.class, bundle);
                        getActivity().finish();
                    }
                }, e -> showToast(MessageFactory.getMessage(e)));
    }

    /**
     * Host callback, set in onAttach. Calling it before attachment would fail on null.
     */
    OnArticleSelectedListener mListener;

    /**
     * Requires the host activity to implement OnArticleSelectedListener; any other host makes
     * attachment throw a ClassCastException naming the host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnArticleSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

    /**
     * Receives 1 when the booking calendar is shown and 0 for course or provider mode.
     */
    public interface OnArticleSelectedListener {
        void onArticleSelected(int isShow);
    }

    /**
     * Opens the face camera. onActivityResult reads the photo path and uploads it through
     * learnCourse(String).
     */
    private void startLiving() {
        Intent intent = new Intent(getActivity(), MyCameraActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // A camera result with a path is compressed and uploaded, then the method returns. A null
        // compressed path shows a toast and requests storage permissions. Missing data shows a
        // failure toast.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                imgPath = data.getStringExtra("result");
                imgPath = BitmapUtils.compressImages(imgPath);
                if (imgPath != null) {
                    learnCourse(imgPath);
                    return;
                } else {
                    showToast("人脸检测失败，检测过程需要存储数据，请允许应用访问存储权限");
                    // None of the permission callbacks restarts the camera, so the user has to
                    // start again after granting.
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
                    return;
                }
            } else {
                showToast("活体检测失败");
            }
        }
        // The "result" path from this request is compressed and passed to simulatePlan as its date
        // argument.
        if (requestCode == PERMISSIONS_REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            Log.e("reresult", result);
            result = BitmapUtils.compressImages(result);

            simulatePlan(result);
        }
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                imgPath = data.getStringExtra("result");
                Log.d("imgPathimgPath", imgPath);
                imgPath = BitmapUtils.compressImages(imgPath);
                if (imgPath != null) {
                    learnCourse(imgPath);
                }
            }
        }

    }

    /**
     * Before the request, an empty stn becomes "0" so Long.parseLong has a value. Any other
     * non-numeric stn shows a toast and nothing is sent. The progress dialog is
     * dismissed in both the success and the error path. A true reply opens the face camera, false
     * does nothing, and null shows the network error.
     */
    private void getcheck(final String deno, String stn) {
        if (TextUtils.isEmpty(stn)) {
            stn = "0";
        }
        final long stnNum;
        try {
            stnNum = Long.parseLong(stn);
        } catch (NumberFormatException ex) {
            showToast("二维码无效");
            return;
        }
        // The progress dialog is shown only after the station number parses, so an invalid code
        // never leaves a dialog open.
        showMyDialog();
        Api.getInstance().moviedianjinService
                .getdetaiCheck(deno, stnNum)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(xl -> {
                    canelMyDialog();
                    if (xl != null) {
                        if (xl) {
                            // A true reply opens the face camera with REQUEST_CODE_CAMERA, so its
                            // photo is uploaded by learnCourse(String).
                            Intent intent = new Intent(getActivity(), MyCameraActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        }
                    } else {
                        showToast(getString(R.string.network_conection_exce));
                    }
                }, e -> {
                    canelMyDialog();
                    showToast(MessageFactory.getMessage(e));
                });
    }

    /**
     * Uploads the photo as multipart field "file" together with subject and devnum, which
     * clickStudy and handlerResult set before scanning. A true reply opens TeachActivity with
     * "sing" "1", the subject and the device, then finishes the host activity. A false reply
     * closes the dialog and stays here.
     */
    private void learnCourse(String resultScan) {
        Log.d("imgPathimgPath", resultScan + "subject" + subject + "devnum" + devnum);
        File file = new File(resultScan);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part bodys = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // TreeMap keeps the form fields in key order.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("subject", subject);
        params.put("devnum", devnum);
        showMyDialog("上传照片中...");
        showloginDialog(R.string.dialog_upload);

        Api.getInstance().moviedianjinService
                .postsignin(bodys, params)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(xl -> {
                    cannelDialog();
                    if (xl) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sing", "1");
                        bundle.putString("subject", subject);
                        bundle.putString("devnum", devnum);
                        readyGo(TeachActivity.class, bundle);
                        getActivity().finish();
                    }
                }, e -> {
                    cannelDialog();
                    showToast(MessageFactory.getMessage(e));
                });
    }


    /**
     * Signs in without a photo, using the pid and subject from getSignTreeMap, which also shows
     * the progress dialog. A 200 response is silent; any other code shows the server message.
     */
    private void learnCourse() {
        Api.getInstance().moviedianjinService
                .learningRecord("signin", getSignTreeMap())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    canelMyDialog();
                    if (response.getCode() != 200) {
                        showToast(response.getMsg());
                    }
                }, e -> showToast(MessageFactory.getMessage(e)));
    }

    /**
     * An empty path skips the photo upload, so only the plain record request is sent.
     */
    private void signOut() {
        signOut("");
    }

    /**
     * When a path is given, the photo is uploaded with "signoffHis" first. Whether or not that
     * happens, the plain "signoffHis" record request is sent too. Any 200 response clears
     * synchronizinfo.
     */
    private void signOut(String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {
            final File file = new File(imgPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            MultipartBody.Part bodys = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            Api.getInstance().moviedianjinService
                    .learnRecordPhone("signoffHis", bodys, getHisTreeMap())
                    .compose(RxSchedulers.io_main())
                    .subscribe(response -> {
                        canelMyDialog();
                        showToast(response.getMsg());
                        if (response.getCode() == 200) {
                            synchronizinfo = null;
                        }
                    }, e -> {
                        showToast(MessageFactory.getMessage(e));
                    });
        }

        // Both requests build their params with getHisTreeMap, which reads synchronizinfo, so it
        // must still be set when each map is built.
        Api.getInstance().moviedianjinService
                .learningRecord("signoffHis", getHisTreeMap())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    canelMyDialog();
                    showToast(response.getMsg());
                    if (response.getCode() == 200) {
                        synchronizinfo = null;
                    }
                }, e -> {
                    showToast(MessageFactory.getMessage(e));
                });
    }

    /**
     * Shows the progress dialog as a side effect. The caller's success handler dismisses it.
     */
    private TreeMap<String, Object> getSignTreeMap() {
        showMyDialog();
        treeMap.clear();
        treeMap.put("pid", providerId);
        treeMap.put("subject", subject);
        return treeMap;
    }

    /**
     * Shows the progress dialog and needs synchronizinfo and its data to be non-null, since it
     * reads the record id from them.
     */
    private TreeMap<String, Object> getHisTreeMap() {
        showMyDialog();
        treeMap.clear();
        treeMap.put("recordId", synchronizinfo.getData().getId());
        return treeMap;
    }

    @Override
    protected void onFirstUserVisible() {
        // Runs the mode setup again when the tab first becomes visible.
        getInsSetting();
    }

    @Override
    protected void onUserVisible() {
        // Only clears the refresh flag; nothing is reloaded here.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
    }


    /**
     * Delivered on the main thread. A null event leaves the flag unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshLTEvent event) {
        if (event != null) {
            isRefresh = event.isRefresh();
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * Only user taps count. Dates without a scheme are ignored, dates marked by simulatePlan load
     * that day's plan, and any other scheme shows a toast saying there is no course on that day.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        if (!isClick) {
            return;
        }
        if (calendar.getScheme() == null) {
            return;
        }
        if (calendar.getScheme().equals("开课")) {
            Log.e("onDateSelected", "  -- " + calendar.getYear() +
                    "  --  " + calendar.getMonth() +
                    "  -- " + calendar.getDay() +
                    "  --  " + isClick + "  --   " + calendar.getScheme());

            // The month and day are not zero-padded here, unlike the yyyy-MM-dd string built in
            // getInsSetting.
            simulatePlan(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
        } else {
            ToastUtils.showToast(calendar.getMonth() + "-" + calendar.getDay() + "暂无课程");
        }

    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * Builds a marked date whose main scheme text is the one onCalendarSelect matches. It also
     * adds one empty scheme and two labelled schemes in a fixed color.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color,
                                       String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }
}
