/*
 * Lists the student's appointments in pages, with pull-to-refresh and load-more, and routes each
 * row's buttons. Pending or confirmed rows open the cancel screen, closed rows open a new booking,
 * and the check-in button runs location, then camera, then a check-in request. Paging uses page
 * and totalpage; totalpage is read from SpUtil after each first-page result. A manual EventBus
 * registration receives AppointEvent and sets a flag that onRestart uses to reload page one.
 */
package com.jq.edu.ui.appoint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.AppointInfo;
import com.jq.edu.data.entity.StuLoginInfo;
import com.jq.edu.data.event.AppointEvent;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.ui.notify.MyCameraActivity;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AppointManagerActivity extends BaseActivity<AppointManagerPresenter, AppointManagerModel>
    implements AppointManagerContract.View, BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
  private static final int PAGE_SIZE = 6;
  /**
   * One-based: a refresh resets it to 1, and each load-more request increments it before comparing
   * it with totalpage.
   */
  private int page = 1;
  private int delayMillis = 1000;
  private AppointManagerAdapter adapter = null;

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefresh;

  private View noDataView = null;
  private boolean isStudRefresh;
  private boolean mIsRefreshing;
  private int totalpage;
  private View emptyView;

  private double latitude, longitude;//手机纬度，经度
  private String coachNum, simunum;
  private int isSimulate;//是否为模拟
  private int type;


  @Override protected boolean isBindEventBusHere() {
    return false;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_appoint_manager;
  }

  @Override
  protected void initView() {
    // Registered here and paired with the unregister in onDestroy; without it onMineStudEvent
    // never fires.
    EventBus.getDefault().register(this);
    swipeRefresh.setOnRefreshListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    adapter = new AppointManagerAdapter(this);
    recyclerView.setAdapter(adapter);
    // Returning mIsRefreshing consumes touches while a pull-to-refresh reload is pending, so rows
    // can't be tapped until showAppoint clears the flag.
    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return mIsRefreshing;
      }
    });
    recyclerView.addOnItemTouchListener(new OnItemClickListener() {//item点击事件
      @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        AppointInfo appointInfo = AppointManagerActivity.this.adapter.getItem(position);
        bundle.putSerializable("appoint_detail_info", appointInfo);
        readyGo(AppointStateActivity.class, bundle);
      }
    });
    recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {//item子控件点击事件
      @Override public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.btnAppoint:
            AppointInfo appointInfo = AppointManagerActivity.this.adapter.getItem(position);
            int status = appointInfo.getStatus();
            // Status 0 or 1 opens the cancel screen with this row; -1 replaces this screen with
            // the booking screen; any other status does nothing.
            if (status == 0 || status == 1) {
              Bundle bundle = new Bundle();
              bundle.putSerializable("appoint_detail_info", appointInfo);
              readyGo(AppointDefeatAtcivity.class, bundle);
            } else if (status == -1) {
              readyGoThenKill(AppointmentActivity.class);
            }
            break;
          case R.id.btnFaceLogin:
            AppointInfo appointInfo1 = AppointManagerActivity.this.adapter.getItem(position);
            // Kept in fields because the location and camera steps are asynchronous; studSignLogin
            // reads them later from onActivityResult.
            coachNum = appointInfo1.getCoachNum();
            simunum = appointInfo1.getSimunum();
            isSimulate = appointInfo1.getIsSimulate();
            initFaceLogin();
            break;
        }
      }
    });

    // Hidden at first so it doesn't show before the first load; showAppoint and showError make it
    // visible.
    emptyView = ViewUtils.getEmptyView(this, recyclerView);
    adapter.setEmptyView(emptyView);
    emptyView.setVisibility(View.GONE);
    adapter.setOnLoadMoreListener(this);
  }

  @Override protected void initPresenter() {
    presenter.setVM(this, mModel);
    presenter.loadAppoint(page);
  }

  @Override public void showMessage(String message) {

  }

  @Override public void showAppoint(List<AppointInfo> appointInfos) {
    cannelDialog();
    // Read from SpUtil on each first-page result, not computed from the list; onLoadMoreRequested
    // compares page with it.
    totalpage = SpUtil.getPage();
    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {//下拉刷新
      swipeRefresh.setRefreshing(false);
      mIsRefreshing = false;
    }

    // An empty or null result clears the adapter data and reveals the empty view.
    if (appointInfos == null || appointInfos.isEmpty()) {
      adapter.setNewData(new ArrayList<>());
      emptyView.setVisibility(View.VISIBLE);
    } else {
      adapter.setNewData(appointInfos);
    }
  }

  @Override public void showMoreData(List<AppointInfo> appointInfos) {
    adapter.addData(appointInfos);
  }

  @Override public void showError(String message) {
    cannelDialog();
    showToast(message);
    swipeRefresh.setRefreshing(false);
    emptyView.setVisibility(View.VISIBLE);
  }

  @Override
  public void loginSuccess(StuLoginInfo stuLoginInfo) {
    cannelDialog();
    if (stuLoginInfo != null) {
      showToast("签到成功");
      SpUtil.setStudentloginNum(stuLoginInfo.getStudent_login_num());
      SpUtil.setcoachLoginNum(stuLoginInfo.getCoach_login_num());
      readyGoThenKill(MainActivity.class);
    }
  }

  @Override public void onRefresh() {
    // Waits one second on the main thread before reloading page 1; the null check skips the reload
    // if the views are already unbound.
    page = 1;
    mIsRefreshing = true;
    Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .subscribe(aLong -> {
          adapter.removeAllFooterView();
          if (swipeRefresh != null) {
            presenter.loadAppoint(page);
          }
        });
  }

  @Override public void onLoadMoreRequested() {
    // With totalpage 3, the first two requests fetch pages 2 and 3 after delayMillis; the third
    // raises page to 4, which is above 3, so loadMoreEnd is called and nothing is fetched.
    page++;
    recyclerView.post(() -> {
      if (page > totalpage) {
        adapter.loadMoreEnd();
      } else {
        new Handler().postDelayed(() -> {
          presenter.loadMoreData(page);
        }, delayMillis);
      }
    });
  }

  /**
   * 打开人脸识别界面活体检测
   */
  public void startLiving() {
    Intent intent = new Intent(this, MyCameraActivity.class);
    startActivityForResult(intent, 101);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
      String path = data.getStringExtra("result");
      // A null from compressImages is treated as a failed detection, so no check-in request is
      // sent.
      String s = BitmapUtils.compressImages(path);
      if (s != null) {
        studSignLogin(s  , coachNum, simunum);
      } else {
        showToast("人员检测失败");
      }
    }
  }

  private void studSignLogin(String studentface, String coachNum, String simunum) {
    showloginDialog("");
    // isSimulate 1 becomes type 2 and 2 becomes type 1; any other value leaves type unchanged (0
    // at first).
    if (isSimulate == 1) {
      type = 2;
    } else if (isSimulate == 2) {
      type = 1;
    }
    presenter.stuLogin(studentface, coachNum, simunum, latitude, longitude, type);
  }

  /**
   * 人脸识别登录
   */
  private void initFaceLogin() {
    initGaoDeMap(new LocCallback() {
      @Override
      public void locSuccess(AMapLocation aMapLocation) {
        // A fix with either coordinate equal to 0 is ignored, so the camera opens only once a
        // nonzero position is stored; locFailed does nothing.
        if (aMapLocation.getLongitude() != 0 && aMapLocation.getLatitude() != 0) {
          longitude = aMapLocation.getLongitude();
          latitude = aMapLocation.getLatitude();
          startLiving();
        }
      }

      @Override
      public void locFailed() {
      }
    });
  }

  @Override protected void onRestart() {
    super.onRestart();
    // The flag is cleared before onRefresh so each event reloads only once; the spinner is started
    // here because onRefresh does not start it.
    if (isStudRefresh) {
      swipeRefresh.setRefreshing(true);
      isStudRefresh = false;
      onRefresh();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    SpUtil.setPage(1);//刷新当前页数，回到第一页
    EventBus.getDefault().unregister(this);
  }
  /**
   * 预约状态变化时标记需要刷新
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMineStudEvent(AppointEvent event) {
    // The event's value overwrites the flag, so a false event cancels a pending reload.
    if (event != null) {
      isStudRefresh = event.isRefresh();
    }
  }
  @Override
  public int getColor() {
    return 0;
  }

  @Override
  protected boolean isApplyStatusBarTranslucency() {
    return true;
  }
}
