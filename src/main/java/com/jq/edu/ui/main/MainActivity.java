/*
 * Hosts the two-tab home screen: a pager that cannot be swiped holds a home fragment at index 0
 * and a user fragment at index 1, and a tab indicator switches them and reports back through
 * onTabChanged. initView picks the start tab from login state and intent extras, builds the tabs,
 * and, for a logged-in user with the popup flag set, fetches popup data and shows a picture
 * dialog. The toolbar's left label opens a province picker; the chosen province is saved to
 * preferences and posted over EventBus. Pressing back twice within two seconds exits the process.
 */
package com.jq.edu.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jq.edu.R;
import com.jq.edu.adapter.FragmentAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.base.BaseAppManager;
import com.jq.edu.base.BaseLazyFragment;
import com.jq.edu.data.event.ProviderIdEvent;
import com.jq.edu.data.model.City;
import com.jq.edu.ui.fragment.HomeFragment;
import com.jq.edu.ui.fragment.UserFragment;
import com.jq.edu.ui.login.LoginActivity;
import com.jq.edu.ui.query.DrawActivity;
import com.jq.edu.utils.JsonUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.view.XViewPager;
import com.jq.edu.view.dialog.PictureDialog;
import com.jq.edu.view.tabstrip.HomeNavigateTab;
import com.jq.edu.view.tabstrip.HomeNavigateTabIndicator;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity<MainPresenter, MainModel> implements MainContract.View, HomeNavigateTabIndicator.OnTabChangeListener {

    @BindView(R.id.viewPager)
    XViewPager viewPager;
    @BindView(R.id.tabStrip)
    HomeNavigateTabIndicator tabStrip;

    /**
     * Index of the current tab, in the same order as mFragments. It is set from login state at
     * start and updated by onTabChanged.
     */
    private int position = 0;
    /**
     * Pages in tab order: HomeFragment at 0 and UserFragment at 1. The list is filled in
     * initTabHost.
     */
    private List<BaseLazyFragment> mFragments = new ArrayList<>();

    @BindView(R.id.llContainer)
    LinearLayout container;

    private String[] mTitles;
    private CustomCityPicker customCityPicker = null;
    /**
     * Picker rows, rebuilt from city.json each time the picker opens.
     */
    private List<CustomCityData> mProvinceListData = new ArrayList<>();

    @Override
    protected void initView() {
        // Logged-in users start on the user tab (1) and others on home (0). setCurrentViewPage may
        // recompute this from intent extras.
        if (SpUtil.getLogin()) {
            position = 1;
        } else {
            position = 0;
        }
        setHomeEnable(false);
        // The tabs and fragments must exist before setCurrentViewPage selects a tab.
        initTabHost();
        setCurrentViewPage();
        // 清除保存的 fragment 状态
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:fragments", null);
        }
        customCityPicker = new CustomCityPicker(this);
        // Popup data is requested only while the stored popup flag is set and the user is logged
        // in. The flag is cleared when the response says to show the popup, so the dialog appears
        // once. Request errors are ignored.
        if (SpUtil.getPopup() && SpUtil.getLogin()) {
            Api.getInstance().movieService.postPopup().compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())

                    .subscribe(ainfoBean -> {
                        if (ainfoBean != null) {
                            boolean isPopup = ainfoBean.getPopup();
                            if (isPopup) {
                                SpUtil.setPopup(false);
                                // 显示弹窗
                                showPicDialog(ainfoBean.getPopupUrl(), ainfoBean.getTkActivity(), ainfoBean.getKcActivity()
                                        , new PictureDialog.IDialogEnsureClickListener() {
                                            @Override
                                            public void onKcClick() {
                                                // Each dialog button opens DrawActivity with a
                                                // matching id and pid: 1 for the kc button and 2 for
                                                // the tk button.
                                                Bundle mBundle = new Bundle();
                                                mBundle.putInt("id", 1);
                                                mBundle.putInt("pid", 1);
                                                readyGo(DrawActivity.class, mBundle);
                                            }

                                            @Override
                                            public void onTkClick() {
                                                Bundle mBundle = new Bundle();
                                                mBundle.putInt("id", 2);
                                                mBundle.putInt("pid", 2);
                                                readyGo(DrawActivity.class, mBundle);
                                            }
                                        });
                            }
                        }

                    }, throwable -> {

                    });
        }
    }

    private void initTabHost() {
        // The right toolbar label starts visible. initRightu hides it again when tab 0 is
        // selected.
        tvRight.setVisibility(View.VISIBLE);
        tabStrip.setNavigateTab(new HomeNavigateTab(viewPager, this));
        // The adapter is attached empty and is filled through updateData after both fragments are
        // created.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        tabStrip.setOnTabChangeListener(this);
        mFragments.add(new HomeFragment());
        mFragments.add(new UserFragment());
        // With swiping off, pages change only through the tab indicator. An offscreen limit equal
        // to the page count (2) keeps both fragments alive.
        viewPager.setEnableScroll(false);
        viewPager.setOffscreenPageLimit(mFragments.size());
        FragmentAdapter fragmentAdapter = (FragmentAdapter) viewPager.getAdapter();
        fragmentAdapter.updateData(mFragments);
    }

    private void setCurrentViewPage() {
        // getInt returns 0 when the key is absent, which matches neither case, so a plain launch
        // keeps the position chosen in initView.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            int id = mBundle.getInt("bundle_to_main_teaching");
            // A value of 199 re-derives the start tab from login state and shows an optional
            // message. A value of 11 starts the inherited appversionDownloadapk flow.
            if (id == 199) {
                if (SpUtil.getLogin()) {
                    position = 1;
                } else {
                    position = 0;
                }
                String msg = mBundle.getString("bundle_to_main_teaching_msg");
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            } else if (id == 11) {
                appversionDownloadapk();
            }
        }
        // position indexes this title array. The titles are loaded before setViewPage, so mTitles
        // is ready if selecting the tab triggers onTabChanged.
        mTitles = getResources().getStringArray(R.array.titles);
        setViewPage(position);
        setToolbarTitle(mTitles[position]);
    }

    /**
     * 设置透明状态栏
     */
    @Override
    public void setTranslucent() {
        Window window = getWindow();
        // From KitKat on, the status bar is made translucent while the navigation bar stays
        // opaque. The layout's first child stops fitting system windows, so its content draws
        // under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ViewGroup mContentView = (ViewGroup) this.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
    }

    public void setViewPage(int index) {
        // Indexes out of range fall back to tab 0: -1 becomes 0, and 5 with two tab params also
        // becomes 0. Without a tab strip, nothing is selected.
        if (index < 0) {
            index = 0;
        } else {
            // 保证index在tab范围内
            if (tabStrip != null &&
                    tabStrip.getHomeNavigateTab() != null &&
                    index >= tabStrip.getHomeNavigateTab().getTabParams().size()) {
                index = 0;
            }
        }
        if (tabStrip != null) {
            tabStrip.setCurrSelectedIndex(index);
        }
    }

    @Override
    protected void initPresenter() {
        presenter.setVM(MainActivity.this, mModel);
    }

    @Override
    public void onTabChanged(int position) {
        // The new tab is stored before the switch, so the pager call below uses it.
        this.position = position;
        switch (this.position) {
            case 0:
                initRightu(position, false);
                break;
            case 1:
                // 点击个人中心按钮时,如果没有登入则到登入界面
                if (SpUtil.getLogin()) {
                    initRightu(position, true);
                } else {
                    // A guest who taps the user tab is sent to LoginActivity with course=1. The
                    // indicator is reset to tab 0 and this activity finishes, returning before the
                    // pager moves.
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("course", 1);
                    readyGo(LoginActivity.class, mBundle);
                    setViewPage(0);
                    finish();
                    return;
                }
                break;
        }
        // The second argument turns off smooth scrolling, so the page changes without animation.
        viewPager.setCurrentItem(this.position, false);
    }


    private void initRightu(int position, boolean show) {
        // The user tab hides the toolbar entirely. Other tabs show it with their title, show the
        // left city label only on tab 0 (clicking it opens the picker), and show the right label
        // according to show.
        if (position == 1) {
            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            setToolbarTitle(mTitles[position]);
            tvLeft.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            tvLeft.setOnClickListener(view -> leftEventClick());
            tvRight.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setAddr(String addr) {
        tvLeft.setText(addr);
    }

    private void leftEventClick() {
        showView();
    }

    private void showView() {
        CustomConfig config = new CustomConfig.Builder()
                .title("选择切换城市")//标题
                .visibleItemsCount(5)//显示的条目数
                .setCityData(mProvinceListData)//设置自定义城市数据  - 省份的数据或者城市的数据，需要先解析好
                .provinceCyclic(true)//省份滚轮是否循环滚动
                .province(SpUtil.getLoc())//设置默认选中的省份
                .cityCyclic(true)//城市滚轮是否循环滚动
                .setCustomItemLayout(R.layout.item_city)//自定义item的布局
                .setCustomItemTextViewId(R.id.item_city_name_tv)//自定义item布局里面的textViewid
                .districtCyclic(true)//地区（县）滚轮是否循环滚动
                .drawShadows(true)//滚轮显示阴影
                .setCityWheelType(CustomConfig.WheelType.PRO)
                .build();
        // Province rows come from the bundled city.json asset. The list is cleared first, so
        // repeated opens don't add duplicates.
        String cyctyStr = JsonUtils.getFromAsset(this, "city.json");
        Gson gson = new Gson();
        final List<City> cityList = gson.fromJson(cyctyStr, new TypeToken<List<City>>() {
        }.getType());
        mProvinceListData.clear();
        for (City city : cityList) {
            CustomCityData customCityData = new CustomCityData(city.areaCode, city.areaName);
            mProvinceListData.add(customCityData);
        }
        customCityPicker.setCustomConfig(config);


        customCityPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
                // Finds the index of the first City whose areaName equals the chosen name and
                // saves that entry's lon and lat along with the name and code. It then updates the
                // left label and posts a ProviderIdEvent for subscribers.
                if (province != null) {
                    int id = 0;
                    for (City mCity : cityList) {
                        if (province.getName().equals(mCity.areaName)) {
                            break;
                        }
                        id++;
                    }
                    SpUtil.setLon(cityList.get(id).lon);
                    SpUtil.setLat(cityList.get(id).lat);
                    SpUtil.setLoc(province.getName());
                    setAddr(province.getName());
                    SpUtil.setLocCode(province.getId());
                    EventBus.getDefault().post(new ProviderIdEvent(province));
                } else {
                    ToastUtils.showToast("结果出错！");
                    return;
                }
            }
        });
        customCityPicker.showCityPicker();
    }


    @Override
    public void showMessage(String message) {
        showToast(message);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back acts on key up and needs two presses within 2000 ms. A press at 10000 ms after one
        // at 9000 ms (gap 1000) exits, while a gap of 2500 shows the toast again and restarts the
        // window. Because firstTime starts at 0, the first press only warns.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                showToast("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                // Calls BaseAppManager's clearAll, then ends the process with System.exit.
                BaseAppManager.getInstance().clearAll();
                System.exit(0);
            }
        }
        // Other keys, and back presses that don't exit, go to the default handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int getColor() {
        // Returns a color resource id, not a color value.
        return R.color.colorTransparent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        // Opts into the base class's status bar translucency.
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This activity is not registered for EventBus events. The picker still posts events, and
        // posting does not need registration.
        return false;
    }
}
