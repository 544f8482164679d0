/*
 * Lists billing records in a RecyclerView through a PickAdapter, with pull-to-refresh. initView
 * sets up the list, adapter and divider. initPresenter shows a dialog, reads stunum from SpUtil's
 * user and starts getLearnRecord. Every fetch closes the dialog and stops the refresh spinner on
 * both success and error. A pull-to-refresh waits one second before fetching again.
 */
package com.jq.edu.ui.user;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.PickAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.decoration.DividerItemDecoration;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AboutCarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private PickAdapter adapter;

    private boolean isRefresh;

    private String stunum;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_train_note;
    }

    @Override
    protected void initPresenter() {
           showDialog("");
           stunum= SpUtil.getUser().getStunum();
           getLearnRecord();
    }

    /**
     * The success path writes to adapter, which initView creates.
     */
    private void getLearnRecord(){
        Api.getInstance().moviedianjinService.getlearningBilling()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(bean -> {
                    cannelDialog();
                    // Checked because the spinner is shown only for pull-to-refresh fetches and
                    // the field may already be cleared.
                    if(swipeRefresh!=null&&swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);
                    // Only a non-empty list replaces the adapter data; an empty result leaves any
                    // rows already shown in place.
                    if(bean.getBilling().size()>0)
                        adapter.setNewData(bean.getBilling());
                }, e->{
                    cannelDialog();
                    if(swipeRefresh!=null&&swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);
                    // Errors are handed to getErrorMsg after the dialog and spinner are stopped.
                    getErrorMsg(e);
                });
    }

    @Override
    protected void initView() {
        // Hides the inherited left text view for this screen.
        tvLeft.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter=new PickAdapter(this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider=new DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(divider);
    }


    @Override
    public void onRefresh() {
        // The spinner stays visible during the one-second wait, because only getLearnRecord's
        // callbacks turn it off.
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // swipeRefresh becomes null when the bindings are cleared, so the fetch is
                    // skipped if that happened during the wait.
                    if (swipeRefresh != null) {
                        getLearnRecord();
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the flag is set, the spinner is shown and the flag is cleared so this runs once.
        // The same delayed refresh as a pull then follows.
        if(isRefresh) {
            swipeRefresh.setRefreshing(true);
            isRefresh=false;
            onRefresh();
        }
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
}
