/*
 * Shows the same paged study-hour list for one subject, loading the next page through selectBill
 * rather than the adapter's load-more callback. initView rejects missing or zero subject codes and
 * sets the title. initData wires the list and starts the page-1 fetch itself, and onRefresh
 * repeats that fetch on a pull. selectBill raises mPage. Once mPage passes mPageCount it shows a
 * no-data footer; otherwise it fetches the page after delayMillis through getMoreData, which
 * appends any rows returned.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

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
public class QueryDurationDetailcopyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private int mSubject;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private static int delayMillis = 1000;
    private static final int PAGE_SIZE = 20;
    private int mPage = 1;
    /**
     * Set from totalCount by a non-empty first page. selectBill compares mPage with it as the last
     * page number.
     */
    private int mPageCount;
    /**
     * Inflated on the first selectBill call past the last page, then reused as the list footer.
     */
    private View noDataView = null;
    private DurationDetailAdatper adapter = null;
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
        return false;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            showToast(R.string.question_no_subject);
            finish();
            return;
        }
        // Default 0 equals the rejected value, so a missing key finishes the activity.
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
        // initData also issues the first request, so initView does not call onRefresh.
        initData();
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DurationDetailAdatper(this);
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // Shows the spinner before the first request, so getNewData's handlers find it refreshing
        // and hide it.
        swipeRefresh.setRefreshing(true);
        emptyView = ViewUtils.getEmptyView(this, recyclerView);
        adapter.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        mPage = 1;
        showloginDialog(R.string.toast_loading);
        getNewData(mPage);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        showloginDialog(R.string.toast_loading);
        getNewData(mPage);
    }

    private void getNewData(int mPage) {
        Api.getInstance().mJXService.queryPeriod(mSubject, mPage, PAGE_SIZE)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(result -> {
                    cannelDialog();
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // mPageCount and the rows are replaced only when the page has entries.
                    if (result != null && result.stunumTime != null && !result.stunumTime.isEmpty()) {
                        mPageCount = result.totalCount;
                        adapter.setNewData(result.stunumTime);
                    } else {
                        // On an empty first page, rows from an earlier load stay in the adapter;
                        // only the empty view is shown.
                        emptyView.setVisibility(View.VISIBLE);
                    }

                }, e -> {
                    cannelDialog();
                    swipeRefresh.setRefreshing(false);
                    emptyView.setVisibility(View.VISIBLE);
                    showToast(MessageFactory.getMessage(e));
                });
    }

    private void getMoreData(int mPage) {
        Api.getInstance().mJXService.queryPeriod(mSubject, mPage, PAGE_SIZE)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(result -> {
                    // An empty or null page adds nothing and leaves mPage at the page just
                    // requested.
                    if (result != null && result.stunumTime != null && !result.stunumTime.isEmpty()) {
                        adapter.addData(result.stunumTime);
                    }
                }, e -> {
                    cannelDialog();
                    swipeRefresh.setRefreshing(false);
                    emptyView.setVisibility(View.VISIBLE);
                    showToast(MessageFactory.getMessage(e));
                });
    }

    public void selectBill() {
        // For example, with mPageCount 2 and page 2 shown, mPage becomes 3, 3 > 2, and the footer
        // is shown instead of a fetch.
        mPage++;
        Log.e("mPage", "" + mPage);
        recyclerView.post(() -> {
            if (mPage > mPageCount) {
                Log.e("mPage", "" + mPage);
                // Removing the footer before adding it leaves at most one copy when selectBill
                // runs again past the last page.
                adapter.removeFooterView(noDataView);
                if (noDataView == null) {
                    // The list's parent supplies layout params, but with attachToRoot false the
                    // adapter adds the view as a footer.
                    noDataView = getLayoutInflater().inflate(R.layout.view_no_data, (ViewGroup) recyclerView.getParent(), false);
                }
                adapter.addFooterView(noDataView);
            } else {
                Log.e("mPage", "" + mPage);
                // The delayed lambda reads the field mPage when it runs.
                new Handler().postDelayed(() -> getMoreData(mPage), delayMillis);
            }
        });
    }

    @Override
    public int getColor() {
        return 0;
    }
}
