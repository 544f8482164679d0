/*
 * Training tab showing a two-column grid of entries loaded from a local JSON file named
 * trainindex, plus a text view that opens AppointmentActivity. onCreate creates the empty
 * TrainIndexAdapter. The BaseLazyFragment hook initViewsAndEvents then wires the click, sets the
 * grid layout and adapter on the bound mTimeRV, and fills the adapter from the file.
 */
package com.jq.edu.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.TrainIndexAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.base.BaseLazyFragment;
import com.jq.edu.data.entity.TrainIndex;
import com.jq.edu.ui.appoint.AppointmentActivity;
import com.jq.edu.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：训练页
 */
public class TrainFragment extends BaseLazyFragment {
    /**
     * Both fields are set by TrainFragment_ViewBinding and are null again after its unbind.
     */
    @BindView(R.id.train_timeRV)
    RecyclerView mTimeRV;
    @BindView(R.id.train_learnTV)
    TextView mAppointTV;

    private TrainIndexAdapter mIndexAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndexAdapter = new TrainIndexAdapter(getContext(), new ArrayList<>(), R.layout.item_train_index);
    }

    /**
     * lazyload的初始化view和事件
     */
    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Tapping the text view passes AppointmentActivity.class to readyGo.
        mAppointTV.setOnClickListener(view -> readyGo(AppointmentActivity.class));
        // A span count of 2 lays the entries out two per row; with five entries, for example, the
        // last row holds one.
        mTimeRV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mTimeRV.addItemDecoration(new ItemDivider(getContext(), 1, 1, 1));
        mTimeRV.setAdapter(mIndexAdapter);

        getData();
    }

    /**
     * 加载功能列表数据
     */
    private void getData() {
        // The whole list is parsed from the local file in one go and replaces the adapter
        // contents; no remote request is made.
        String json = JsonUtils.readJsonFile(getContext(), "trainindex");
        List<TrainIndex> indices = JsonUtils.getObjectList(json, TrainIndex.class);
        mIndexAdapter.updateRecyclerView(indices);
    }

    /**
     * The visibility hooks are empty, so the grid is not reloaded when the tab becomes visible
     * again.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onFirstUserInvisible() {

    }

    @Override
    protected int getLayoutRes() {
        // This layout must provide train_timeRV and train_learnTV for the binding to succeed.
        return R.layout.fragment_train;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

}
