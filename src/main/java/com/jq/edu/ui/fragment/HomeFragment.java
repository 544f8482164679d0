/*
 * Home screen combining a two-column grid of entries read from a local JSON file, an image banner
 * filled by a network call, a two-tab pager of nearby lists, and location setup. The grid and
 * banner are built in initViewsAndEvents. The permission prompt, location lookup and pager are set
 * up the first time the fragment becomes visible to the user. Location results are stored through
 * SpUtil: a located city found in city.json is saved with its code and coordinates, and otherwise
 * a fixed default city and code are saved. The banner's playback follows onStart, onStop and
 * onDestroy.
 */
package com.jq.edu.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jq.edu.R;
import com.jq.edu.adapter.HomeIndexAdapter;
import com.jq.edu.adapter.MainBannerAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.base.BaseLazyFragment;
import com.jq.edu.data.entity.HomeIndex;
import com.jq.edu.data.model.City;
import com.jq.edu.data.model.MainBanner;
import com.jq.edu.ui.advertise.AdvertiseActivity;
import com.jq.edu.ui.dynamic.DynamicActivity;
import com.jq.edu.ui.guide.GuideActivity;
import com.jq.edu.ui.learncar.LearnCarActivity;
import com.jq.edu.utils.APPUtils;
import com.jq.edu.utils.JsonUtils;
import com.jq.edu.utils.PermissionUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.home.VerticalLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页面Fragment
 */
public class HomeFragment extends BaseLazyFragment implements View.OnClickListener {
    @BindView(R.id.home_vp)
    ViewPager mVP;
    @BindView(R.id.home_tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.home_guideTV)
    VerticalLayout guideTV;
    @BindView(R.id.home_learnTV)
    VerticalLayout learnTV;
    @BindView(R.id.home_indexRV)
    RecyclerView mIndexRV;
    @BindView(R.id.home_banner)
    Banner mBanner;//首页轮播图

    /**
     * Filled by setNearbyFragment and read by MyPagerAdapter through its SoftReference. This class
     * appends to the list and never clears it.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    /**
     * Tab titles; each title also creates one NearbyListFragment, so one call to setNearbyFragment
     * yields two pages whose positions match these titles.
     */
    private final String[] mTitles = {"附近驾校", "附近教练"};

    private HomeIndexAdapter mIndexAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created in onCreate with an empty list, before any views are bound, so
        // initView can attach it and getData can then fill it.
        mIndexAdapter = new HomeIndexAdapter(getContext(), new ArrayList<>(), R.layout.item_home_index);
    }

    @Override
    protected void initViewsAndEvents() {
        initView();

        initBanner();
    }

    private void initView() {
        //初始化首页功能RV
        mIndexRV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mIndexRV.addItemDecoration(new ItemDivider(getContext(), 1, 1, 1));
        mIndexRV.setAdapter(mIndexAdapter);
        mIndexAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<HomeIndex>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, HomeIndex item, int position) {
                clickIndex(position);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, HomeIndex item, int position) {
                return false;
            }
        });
        // Fills the adapter that was attached just above with the entries parsed from the local
        // homeindex file.
        getData();

        learnTV.setOnClickListener(this);
        guideTV.setOnClickListener(this);
    }

    private void initBanner() {
        //初始化首页轮播图
        Api.getInstance().mJXServiceNoToken.getMainBanner(21)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(mainBanners -> {
                    if (mainBanners != null && mainBanners.length > 0) {
                        setBannerData(Arrays.asList(mainBanners));
                    }
                }, throwable -> {
                    showToast(MessageFactory.getMessage(throwable));
                });


    }

    private void setBannerData(List<MainBanner> list) {
        // The adapter passed last, an image adapter over list, is the one that loads each
        // MainBanner's photoId into its ImageView with Glide; the loop time is set here as 5000
        // ms.
        mBanner.addBannerLifecycleObserver(this)
                .setAdapter(new MainBannerAdapter(new ArrayList()))
                .setIndicator(new CircleIndicator(getActivity()))
                .setLoopTime(5000);


        //指定了Banner的类型和图片资源，泛型即数据类型
        mBanner.setAdapter(new BannerImageAdapter<MainBanner>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, MainBanner data, int position, int size) {
                //图片加载自己实现
                Glide.with(holder.itemView)
                        .load(data.photoId)
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // urlType picks the action: 0 and 1 open AdvertiseActivity with the whole
                        // MainBanner, 2 opens data.url through ACTION_VIEW, and any other value
                        // does nothing. The installed-app check runs before the switch on every
                        // click.
                        boolean hasInstalledApp = APPUtils.checkHasInstalledApp(context, "com.xunmeng.pinduoduo");
                        switch (data.urlType) {
                            case 0:
                            case 1:
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle_to_adver", data);
                                readyGo(AdvertiseActivity.class, bundle);
                                break;
                            case 2:
                                // When the app with the checked package name is installed, the url
                                // is handed over unchanged, and a failure to start it is only
                                // logged.
                                if (hasInstalledApp) {
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri uri = Uri.parse(data.url);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // Without that app, the app-scheme prefix is stripped so the
                                    // rest can open as an ordinary link. This rewrites data.url in
                                    // place, so later clicks on the same banner use the stripped
                                    // url.
                                    data.url = data.url.replace("pinduoduo://com.xunmeng.pinduoduo/", "");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.url));
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                });
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(getActivity()));

    }


    /**
     * hasPermission and onGranted do the same work: locate afresh only when no location code is
     * saved, otherwise show the saved city, and in either case set dw to true so
     * onFirstUserVisible skips the explanation dialog next time. Denial stores the default city
     * and sets dw to false.
     */
    private void initPermission() {
        PermissionUtils.getInstance().checkPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void hasPermission() {
                if (TextUtils.isEmpty(SpUtil.getLocCode())) {
                    startLoc();
                } else {
                    setAddr(SpUtil.getLoc());
                }
                SpUtil.setDw(true);
            }

            @Override
            public void onGranted() {
                if (TextUtils.isEmpty(SpUtil.getLocCode())) {
                    startLoc();
                } else {
                    setAddr(SpUtil.getLoc());
                }
                SpUtil.setDw(true);
            }

            @Override
            public void onDenied() {
                setDefaultLoc();
                SpUtil.setDw(false);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * 定位
     */
    public void startLoc() {
        // initGaoDeMap reports through LocCallback. A success first shows the located city and
        // then matches it against city.json; a failure stores and shows the default.
        initGaoDeMap(new BaseActivity.LocCallback() {
            @Override
            public void locSuccess(AMapLocation aMapLocation) {
                setAddr(aMapLocation.getCity());
                setLocInfo(aMapLocation);
            }

            @Override
            public void locFailed() {
                setDefaultLoc();
            }
        });
    }

    private void setLocInfo(AMapLocation aMapLocation) {
        // city.json is read from assets and parsed into a list of City on each call. The first
        // entry whose areaName contains the located city name wins, e.g. a located "X市" matches an
        // entry named "X市" or any longer name containing it.
        String city = JsonUtils.getFromAsset(getActivity(), "city.json");
        List<City> cityList = new Gson().fromJson(city, new TypeToken<List<City>>() {
        }.getType());
        boolean hasCity = false;
        for (City c : cityList) {
            if (c.areaName.contains(aMapLocation.getCity())) {
                SpUtil.setLoc(c.areaName);
                SpUtil.setLocCode(c.areaCode);
                SpUtil.setLon(aMapLocation.getLongitude());
                SpUtil.setLat(aMapLocation.getLatitude());
                hasCity = true;
                break;
            }
        }
        // With no match, a toast names the located city and the default is stored; setDefaultLoc
        // then replaces the located name that setAddr had already shown.
        if (!hasCity) {
            showToast("定位" + aMapLocation.getCity() + "不在甘肃,将改为默认兰州市");
            setDefaultLoc();
        }
    }

    /**
     * The default name and code are stored and shown together, so SpUtil's saved name and code
     * always refer to the same city.
     */
    private void setDefaultLoc() {
        SpUtil.setLoc("兰州市");
        SpUtil.setLocCode("6201");
        setAddr("兰州市");
    }


    /**
     * RV点击事件
     */
    private void clickIndex(int index) {
        // index is the grid position: 0 routes to the booking path with course 0, and 1 opens
        // DynamicActivity with guide_type 4.
        switch (index) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("course", 0);
                ARouter.getInstance().build("/ui/exam/bookexam")
                        .with(bundle)
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();
                break;
            case 1:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("guide_type", 4);
                readyGo(DynamicActivity.class, bundle1);
                break;
        }
    }

    /**
     * 读取Json数据
     */
    private void getData() {
        // Reads the homeindex JSON and replaces the adapter's list with the parsed HomeIndex
        // objects.
        String json = JsonUtils.readJsonFile(getContext(), "homeindex");
        mIndexAdapter.updateRecyclerView(JsonUtils.getObjectList(json, HomeIndex.class));
    }


    /**
     * 开始定位
     */
    @Override
    protected void onFirstUserVisible() {

        // Until dw is true, an explanation dialog is shown first, and permissions are requested
        // only from its positive button. Cancelling leaves location unset for this visit. Once dw
        // is true, the request runs directly.
        if (!SpUtil.getDw()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setTitle("甘肃学驾申请获得以下权限")
                    .setMessage(getResources().getString(R.string.permission_dingwei))
                    .setCancelable(true)
                    .setPositiveButton("同意", (dialog1, which) -> initPermission())
                    .setNegativeButton("取消", (dialog12, which) -> {
                    });
            dialog.create().show();
        } else {
            initPermission();
        }

        //初始化附近Fragment
        setNearbyFragment();
    }

    /**
     * 初始化
     */
    private void setNearbyFragment() {
        // setNearbyFragment is called regardless of the dialog's outcome, so the tabs appear
        // before any location is known.
        for (String name : mTitles) {
            mFragments.add(NearbyListFragment.getInstance(name));
        }
        // Child fragment manager, so the pages are owned by this fragment; the adapter reaches
        // this fragment only through a SoftReference.
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), this);
        mVP.setAdapter(mAdapter);
        mTabLayout.setViewPager(mVP);
        mVP.setCurrentItem(0);
    }

    @Override
    protected void onFirstUserInvisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Reads pages and titles from the owning HomeFragment; once the SoftReference is cleared, it
     * reports zero pages, empty titles and null items.
     */
    private static class MyPagerAdapter extends FragmentPagerAdapter {
        private SoftReference<HomeFragment> mHF;

        private MyPagerAdapter(FragmentManager fm, HomeFragment homeFragment) {
            super(fm);
            this.mHF = new SoftReference<>(homeFragment);
        }

        @Override
        public int getCount() {
            if (mHF != null) {
                HomeFragment homeFragment = mHF.get();
                if (homeFragment != null) {
                    return homeFragment.mFragments.size();
                }
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mHF != null) {
                HomeFragment homeFragment = mHF.get();
                if (homeFragment != null) {
                    return homeFragment.mTitles[position];
                }
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            if (mHF != null) {
                HomeFragment homeFragment = mHF.get();
                if (homeFragment != null) {
                    return homeFragment.mFragments.get(position);
                }
            }
            return null;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // False: this fragment receives no EventBus events, unlike FragmentSubject4.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for the two VerticalLayout entries registered as click targets in
        // initView.
        switch (view.getId()) {
            case R.id.home_learnTV:
                readyGo(LearnCarActivity.class);
                break;
            case R.id.home_guideTV:
                readyGo(GuideActivity.class);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks cover lifecycle calls made while the banner is not bound; start and stop
        // follow onStart and onStop so the banner runs only between them.
        if (mBanner != null) {
            mBanner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy is called on the banner in onDestroy, after the superclass call, when the banner
        // field is set.
        if (mBanner != null) {
            mBanner.destroy();
        }
    }

}
