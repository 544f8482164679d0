/*
 * Shows the guide index screen: a vertical list whose rows are read as JSON through
 * JsonUtils.readJsonFile under the name guideindex, where each tapped row opens one guide page.
 * initView sets the title, hides the left header view and calls initRV. initRV builds an empty
 * adapter, attaches the click handler and only then calls getData to fill it, so the adapter is in
 * place before any rows exist.
 */
package com.jq.edu.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.GuideIndexAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.CommIndex;
import com.jq.edu.ui.dynamic.DynamicActivity;
import com.jq.edu.ui.flow.FlowActivity;
import com.jq.edu.ui.notice.NoticeActivity;
import com.jq.edu.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 学车指南
 */
public class GuideActivity extends BaseActivity  {

    @BindView(R.id.guide_rv) RecyclerView mRV;

    private GuideIndexAdapter mIndexAdapter;

    @Override
    protected void initView() {
        tvTitle.setText("学车指南");
        tvLeft.setVisibility(View.GONE);

        initRV();
    }

    private void initRV(){
        // Starts with an empty list; rows appear only when getData replaces them.
        mIndexAdapter = new GuideIndexAdapter(GuideActivity.this, new ArrayList<>(), R.layout.item_guide_index);
        mIndexAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<CommIndex>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CommIndex data, int position) {
                // Routing uses the row position, not the CommIndex data, so reordering entries in
                // guideindex changes which page each row opens. Any position past 2 does nothing.
                switch (position) {
                    case 0:
                        readyGo(NoticeActivity.class);
                        break;
                    case 1:
                        readyGo(FlowActivity.class);
                        break;
                    case 2:
                        Bundle b = new Bundle();
                        // DynamicActivity receives guide_type 2 in its bundle, passed along by
                        // readyGo.
                        b.putInt("guide_type", 2);
                        readyGo(DynamicActivity.class, b);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CommIndex data, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRV.setLayoutManager(new LinearLayoutManager(this));
        mRV.addItemDecoration(new ItemDivider(this, 1, 1));
        mRV.setAdapter(mIndexAdapter);

        getData();
    }

    private void getData(){
        String json = JsonUtils.readJsonFile(this, "guideindex");
        // Parses the JSON into CommIndex objects and hands the whole list to the adapter at once.
        mIndexAdapter.updateRecyclerView(JsonUtils.getObjectList(json, CommIndex.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initPresenter() {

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
    protected boolean isBindEventBusHere() {
        return false;
    }

}
