/*
 * Shows a list of guide entries of one type, fetched once from the server. initView reads the type
 * from the launching intent, uses it to pick the toolbar title, builds the RecyclerView with an
 * empty adapter and then requests the first page. The request callback fills that adapter, so
 * initRV has to run before initData.
 */
package com.jq.edu.ui.dynamic;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.DynamicAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;

import java.util.ArrayList;

public class DynamicActivity extends BaseActivity {

    @BindView(R.id.comm_rv)
    RecyclerView mRV;

    /**
     * Only page 0 is ever requested with this size, so at most one page of entries is loaded and
     * there is no paging.
     */
    private static final int PAGESIZE = 100;
    /**
     * Stays 0 when the intent has no extras, which gives an empty title and sends type 0 in the
     * request.
     */
    private int type;
    private DynamicAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_comm_rv;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("guide_type", 0);
        }
        // The title is set from the type read just above, so this has to come after the extras are
        // parsed.
        setToolbarTitle(getTypeName(type));
        initRV();
        initData();
    }

    @Override
    protected void initPresenter() {

    }

    private void initRV() {
        mAdapter = new DynamicAdapter(this, new ArrayList<>(), R.layout.item_dynamic);
        mRV.setLayoutManager(new LinearLayoutManager(this));
        mRV.addItemDecoration(new ItemDivider(this, 1, 1));
        mRV.setAdapter(mAdapter);

    }

    private void initData() {
        Api.getInstance().mJXServiceNoToken.getGuideInfo(SpUtil.getLocCode(), type, 0, PAGESIZE)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    // A null body or an empty pageData leaves the adapter on its initial empty
                    // list.
                    if (response.getData() != null && response.getData().pageData.size() > 0) {
                        mAdapter.updateRecyclerView(response.getData().pageData);
                    }
                }, throwable -> {
                    // Errors are only logged, so a failed request leaves the list empty with no
                    // message to the user.
                    throwable.printStackTrace();
                    LogUtils.e(" [error] " + throwable);
                });
    }

    /**
     * Maps types 1 to 4 to their fixed titles; for example type 3 returns the third label. Any
     * other value, including the default 0, returns "".
     */
    private String getTypeName(int type) {
        String name = "";
        switch (type) {
            case 1:
                name = "学车流程";
                break;
            case 2:
                name = "政策法规";
                break;
            case 3:
                name = "常见问题";
                break;
            case 4:
                name = "行业动态";
                break;
        }
        return name;
    }
}
