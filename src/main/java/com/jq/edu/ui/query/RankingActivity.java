/*
 * Shows a paged ranking list for one subject, together with the current user's rank. initView
 * reads the subject from a SkipBean extra, sets up the list and makes the first request.
 * Pull-to-refresh and load-more then call getUserInfo with the shared page counter, and the
 * response handler uses that counter to choose between replacing and appending rows.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.RankingAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.SkipBean;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.RefreshLayout;
import com.jq.edu.view.video.MarqueeTextView;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class RankingActivity extends BaseActivity {
    @BindView(R.id.toolbarTitle)
    MarqueeTextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_refresh)
    RefreshLayout swipeRefresh;
    @BindView(R.id.recyler)
    RecyclerView recyclerView;
    RankingAdapter rankingAdapter;
    @BindView(R.id.ranking)
    TextView ranking;

    private int totalpage;
    /**
     * Next page to request, starting at 1. Refresh resets it to 1 and load-more raises it before
     * the request; a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Subject sent with the ranking request, taken from the SkipBean. It stays 0 when there are no
     * extras.
     */
    int index;
    int total_score;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initView() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        Bundle b = getIntent().getExtras();

        tvLeft.setVisibility(View.GONE);
        // Uses the app's return icon for the up button.
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.tp_rturn);

        if (b != null) {
            SkipBean course = (SkipBean) b.getSerializable("course");
            index = course.getSubject();
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rankingAdapter = new RankingAdapter(this);
        recyclerView.addItemDecoration(new ItemDivider(this, 1, 1));
        recyclerView.setAdapter(rankingAdapter);
        // The first load, for page 1, runs before the refresh listener is attached; the listener
        // only handles later gestures.
        getUserInfo();


        swipeRefresh.setEnableRefresh(true);
        swipeRefresh.setEnableLoadMore(true);
        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                page = 1;
                getUserInfo();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // page is raised before the request so that getUserInfo asks for the next page;
                // the error handler undoes this on failure.
                page++;
                getUserInfo();
            }


        });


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
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getUserInfo() {
        // Requests ten rows of the current page for the chosen subject and the stored training
        // type.
        Api.getInstance().mJXService.ranking(index, page, 10, SpUtil.getTraintype())
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(rankingBean -> {
                    if (rankingBean != null) {
                        // Page 1 replaces the rows and redraws the rank line, with the rank in red
                        // through a font tag that Html.fromHtml reads. Later pages are appended
                        // and only end the load-more spinner.
                        if (page == 1) {
                            rankingAdapter.setNewData(rankingBean.getVoList());
                            swipeRefresh.finishRefresh();
                            String summary = "我当前的排名" + " <font color='red'>" + rankingBean.getRank() + "</font>";
                            ranking.setText(Html.fromHtml(summary));

                        } else {
                            rankingAdapter.addData(rankingBean.getVoList());
                            swipeRefresh.finishLoadMore(true);
                        }
                    }
                }, e -> {
                    if (page == 1) {
                        swipeRefresh.finishRefresh();
                    } else {
                        // Stepping back lets the next load-more retry the same page. A failure
                        // while loading page 3 leaves page at 2, so the next pull asks for page 3
                        // again.
                        page--;
                        swipeRefresh.finishLoadMore(true);
                    }
                    showToast(MessageFactory.getMessage(e));

                });
    }

}
