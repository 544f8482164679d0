/*
 * Lists nearby driving schools or coaches in one RecyclerView, choosing between them by the title
 * passed to the factory. onCreate picks the adapter from the title. onCreateView finds the list
 * and empty-state views and calls initView, which sets up the list and starts the matching
 * request. While started, the page is registered on the EventBus, and each ProviderIdEvent reloads
 * the list through initView. Results replace the adapter's items, and errors are passed to
 * MessageFactory.getMessage.
 */
package com.jq.edu.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jq.edu.R;
import com.jq.edu.adapter.CoachAdapter;
import com.jq.edu.adapter.NearbySchoolAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.data.event.ProviderIdEvent;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * title: NearbyListFragment
 * describe: 附近驾校和教练的列表
 */

public class NearbyListFragment extends Fragment {

    private LinearLayout nodataLL;

    private RecyclerView mRV;
    private RVAdapter mAdapter;
    private String mTitle;

    /**
     * Fallback coordinates used by getData when the stored latitude or longitude is zero.
     */
    private static final double mLat = 36.058039;//默认纬度
    private static final double mLng = 103.823557;
    /**
     * Passed alongside a fixed 0 to the coach request, so every load asks for the same single
     * batch of this size.
     */
    private static final int PAGESIZE=50;

    public static NearbyListFragment getInstance(String title) {
        NearbyListFragment fragment = new NearbyListFragment();
        fragment.mTitle = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the setFromJoin flag each time this page comes to the front.
        SpUtil.setFromJoin(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The factory sets the field directly. When the system re-creates the fragment, that field
        // is empty and the title comes back from the arguments.
        if (mTitle == null && getArguments() != null) mTitle = getArguments().getString("title");
        if (mTitle == null) return;

        // Only these two exact titles create an adapter. Any other title leaves mAdapter null.
        switch (mTitle) {
            case "附近驾校":
                mAdapter = new NearbySchoolAdapter(getContext(), new ArrayList<>(), R.layout.item_nearby_school);
                break;
            case "附近教练":
                mAdapter = new CoachAdapter(getContext(), new ArrayList<>(), R.layout.item_coach);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes are not applied.
        View v = inflater.inflate(R.layout.frag_comm, null);

        mRV = v.findViewById(R.id.comm_rv);
        nodataLL=v.findViewById(R.id.comm_nodata);

        initView();
        return v;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProviderIdEvent event){
        Log.e("eventevent","dianjile"+event.getCustomCityData());
        // Rebuilds the list and fetches again. Since registration spans only onStart to onStop,
        // events that come while the page is stopped are not received.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the subscriber registered at
        // most once at any time.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // initView runs again on every event, and this check stops a new divider from being
        // stacked on each call.
        if (mRV.getItemDecorationCount() == 0)
            mRV.addItemDecoration(new ItemDivider(getContext(), LinearLayout.VERTICAL, 1));
        mRV.setAdapter(mAdapter);
        mRV.setNestedScrollingEnabled(false);
        // Only the exact school title loads schools. Every other title, including null, takes the
        // coach path.
        if ("附近驾校".equals(mTitle))
        getData();
        else
            getCoachData();
    }
    public void getData() {
        double lng=mLng;
        double lat=mLat;
        // Zero counts as "not stored". For example, a stored longitude of 0 sends 103.823557
        // instead.
        if (SpUtil.getLon()!=0)
        lng=SpUtil.getLon();
        if (SpUtil.getLat()!=0)
        lat=SpUtil.getLat();
        Api.getInstance().mJXServiceNoToken.getNearbySchool(lat,lng)
                .compose(RxSchedulers.io_main())
                    .compose(RxSchedulers.sTransformer())
                    .subscribe(
                            e -> {
                                // A null or empty result keeps the old items and leaves the
                                // no-data view as it was. That view is only ever hidden here,
                                // never shown.
                                if (e!=null&&e.length>0){
                                    nodataLL.setVisibility(View.GONE);
                                    // Arrays.asList wraps the response array as a fixed-size list
                                    // without copying it.
                                    mAdapter.updateRecyclerView(Arrays.asList(e));
                                }

                            },
                            MessageFactory::getMessage
                    );
        }

    /**
     * 获取教练数据
     */
    private void getCoachData() {
        Api.getInstance().mJXServiceNoToken.getCoachList(SpUtil.getLocCode(),"",0,PAGESIZE)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(
                        e -> {
                            // Unlike getData, coach results never change the no-data view's
                            // visibility.
                            if (e!=null&&e.pageData.size()>0)
                                mAdapter.updateRecyclerView(e.pageData);
                        },
                        MessageFactory::getMessage
                );
    }
}
