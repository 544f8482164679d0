/*
 * Shows the user's three learning balances in a list header and their billing records as rows, and
 * reloads them on pull-to-refresh or on return from another screen. initView builds the list and
 * the header, and getHeaderView creates the TextViews that every response writes into.
 * getLearnRecord fetches the record; its two callbacks close the loading dialog and stop the
 * refresh spinner. A RefreshELEvent only sets isRefresh, and onRestart later acts on that flag by
 * reloading once.
 */
package com.jq.edu.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.TrainNoteAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.event.RefreshELEvent;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.decoration.DividerItemDecoration;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TrainNoteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{



        @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private TrainNoteAdapter adapter;
    TextView operation, simulation, classroom,balance;
    private boolean isRefresh;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_train_note;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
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
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TrainNoteAdapter(this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.divider_gray_narrow_bg));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The header is attached before any data arrives, and getHeaderView also assigns the
        // balance TextViews that getLearnRecord writes to.
        adapter.addHeaderView(getHeaderView());
    }

    private View getHeaderView(){
        // Inflating against the list's parent with attachToRoot false gives the header that
        // parent's layout params without adding it there; the adapter places it.
        View header = getLayoutInflater().inflate(R.layout.view_check_header, (ViewGroup) recyclerView.getParent(), false);
        operation = header.findViewById(R.id.operation);
        simulation = header.findViewById(R.id.simulation);
        classroom = header.findViewById(R.id.classroom);
        return header;
    }

    @Override
    protected void initPresenter() {
        // Both callbacks of getLearnRecord close this dialog, so neither success nor failure
        // leaves it showing.
        showDialog("");
        SpUtil.getUser();
        getLearnRecord();
    }

    private void getLearnRecord(){
        Api.getInstance().moviedianjinService.getlearningBilling()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(learnRecord-> {
                    // The success and error branches both stop the spinner first, because
                    // onRefresh and onRestart start a reload with it showing.
                    cannelDialog();
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()){
                        swipeRefresh.setRefreshing(false);
                    }
                    // Each balance is a label, a newline, then the duration with a minutes suffix,
                    // e.g. a classroom duration of 90 reads as two lines ending "90分钟".
                    classroom.setText("课堂余额\n" + learnRecord.getKtDuration() + "分钟");
                    simulation.setText("模拟余额\n"+learnRecord.getMnDuration() + "分钟");
                    operation.setText("实操余额\n" + learnRecord.getScDuration() + "分钟");
                    // An empty billing list leaves the adapter's current rows in place rather than
                    // clearing them.
                    if (learnRecord.getBilling().size() > 0){
                        adapter.setNewData(learnRecord.getBilling());
                    }
                },e->{
                    cannelDialog();
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()){
                        swipeRefresh.setRefreshing(false);
                    }
                    getErrorMsg(e);
                });
    }

    @Override
    public void onRefresh() {
        // The reload starts one second after the pull gesture and runs on the main thread.
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // swipeRefresh is nulled when the bindings are released, so a timer that fires after
            // that skips the reload.
            if (swipeRefresh == null){
                return;
            }
            getLearnRecord();
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset before reloading, so one event causes one reload; the spinner shown
        // here is hidden again by getLearnRecord's callbacks.
        if (isRefresh){
            swipeRefresh.setRefreshing(true);
            isRefresh = false;
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineStudEvent(RefreshELEvent refreshELEvent){
        // A null event leaves any earlier flag value unchanged.
        if (refreshELEvent != null){
            isRefresh = refreshELEvent.isRefresh();
        }
    }
}
