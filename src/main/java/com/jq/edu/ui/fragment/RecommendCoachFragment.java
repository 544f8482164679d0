/*
 * Shows a single page of recommended coaches for one inscode. getInstance stores the inscode in
 * the fragment arguments, and onCreate reads it back and builds an empty RecommendCoachAdapter.
 * onCreateView inflates frag_comm, finds the list and the empty-state layout, and calls initView.
 * initView attaches the adapter and then calls getData, which asks for page 0 with PAGESIZE items
 * and passes any non-empty pageData to the adapter.
 */
package com.jq.edu.ui.fragment;

import android.os.Bundle;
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
import com.jq.edu.adapter.RecommendCoachAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.RxSchedulers;

import java.util.ArrayList;

/**
 * description：推荐教练详情列表fragment
 */
public class RecommendCoachFragment extends Fragment {

    /**
     * Size of the only request made, so at most the first 100 coaches are shown and no later page
     * is fetched.
     */
    private static final int PAGESIZE = 100;

    private RecyclerView mRV;
    private RVAdapter mAdapter;
    private LinearLayout nodataLL;
    private String mInscode;

    /**
     * The inscode is put into the arguments Bundle as well as the field because the framework
     * rebuilds a fragment with its no-argument constructor and restores only its arguments;
     * onCreate reads it back from there.
     */
    public static RecommendCoachFragment getInstance(String inscode) {
        RecommendCoachFragment recommendCoachFragment = new RecommendCoachFragment();
        recommendCoachFragment.mInscode = inscode;
        Bundle args = new Bundle();
        args.putString("inscode", inscode);
        recommendCoachFragment.setArguments(args);

        return recommendCoachFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mInscode = getArguments().getString("inscode");
        }
        // The adapter exists before any view, so initView can attach it at once and getData fills
        // it later.
        mAdapter = new RecommendCoachAdapter(getContext(), new ArrayList<>(), R.layout.item_coach_recommend);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_comm, null);
        mRV = view.findViewById(R.id.comm_rv);
        nodataLL = view.findViewById(R.id.comm_nodata);
        initView();

        return view;
    }

    private void initView() {
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mRV.addItemDecoration(new ItemDivider(getContext(), 1, 1));
        mRV.setAdapter(mAdapter);
        // Turns off nested scrolling so that a scrolling parent handles the scroll instead of this
        // list.
        mRV.setNestedScrollingEnabled(false);

        getData();
    }

    private void getData() {
        Api.getInstance().mJXServiceNoToken.getRecommendCoach(mInscode, 0, PAGESIZE)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                            // The empty-state layout is hidden as soon as any response arrives,
                            // including one that fails the data check below.
                            nodataLL.setVisibility(View.GONE);

                            // Null data or an empty pageData leaves the adapter's current list,
                            // which starts empty, unchanged.
                            if (null != response.getData() && response.getData().pageData.size() > 0) {
                                mAdapter.updateRecyclerView(response.getData().pageData);
                            }
                        }, e -> {
                            // On failure the empty-state layout is hidden as well and the error is
                            // only logged.
                            nodataLL.setVisibility(View.GONE);
                            LogUtils.e(" [error] " + e);
                        }
                );
    }

}
