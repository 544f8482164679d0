/*
 * Service tab that lists entries read from a local JSON file named serviceindex and opens a screen
 * when an entry is tapped. onCreate builds the ServiceIndexAdapter and its click listener. The
 * BaseLazyFragment hook initViewsAndEvents then sets up the bound mServiceRV and loads the parsed
 * entries into the adapter. Taps are routed by row position: row 0 goes to ConsultActivity, row 1
 * goes to AdviceActivity, and any other row does nothing.
 */
package com.jq.edu.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.ServiceIndexAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.base.BaseLazyFragment;
import com.jq.edu.data.model.CommIndex;
import com.jq.edu.ui.advice.AdviceActivity;
import com.jq.edu.ui.consult.ConsultActivity;
import com.jq.edu.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseLazyFragment {
    /**
     * Set by the constructor of ServiceFragment_ViewBinding and set back to null by its unbind, so
     * it can only be used while that binding is in place.
     */
    @BindView(R.id.service_rv)
    RecyclerView mServiceRV;

    private ServiceIndexAdapter mIndexAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndexAdapter = new ServiceIndexAdapter(getContext(), new ArrayList<>(), R.layout.item_service_index);
        mIndexAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<CommIndex>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CommIndex item, int position) {
                // The route depends on the row index and not on the CommIndex item, so the order
                // of entries in the JSON file decides which row opens which screen.
                switch (position) {
                    case 0:
                        readyGo(ConsultActivity.class);
                        break;

                    case 1:
                        readyGo(AdviceActivity.class);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CommIndex data, int position) {
                // Returning false reports the long press as not handled.
                return false;
            }
        });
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
        mServiceRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mServiceRV.addItemDecoration(new ItemDivider(getContext(), 1, 1));
        mServiceRV.setAdapter(mIndexAdapter);

        getData();
    }

    /**
     * 数据
     */
    private void getData() {
        // The file is read and parsed each time initView runs, and the result replaces the adapter
        // contents; no network request is involved.
        String json = JsonUtils.readJsonFile(getContext(), "serviceindex");
        List<CommIndex> indices = JsonUtils.getObjectList(json, CommIndex.class);
        mIndexAdapter.updateRecyclerView(indices);
    }

    /**
     * These visibility hooks are empty, so loading happens only through initViewsAndEvents.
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
        // The base class uses this layout, and it must contain service_rv for the binding to
        // succeed.
        return R.layout.fragment_service;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
