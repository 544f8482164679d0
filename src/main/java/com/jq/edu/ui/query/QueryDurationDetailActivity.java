/*
 * Shows a paged list of study-hour records for one subject, with pull-to-refresh and load-more.
 * initView reads the subject code from the launch extras and closes the screen when it is absent
 * or zero; otherwise it sets a subject-specific title, wires the list in initData and loads page 1
 * through onRefresh. onRefresh and onLoadMoreRequested share mPage and mPageCount. getNewData
 * replaces the adapter's rows and records the page limit, while getMoreData appends a page, ends
 * paging, or steps mPage back on failure. mIsRefreshing blocks touches on the list until the
 * first-page request answers.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jq.edu.R;
import com.jq.edu.adapter.DurationDetailAdatper;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.ViewUtils;

/**
 * Description  :学时明细
 */
public class QueryDurationDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Subject code from the extras. Codes 1 to 4 pick a title suffix; any other nonzero code keeps
     * the bare prefix and is still sent to queryPeriod.
     */
    private int mSubject;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Wait in milliseconds between a load-more request and the fetch of the next page.
     */
    private static int delayMillis = 1000;
    private static final int PAGE_SIZE = 20;
    /**
     * One-based page number. onRefresh resets it to 1, and load-more raises it.
     */
    private int mPage = 1;
    /**
     * Treated as the last page number: onLoadMoreRequested stops once mPage exceeds it. It is set
     * only when a first page returns rows.
     */
    private int mPageCount;
    private View noDataView = null;
    private DurationDetailAdatper adapter = null;
    /**
     * Set true by onRefresh and cleared by getNewData's handlers. While it is true, the list's
     * touch listener returns it and so consumes touches.
     */
    private boolean mIsRefreshing;
    private View emptyView;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_query_detail;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        tvLeft.setVisibility(View.GONE);
        if (extras == null) {
            showToast(R.string.question_no_subject);
            finish();
            return;
        }
        // 0 is both the default and the rejected value, so a missing key also closes the screen.
        mSubject = extras.getInt("bundle_to_duration_sub", 0);
        if (mSubject == 0) {
            showToast(R.string.question_no_subject);
            finish();
            return;
        }
        String title = "学时明细-";
        switch (mSubject) {
            case 1:
                title = title + "科一";
                break;
            case 2:
                title = title + "科二";
                break;
            case 3:
                title = title + "科三实操";
                break;
            case 4:
                title = title + "科三理论";
                break;
            default:
                break;
        }
        setToolbarTitle(title);
        // initData must come first because getNewData's callbacks use adapter and emptyView.
        initData();
        onRefresh();
    }

    private void initData() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setRefreshing(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DurationDetailAdatper(this);
        recyclerView.setAdapter(adapter);
        // 刷新期间拦截列表的触摸事件
        recyclerView.setOnTouchListener((v, event) -> mIsRefreshing);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and zero duration, replaced rows redraw without an animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // The empty view is attached but hidden, so it only appears after a response with no rows
        // or an error.
        emptyView = ViewUtils.getEmptyView(this, recyclerView);
        adapter.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next load-more ask for page 2 whatever was loaded before.
        mPage = 1;
        mIsRefreshing = true;
        showloginDialog(R.string.toast_loading);
        getNewData(mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage is raised before the check. For example, with mPageCount 3 and page 3 shown, mPage
        // becomes 4, 4 > 3, and paging ends.
        mPage++;
        recyclerView.post(() -> {
            if (mPage > mPageCount) {
                adapter.loadMoreEnd();
            } else {
                // The lambda reads the field mPage when it fires, after delayMillis, not when it
                // is posted.
                new Handler().postDelayed(() -> getMoreData(mPage), delayMillis);
            }

        });
    }

    private void getNewData(int mPage) {
        Api.getInstance().mJXService.queryPeriod(mSubject, mPage, PAGE_SIZE)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(result -> {
                    cannelDialog();
                    // mIsRefreshing is cleared only while the spinner still shows, which
                    // initData's setRefreshing(true) and a pull both ensure.
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                        mIsRefreshing = false;
                    }
                    // A null or empty first page clears the list and shows the empty view;
                    // mPageCount stays as it was.
                    if (result != null && result.stunumTime != null && !result.stunumTime.isEmpty()) {
                        // totalCount becomes the page limit for later load-more checks.
                        mPageCount = result.totalCount;
                        adapter.setNewData(result.stunumTime);
                    } else {
                        // Passing null clears the rows, so a refresh that returns nothing leaves
                        // no stale data.
                        adapter.setNewData(null);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                }, e -> {
                    cannelDialog();
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                        mIsRefreshing = false;
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    showToast(MessageFactory.getMessage(e));
                });
    }

    private void getMoreData(int mPage) {
        Api.getInstance().mJXService.queryPeriod(mSubject, mPage, PAGE_SIZE)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(result -> {
                    if (result != null && result.stunumTime != null && !result.stunumTime.isEmpty()) {
                        // Appends after the existing rows and lets the adapter ask for the next
                        // page.
                        adapter.addData(result.stunumTime);
                        adapter.loadMoreComplete();
                    } else {
                        // An empty or null page ends paging even when mPage is still at or below
                        // mPageCount.
                        adapter.loadMoreEnd();
                    }
                }, e -> {
                    cannelDialog();
                    swipeRefresh.setRefreshing(false);
                    adapter.loadMoreFail();
                    // The retry asks for this page again.
                    this.mPage--;
                    // The empty view stays hidden behind existing rows; it shows only if the list
                    // is empty.
                    emptyView.setVisibility(View.VISIBLE);
                    showToast(MessageFactory.getMessage(e));
                });
    }

    @Override
    public int getColor() {
        return 0;
    }
}
