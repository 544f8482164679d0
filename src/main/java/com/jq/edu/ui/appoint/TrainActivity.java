/*
 * Shows the student's bookings in one RecyclerView that switches between two lists: class bookings
 * (index 0) from gestudentRecordNo and car bookings (index 1) from getDetailViaLog. The class list
 * carries a header of four progress circles filled from queryDuration. The index field is the
 * state shared by the tab clicks, onResume, onRefresh and the appoint button, and each of them
 * uses it to pick the loader or the target screen. Every reload builds a new adapter for the
 * active tab. Cancelling a booking posts to the server, and on success the same list is loaded
 * again.
 */
package com.jq.edu.ui.appoint;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jq.edu.R;
import com.jq.edu.adapter.MakeCarAdater;
import com.jq.edu.adapter.TrainAdatper;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Curriculum;
import com.jq.edu.data.model.DurationItem;
import com.jq.edu.ui.user.CarMessageActivity;
import com.jq.edu.ui.user.MakeCarActivity;
import com.jq.edu.ui.user.TrainNote;
import com.jq.edu.utils.ADateUtil;
import com.jq.edu.utils.AStringUtil;
import com.jq.edu.utils.PermissionUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.ViewUtils;
import com.jq.edu.view.CircularFillableLoaders;
import com.jq.edu.view.dialog.EnsureDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 预约培训界面
 */
@Route(path = "/ui/appoint/train")
public class TrainActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private static final int PAGE_SIZE = 20; //分页最大值
    /**
     * Set back to 1 in onRefresh and increased in onLoadMoreRequested, where it is compared with
     * mPageCount.
     */
    private int mPage = 1; //当前页
    private int mPageCount; //页数
    private static int delayMillis = 1000;
    @BindView(R.id.btnAppoint)
    Button mBtnAppoint;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private View noDataView = null; //没数据显示View
    private int mSubject;
    TextView btnCheck;
    private TextView tvAlreadyone, tvAlreadytwo, tvAlreadythree, tvAlreadyfour,
            tvSurplusone, tvSurplustwo, tvSurplusthree, tvSurplusfour;
    /**
     * True from onRefresh until a loader's response arrives; while it is true, the touch listener
     * on the list consumes every touch, so the list can't be scrolled or tapped during a reload.
     */
    private boolean mIsRefreshing;
    List<DurationItem> traintime;

    private TrainAdatper adapter = null;
    private View emptyView;

    /**
     * One list reused by getNewData: it is cleared and refilled with converted records on each
     * load, then handed to the adapter.
     */
    List<Curriculum.DetailVOSDTO> detailVOSDTOS = new ArrayList<>();
    MakeCarAdater makeCarAdater;

    /**
     * 0 selects the class tab and 1 the car tab; it starts on the class tab.
     */
    private int index=0;
    @BindView(R.id.classRecord)
    TextView mClassRecord;
    @BindView(R.id.carRecord)
    TextView mCarRecord;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_train;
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

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // The toolbar is white, with a black title and a dark back arrow, to match the white
        // status bar with dark icons set just above.
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_black_back);

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        Log.e("TrainActivitytag","initView");
        tvLeft.setVisibility(View.GONE);
        setToolbarTitle("预约培训");
        // Only wires up views and listeners; the first data load happens in onResume, which runs
        // after this.
        initData();
    }

    private void initData() {
        swipeRefresh.setOnRefreshListener(this);
        // Shows the spinner until the first load ends; each loader turns it off on success and on
        // error.
        swipeRefresh.setRefreshing(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        adapter = new TrainAdatper(this);
        recyclerView.setAdapter(adapter);

        // The target depends on the tab: index 0 opens AppointmentCarKtActivity; otherwise
        // MakeCarActivity opens with today's date string from ADateUtil.stringDate under "date".
        mBtnAppoint.setOnClickListener(view -> {
            if (index==0){
                readyGo(AppointmentCarKtActivity.class);
            }else {
                Bundle bundle=new Bundle();
                bundle.putString("date", ADateUtil.stringDate());
                readyGo(MakeCarActivity.class,bundle);
            }
        });
        // Returning true consumes the event while a refresh runs; returning false lets the list
        // handle the touch normally.
        this.recyclerView.setOnTouchListener((v, event) -> {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);


        // The empty view is hidden here, and the loaders show it only when a response comes back
        // empty.
        emptyView = ViewUtils.getEmptyView(this, recyclerView);
        // 设置空页面
        adapter.setHeaderAndEmpty(true);
        emptyView.setVisibility(View.GONE);
        adapter.addHeaderView(getHeaderView());
        // These starting sizes match typeFace's selected (18) and unselected (16) sizes, with the
        // class tab first.
        mClassRecord.setTextSize(18);
        mCarRecord.setTextSize(16);
        // Each tab click sets index before loading, so a later onResume or onRefresh reloads the
        // same tab.
        mClassRecord.setOnClickListener(v -> {
            index=0;
            mBtnAppoint.setText("去约课");
            typeFace(mClassRecord,true);
            typeFace(mCarRecord,false);
            getNewData();
        });

        mCarRecord.setOnClickListener(v -> {
            index=1;
            mBtnAppoint.setText("去约车");
            typeFace(mClassRecord,false);
            typeFace(mCarRecord,true);
            getLearnRecord();
        });
    }

    /**
     * Selected: primary-colour background, white bold 18sp text. Unselected: white background,
     * black normal 16sp text.
     */
    private void typeFace(TextView tv,boolean isSelect){
        if (isSelect){
            tv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextSize(18);
        }else {
            tv.setBackgroundColor(getResources().getColor(R.color.white));
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setTextSize(16);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TrainActivitytag","onResume");
        // Runs on every return to this screen, for example after booking or cancelling elsewhere,
        // so the active list is always reloaded.
        if (index==0){
            getNewData();
        }else {
            getLearnRecord();
        }
    }

    /**
     * Replaces the adapter with a new MakeCarAdater on each call, so the class-tab header is not
     * shown on this tab. Row buttons are told apart by view id in the child-click listener.
     */
    final void getLearnRecord() {
        //用适配器显示数据
        makeCarAdater=new MakeCarAdater(TrainActivity.this);
        recyclerView.setAdapter(makeCarAdater);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        makeCarAdater.setOnItemChildClickListener((adapter1, view,  position) -> {
            switch (view.getId()) {
                case R.id.tv_phone:
                    methodPhone(position);
                    break;
                case R.id.tvLookadress:
                    Log.e("tvLookadress","tvLookadress");
                    Bundle bundle=new Bundle();
                    // The details screen gets recordId 0 and the whole row item as course_info.
                    bundle.putInt("recordId",0);
                    bundle.putSerializable("course_info",  makeCarAdater.getItem(position));
                    readyGo(CarMessageActivity.class,bundle);
                    break;
                case R.id.tvCancel:
                    showCancelDialog("是否取消预约?", new EnsureDialog.IDialogEnsureClickListener() {
                        @Override
                        public void onEnsureClick() {
                            // The id is turned into a string by appending "". This call has no
                            // sTransformer, so the response code is checked here: 200 reloads the
                            // list, and any other code shows the server's message.
                            Api.getInstance().moviedianjinService.cancelDetailViaLog(makeCarAdater.getItem(position).getId()+"")
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(response -> {
                                        if (response.getCode()==200){
                                            showToast("取消成功");
                                            getLearnRecord();
                                        }else {
                                            showToast(response.getMsg());
                                        }
                                    }, throwable -> {
                                        showToast(MessageFactory.getMessage(throwable));
                                    });
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });

                    break;

            }
        });
        // The loading dialog is closed by cannelDialog in both the success and the error branch.
        showDialog("");
        Api.getInstance().moviedianjinService.getDetailViaLog()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(curriculumBaseDataResponse -> {
                    cannelDialog();
                    // The spinner is stopped only when this load came from a pull-to-refresh;
                    // clearing mIsRefreshing unblocks touches on the list again.
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                        mIsRefreshing = false;
                    }
                    // A null response leaves the new adapter empty and the empty view hidden; an
                    // empty list shows the empty view.
                    if (curriculumBaseDataResponse!=null){
                        makeCarAdater.setNewData(curriculumBaseDataResponse);
                        if (curriculumBaseDataResponse.size()==0){
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                }, throwable -> {
                    cannelDialog();
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                        mIsRefreshing = false;
                    }
                    getErrorMsg(throwable);
                });
    }


    private View getHeaderView() {
        // Inflated with the list's parent for layout params but not attached, because the adapter
        // adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.view_main_header, (ViewGroup) recyclerView.getParent(), false);
        CircularFillableLoaders lDrivingLearnProgress = view.findViewById(R.id.ivWaveAppointone);
        CircularFillableLoaders rDrivingLearnProgress = view.findViewById(R.id.ivWaveAppointtwo);
        CircularFillableLoaders lTrainProgress = view.findViewById(R.id.ivWaveNotethree);
        CircularFillableLoaders rTrainProgress = view.findViewById(R.id.ivWaveNotefour);
        // Each call inflates a fresh header and points these text fields at it, then starts its
        // own queryDuration request to fill it.
        btnCheck = view.findViewById(R.id.btnCheck);
        tvAlreadyone = view.findViewById(R.id.tvAlreadyone);
        tvAlreadytwo = view.findViewById(R.id.tvAlreadytwo);
        tvAlreadythree = view.findViewById(R.id.tvAlreadythree);
        tvAlreadyfour = view.findViewById(R.id.tvAlreadyfour);
        tvSurplusone = view.findViewById(R.id.tvSurplusone);
        tvSurplustwo = view.findViewById(R.id.tvSurplustwo);
        tvSurplusthree = view.findViewById(R.id.tvSurplusthree);
        tvSurplusfour = view.findViewById(R.id.tvSurplusfour);
        initDataShow(lDrivingLearnProgress,rDrivingLearnProgress,lTrainProgress,rTrainProgress);
        btnCheck.setOnClickListener(view1 -> {
            readyGo(TrainNote.class);
        });
        return view;
    }


    /**
     * Sorts the records by subject, then by class type, so positions 0–3 always feed the four
     * circles in the same order. Example: (subject 2, type 1), (1,2), (1,1), (2,2) sorts to (1,1),
     * (1,2), (2,1), (2,2), and these fill the circles from left to right.
     */
    private void initDataShow(CircularFillableLoaders lDrivingLearnProgress,CircularFillableLoaders rDrivingLearnProgress,CircularFillableLoaders lTrainProgress,CircularFillableLoaders rTrainProgress) {
        Api.getInstance().mJXService.queryDuration()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(QueryDuration -> {
                    if (QueryDuration != null ) {
                        if (QueryDuration.traintime.size()>0){
                            Comparator<DurationItem> comparator = new Comparator<DurationItem>() {
                                @Override
                                public int compare(DurationItem o1, DurationItem o2) {
                                    //先比较科目，科目相同再比较课程类型
                                    if(o1.getSubject() != o2.getSubject())
                                        return o1.getSubject()-o2.getSubject();
                                    else
                                        return o1.getClassType()-o2.getClassType();
                                }
                            };
                            Collections.sort(QueryDuration.traintime, comparator);
                            // credit goes in as the required minutes and validtime as the minutes
                            // already learned, matching repeatCat's parameter order.
                            repeatCat(QueryDuration.traintime.get(0).credit,QueryDuration.traintime.get(0).validtime, tvAlreadyone, tvSurplusone, lDrivingLearnProgress);
                            repeatCat(QueryDuration.traintime.get(1).credit,QueryDuration.traintime.get(1).validtime, tvAlreadytwo, tvSurplustwo, rDrivingLearnProgress);
                            repeatCat(QueryDuration.traintime.get(2).credit,QueryDuration.traintime.get(2).validtime, tvAlreadythree, tvSurplusthree, lTrainProgress);
                            repeatCat(QueryDuration.traintime.get(3).credit,QueryDuration.traintime.get(3).validtime, tvAlreadyfour, tvSurplusfour, rTrainProgress);
                        }
                    }
                }, throwable -> {
                    // A failed request leaves the circles and texts as they were inflated and only
                    // shows a toast.
                    showToast(MessageFactory.getMessage(throwable));
                });
    }

    /**
     * Sets the circle's fill from AStringUtil.calcSubjectScore and writes the learned and
     * remaining minutes. Example: credit 240 and got 90 show "已学: 90分钟" and "还需: 150分钟".
     */
    private void repeatCat(int credit,int got, TextView tvAlready, TextView tvSurplus, CircularFillableLoaders mCircularFillableLoaders) {
        int score = AStringUtil.calcSubjectScore(got, credit);
        mCircularFillableLoaders.setProgress(score);
        mCircularFillableLoaders.setBorderWidth(0);
        mCircularFillableLoaders.setAmplitudeRatio(0.05f);
        tvAlready.setText("已学: " + got + "分钟");
        // When learned minutes exceed the requirement, the remaining time shows 0 rather than a
        // negative number; for example, credit 240 and got 300 show "还需: 0分钟".
        if (credit < got) {
            tvSurplus.setText("还需: " + (0) + "分钟");
        } else {
            tvSurplus.setText("还需: " + (credit - got) + "分钟");
        }
    }

    /**
     * Rebuilds the TrainAdatper with a new header on each call, so the progress circles are
     * fetched again along with the bookings.
     */
    final void getNewData() {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        adapter = new TrainAdatper(this);
        recyclerView.setAdapter(adapter);
        // 设置空页面
        adapter.setHeaderAndEmpty(true);
        emptyView.setVisibility(View.GONE);
        adapter.addHeaderView(getHeaderView());
        Api.getInstance().moviedianjinService.gestudentRecordNo()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(curriculumBaseDataResponse -> {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                        mIsRefreshing = false;
                    }
                    // Each record is copied into a Curriculum.DetailVOSDTO; status and isSimulate
                    // become strings by appending "", and subjcode goes into setSubjcodes.
                    if (curriculumBaseDataResponse.size()>0){
                        if (detailVOSDTOS.size()>0){
                            detailVOSDTOS.clear();
                        }
                        for (int i=0;i<curriculumBaseDataResponse.size();i++){
                            Curriculum.DetailVOSDTO detailVOSDTO= new Curriculum.DetailVOSDTO();
                            detailVOSDTO.setAddress(curriculumBaseDataResponse.get(i).getAddress());
                            detailVOSDTO.setStartDate(curriculumBaseDataResponse.get(i).getStartDate());
                            detailVOSDTO.setStatus(curriculumBaseDataResponse.get(i).getStatus()+"");
                            detailVOSDTO.setIsSimulate(curriculumBaseDataResponse.get(i).getIsSimulate()+"");
                            detailVOSDTO.setTimeFrame(curriculumBaseDataResponse.get(i).getTimeFrame());
                            detailVOSDTO.setId(curriculumBaseDataResponse.get(i).getId());
                            detailVOSDTO.setSubjcodes(curriculumBaseDataResponse.get(i).getSubjcode());
                            detailVOSDTOS.add(detailVOSDTO);
                        }
                    }else{
                        // With no records, the shared list is cleared so rows from the previous
                        // load are not shown, and the empty view appears.
                        detailVOSDTOS.clear();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    adapter.setNewData(detailVOSDTOS);
                    // Click passes the booking id as a string. PostCancel runs through
                    // sTransformer, so reaching the success branch is treated as a successful
                    // cancel, which reloads this list.
                    adapter.setItemClickListeners(new TrainAdatper.ItemClickListeners() {
                        @Override
                        public void Click(String id) {
                            showCancelDialog("是否取消预约?", new EnsureDialog.IDialogEnsureClickListener() {
                                @Override
                                public void onEnsureClick() {
                                    Api.getInstance().moviedianjinService.PostCancel(id)
                                            .compose(RxSchedulers.io_main())
                                            .compose(RxSchedulers.sTransformer())
                                            .subscribe(response -> {
                                                showToast("取消成功");
                                                getNewData();
                                            }, throwable -> {
                                                showToast(MessageFactory.getMessage(throwable));
                                            });
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                        }
                    });

                }, throwable -> {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                        mIsRefreshing = false;
                    }
                    showToast(MessageFactory.getMessage(throwable));
                });
    }

    @Override
    public void onRefresh() {
        // Resets paging and sets mIsRefreshing, which blocks touches on the list until the loader
        // for the active tab clears it.
        mPage = 1;
        mIsRefreshing = true;
        if (index==0){
            getNewData();
        }else {
            getLearnRecord();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // No request is made here; the counter is only increased, and after the current layout
        // pass the adapter is told loading has ended once mPage exceeds mPageCount.
        mPage++;
        recyclerView.post(() -> {
            if (mPage > mPageCount) {
                adapter.loadMoreEnd();
            }
        });
    }

    private void methodPhone(int position) {
        // Both hasPermission and onGranted dial the row's coach phone with ACTION_CALL, which
        // places the call directly and needs CALL_PHONE. onDenied only asks the user to enable
        // that permission.
        checkPermissions(new PermissionUtils.PermissionCallBack() {
            @Override
            public void hasPermission() {
                Intent call = new Intent(Intent.ACTION_CALL);
                call.setData(Uri.parse("tel:" + makeCarAdater.getItem(position).getCoachPhone()));
                startActivity(call);

            }

            @Override
            public void onGranted() {
                Intent call = new Intent(Intent.ACTION_CALL);
                call.setData(Uri.parse("tel:" + makeCarAdater.getItem(position).getCoachPhone()));
                startActivity(call);
            }

            @Override
            public void onDenied() {
                showToast("请设置电话权限");
            }
        }, Manifest.permission.CALL_PHONE);
    }
}
