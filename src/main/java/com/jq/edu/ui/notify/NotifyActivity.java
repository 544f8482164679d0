/*
 * Lists the user's notifications and marks one read when tapped. initRV sets up NotifyAdapter with
 * a divider and a click listener, and initData fetches the notifications into it. Tapping an item
 * whose ispush is 0 sets the flag to 1 at once and calls setRead. A non-null server result
 * refreshes that row, and a failure sets the flag back to 0.
 */
package com.jq.edu.ui.notify;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.NotifyAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.Notify;
import com.jq.edu.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.Arrays;

public class NotifyActivity extends BaseActivity {

    @BindView(R.id.comm_rv)
    RecyclerView mRV;

    private NotifyAdapter mAdapter;

    private static final int PAGESIZE = 100;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_comm_rv;
    }

    @Override
    protected void initPresenter() {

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
    protected void initView() {
        initRV();
        initData();
    }

    private void initRV() {

        mAdapter = new NotifyAdapter(this, new ArrayList<>(), R.layout.item_notify);
        mRV.setLayoutManager(new LinearLayoutManager(this));
        mRV.addItemDecoration(new ItemDivider(this, LinearLayoutManager.VERTICAL, 1));
        mRV.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<Notify>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Notify data, int position) {
                // Items with ispush already 1 ignore taps. Setting the flag before the request
                // stops a second tap from sending another request while the first is pending.
                if (data.ispush == 0) {
                    data.ispush = 1;
                    setRead(data.id, position, data);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Notify data, int position) {
                return false;
            }
        });
    }

    private void initData() {
        Api.getInstance().mJXService
                .getNotify()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(notifys -> {
                    // A null or empty result leaves the list empty.
                    if (notifys != null && notifys.length > 0) {
                        mAdapter.updateRecyclerView(Arrays.asList(notifys));
                    }
                }, this::getErrorMsg);
    }

    private void setRead(long id, int position, Notify data) {
        Api.getInstance().mJXService
                .setRead(id)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(o -> {
                    // The row is refreshed only when the server returns a non-null result. The
                    // local flag stays 1 unless the request fails, so a failed row can be tapped again.
                    if (o != null)
                        mAdapter.updateItem(position);
                }, e -> {
                    // Resetting the flag lets the user tap the row again to retry.
                    data.ispush = 0;
                    getErrorMsg(e);
                });
    }

    @Override
    public int getColor() {
        return 0;
    }
}
