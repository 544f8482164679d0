/*
 * Runs the training-hours screen. It shows a two-column grid of per-subject duration items,
 * optional mileage progress, an image carousel and one banner ad. initView sets up the toolbar and
 * may fetch mileage and student info. It then creates the ad loader, builds the grid and starts
 * the duration request. The sorted duration list is merged with school and coach statuses from a
 * second request before it reaches the adapter. Student info sets clickable and insname, which the
 * carousel and the evaluation screen read later, and onStart, onStop and onDestroy drive the
 * carousel and release the ad.
 */
package com.jq.edu.ui.query;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jq.edu.R;
import com.jq.edu.adapter.DurationAdapter;
import com.jq.edu.adapter.MainBannerAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.config.TTAdManagerHolder;
import com.jq.edu.config.TToast;
import com.jq.edu.config.UIUtils;
import com.jq.edu.data.model.DurationItem;
import com.jq.edu.data.model.MainBanner;
import com.jq.edu.data.model.QueryMileage;
import com.jq.edu.ui.advertise.AdvertiseActivity;
import com.jq.edu.utils.APPUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.view.DislikeDialog;
import com.jq.edu.view.MySeekBar;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/ui/query/duration")
public class QueryDurationActivity extends BaseActivity {
    @BindView(R.id.comm_rv)
    RecyclerView mRV;
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    private Context mContext;
    @BindView(R.id.duration_title)
    TextView mTitleTV;
    @BindView(R.id.duration_totalTV)
    TextView mTotalTV;
    @BindView(R.id.duration_validTV)
    TextView mValidTV;
    @BindView(R.id.duration_progress)
    MySeekBar mProgessBar;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.duration_banner)
    Banner gifImageView;
    private List<AdSizeModel> mBannerAdSizeModelList;
    private DurationAdapter mAdapter;
    private TTAdNative mTTAdNative;
    /**
     * The single loaded banner ad. It is set when a load succeeds, rendered straight away and
     * destroyed in onDestroy, and it stays null until an ad arrives.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * School name taken from student info and passed to the evaluation screen; it stays null when
     * student info was never requested.
     */
    private String insname;
    /**
     * True only when the student's study status is 0. It decides whether the carousel keeps its
     * first slide and whether that slide opens the study course.
     */
    private boolean clickable = false;
    private int studyStatus = 0;
    /**
     * Makes the downloading toast appear once per activity instance instead of on every progress
     * callback.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Time the ad arrived, used to log how many milliseconds rendering took.
     */
    private long startTime = 0;
    boolean show = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_query_duration;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Application context used for toasts and Glide loads, so those loads follow the
        // application lifecycle rather than this screen's.
        mContext = QueryDurationActivity.this.getApplicationContext();
        tvTitle.setText("学时查询");
        tvLeft.setVisibility(View.GONE);
        tvRight.setText("疑问");
        tvRight.setTextColor(getColor(R.color.red));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QueryDurationActivity.this.readyGo(QuestionActivity.class);
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so only an explicit 1 fetches mileage and
            // student info. Otherwise the mileage views stay unset and the carousel never loads,
            // because initBanner is reached only from refreshStudentInfo.
            int flag = bundle.getInt("form_coach_list");
            if (flag == 1) {
                getMileage();
                refreshStudentInfo();
            }
        }
        show = true;
        // Must run before loadExpressAd, which calls the mTTAdNative created here.
        initTTSDKConfig();
        // Requests one banner ad whose accepted size is the screen width in dp by 150.
        loadExpressAd("959199977", 300, 300);
        // The grid and its listeners must exist before initData, whose response is pushed into
        // mAdapter.
        initRV(true);
        initData(true);
    }

    public void onClickShowBanner() {
        // render is asynchronous; the ad view is only added to the container in onRenderSuccess.
        if (mTTAd != null) {
            mTTAd.render();
        } else {
            TToast.show(mContext, "请先加载广告..");
        }
    }

    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any earlier ad view so a reload never stacks two banners.
        mExpressContainer.removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(this), 150)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("loaderror:", code + ", " + message);
                // On a load error the container is hidden and emptied, so no blank ad space
                // remains.
                mExpressContainer.setVisibility(View.GONE);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves mTTAd and the container as they were.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // Slide interval of 30 * 1000 = 30000 ms.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are attached before onClickShowBanner calls render, so the render
                // callbacks reach this activity.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                onClickShowBanner();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the milliseconds between the ad's arrival and the failed render.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);

            }
        });
        //dislike设置
        bindDislike(ad, false);
        //仅下载类广告需要下载监听
        if (ad.getInteractionType() != 4)
            return;
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback shows a toast; later ones are ignored for the
                // life of this activity.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    TToast.show(QueryDurationActivity.this, "下载中，点击暂停", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // The pause and failure toasts show on every callback, unlike the once-only
                // downloading toast.
                TToast.show(QueryDurationActivity.this, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(QueryDurationActivity.this, "下载失败，点击重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * 设置广告的不喜欢
     *
     * @param ad
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom branch uses DislikeDialog. When the ad offers no filter words, it returns
        // without attaching any dislike handling.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.setVisibility(View.GONE);
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(QueryDurationActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing any dislike reason hides and empties the ad container; cancelling
                // leaves it shown.
                mExpressContainer.setVisibility(View.GONE);
                mExpressContainer.removeAllViews();

            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Plain holder that pairs an ad size label and its dimensions with an ad code id.
     */
    public static class AdSizeModel {
        public String adSizeName;
        public int width, height;
        public String codeId;

        public AdSizeModel(String adSizeName, int width, int height, String codeId) {
            this.adSizeName = adSizeName;
            this.width = width;
            this.height = height;
            this.codeId = codeId;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRV(boolean freshAdapter) {
        mTitleTV.setText(getText(R.string.query_title));
        // Starts empty; initjudge fills it once both requests succeed.
        mAdapter = new DurationAdapter(this, new ArrayList<>(), R.layout.item_duration);
        mRV.setLayoutManager(new GridLayoutManager(this, 2));
        mRV.addItemDecoration(new ItemDivider(this, 1, 1));
        mRV.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<DurationItem>() {
            @Override
            public void onItemClick(ViewGroup parent, View clickView, DurationItem bean, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives a 1-based index, so the first cell sends 1 and the
                // third sends 3.
                bundle.putInt("bundle_to_duration_sub", position + 1);
                readyGo(QueryDurationDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View clickView, DurationItem bean, int position) {
                return false;
            }
        });
        mAdapter.setItemClickListeners(new DurationAdapter.ItemClickListeners() {

            @Override
            public void Click(int position, Boolean scholl, Boolean coach) {
                Log.e("loglog", "111111111" + position);
                if (position == 0 || position == 3) {
                    coach = true;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_to_duration_sub", position);
                // insname may be null when student info was not loaded.
                bundle.putString("bundle_to_info", insname);
                bundle.putBoolean("school", scholl);
                bundle.putBoolean("coach", coach);
                readyGo(EvaluationActivity.class, bundle);
            }
        });
        // A click on the carousel widget itself opens the study course; slide images get their own
        // listeners in setBannerData.
        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/ui/course/study")
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();
            }
        });
    }

    private void initData(boolean freshAdapter) {
        Api.getInstance().mJXService
                .queryDuration()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(data -> {
                            // A null or empty list skips sorting and the status merge, leaving the
                            // grid empty.
                            if (data != null && data.traintime.size() > 0) {
                                List<DurationItem> traintime = data.traintime;
                                // 按科目排序，科目相同时按课程类型排序
                                Collections.sort(traintime, new Comparator<DurationItem>() {
                                    @Override
                                    public int compare(DurationItem d1, DurationItem d2) {
                                        // When subjects differ, subjects are compared, so subject
                                        // 1 comes before subject 2 whatever the class types. When
                                        // subjects match, class types are compared, so subject 2
                                        // with type 1 comes before subject 2 with type 3.
                                        int order1 = d1.getSubject() != d2.getSubject() ? d1.getSubject() : d1.getClassType();
                                        int order2 = d1.getSubject() != d2.getSubject() ? d2.getSubject() : d2.getClassType();
                                        return order1 - order2;
                                    }
                                });
                                initjudge(traintime);

                            }
                            // Any status other than "1" hides the ad container, whether or not an
                            // ad loaded.
                            if (!data.getAdvertisementStatus().equals("1")) {
                                mExpressContainer.setVisibility(View.GONE);
                            }
                        }
                        , throwable -> {
                            showToast(MessageFactory.getMessage(throwable));
                        });
    }

    private void initjudge(List<DurationItem> data) {
        Api.getInstance().mJXService.getjudge()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(data1 -> {
                            // Statuses are matched purely by index after sorting: the i-th judge
                            // entry is copied onto the i-th sorted duration item.
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).setSchoolStatus(data1.get(i).getSchoolStatus());
                                data.get(i).setCoachStatus(data1.get(i).getCoachStatus());
                            }
                            // A failure of the judge call leaves the grid empty and shows the
                            // error message.
                            mAdapter.updateRecyclerView(data);
                        }
                        , throwable -> {
                            showToast(MessageFactory.getMessage(throwable));
                        });
    }

    public void refreshStudentInfo() {
        Api.getInstance().mJXService.getStudentInfo()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(data -> {
                    if (data != null) {
                        // A nonzero study status makes the carousel non-clickable; setBannerData
                        // then drops its first slide or hides it entirely.
                        if (data.getStudyStatus() != 0) {
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            clickable = false;
                        } else {
                            clickable = true;
                        }
                        insname = data.getInsname();
                        // The carousel is requested only after clickable and insname are set,
                        // because setBannerData reads clickable.
                        initBanner();
                    } else {
                        // A null body with no error shows the generic network message.
                        showToast(this.getString(R.string.network_conection_exce));
                    }
                }, throwable -> {
                    showToast(MessageFactory.getMessage(throwable));
                });


    }

    private void getMileage() {
        Api.getInstance().mJXService
                .queryMileage()
                .compose(RxSchedulers.io_main())
                .subscribe(reponse -> {
                            if (reponse != null && reponse.getData() != null) {
                                QueryMileage data = reponse.getData();
                                setMileage(data);
                            }
                        }
                        , throwable -> {
                            showToast(MessageFactory.getMessage(throwable));
                        });
    }

    private void setMileage(QueryMileage data) {
        mTotalTV.setText(getString(R.string.query_total, data.totalMileage));
        mValidTV.setText(getString(R.string.query_valid, data.validMileage));
        // Valid mileage as a whole percentage of total: 30 valid of 120 total gives 30 * 100 / 120
        // = 25, and the int cast truncates any fraction.
        mProgessBar.setProgress((int) (data.validMileage * 100 / data.totalMileage));
    }

    private void initBanner() {
        // Uses the service without a token, so the banner request does not need the login token
        // that the other calls use.
        Api.getInstance().mJXServiceNoToken.getMainBanner(23)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(data -> {
                            if (data != null && data.length > 0) {
                                // Copied into an ArrayList because the Arrays.asList view is
                                // fixed-size and setBannerData may call remove(0) on it.
                                List<MainBanner> bannerItems = new ArrayList<>(Arrays.asList(data));
                                setBannerData(bannerItems);
                            }
                        }
                        , throwable -> {
                            showToast(MessageFactory.getMessage(throwable));
                        });
    }

    private void setBannerData(List<MainBanner> lists) {
        // When not clickable, a single slide hides the carousel. With three slides, the first is
        // removed and two are shown; when clickable, all slides stay.
        if (!clickable && lists.size() == 1) {
            gifImageView.setVisibility(View.GONE);
            return;
        } else if (!clickable && lists.size() != 1) {
            lists.remove(0);
        }
        // Sets the lifecycle observer, indicator and a 5000 ms loop. The adapter given here is
        // replaced by the BannerImageAdapter set just below.
        gifImageView.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new MainBannerAdapter(new ArrayList()))
                .setIndicator(new CircleIndicator(this))
                .setLoopTime(5000);
        gifImageView.setAdapter(new BannerImageAdapter<MainBanner>(lists) {
            @Override
            public void onBindView(BannerImageHolder holder, MainBanner bannerItem, int position, int size) {
                // Each slide's image is loaded from photoId with the application context.
                Glide.with(mContext).load(bannerItem.photoId).into(holder.imageView);
                holder.imageView.setOnClickListener(v -> {
                    // Checks on every click whether a particular app package is installed, which
                    // decides how a type-2 link opens.
                    boolean install = APPUtils.checkHasInstalledApp(QueryDurationActivity.this, "com.xunmeng.pinduoduo");
                    // When clickable, the first slide always opens the study course. Setting
                    // urlType on the item keeps that value for later clicks.
                    if (position == 0 && clickable) {
                        bannerItem.urlType = 3;
                    }
                    switch (bannerItem.urlType) {
                        // Types 0 and 1 pass the whole banner item to AdvertiseActivity.
                        case 0:
                        case 1:
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle_to_adver", bannerItem);
                            readyGo(AdvertiseActivity.class, bundle);
                            break;
                        case 2:
                            // If the app is installed, the URL opens unchanged through
                            // ACTION_VIEW, and any exception is printed instead of thrown.
                            if (install) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(bannerItem.url));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // If it is not installed, the app-specific prefix is stripped and
                                // the rest is opened. The stripped URL is written back to the
                                // item, so later clicks reuse it.
                                bannerItem.url = bannerItem.url.replace("pinduoduo://com.xunmeng.pinduoduo/", "");
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerItem.url));
                                startActivity(intent);
                            }

                            break;
                        case 3:
                            ARouter.getInstance().build("/ui/course/study")
                                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                                    .navigation();
                            break;
                        // Unknown link types do nothing on click.
                        default:
                            break;
                    }
                });
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Carousel autoplay starts when the screen becomes visible and stops in onStop.
        if (gifImageView != null) {
            gifImageView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (gifImageView != null) {
            gifImageView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gifImageView != null) {
            gifImageView.destroy();
        }
        // Releases the ad; it may still be null if no ad ever loaded.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

}
