/*
 * Shows a school ranking for one category, chosen by the title passed to getInstance. The title
 * travels in the fragment arguments, and onCreate maps it to a ranking index from 1 to 4. getData
 * sends that index, mPageIndex and PAGESIZE to getSchoolRanking. onCreateView inflates frag_comm
 * and calls initView, which attaches the SchoolRankAdapter and starts the request. A non-empty
 * result hides the empty-state layout and fills the adapter.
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
import com.jq.edu.adapter.SchoolRankAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.utils.RxSchedulers;

import java.util.ArrayList;

/**
 * description：推荐驾校详情列表fragment
 */
public class SchoolListFragment extends Fragment {

    /**
     * One request asks for up to 100 schools.
     */
    private static final int PAGESIZE = 100;

    private RecyclerView mRV;
    private RVAdapter mAdapter;
    private LinearLayout nodataLL;
    private String mTitle;
    private int mIndex;
    /**
     * Nothing here assigns this field, so it keeps Java's default of 0 and every request asks for
     * the first page.
     */
    private int mPageIndex;

    /**
     * The title is kept in the arguments so that onCreate can recover it after the framework
     * recreates the fragment.
     */
    public static SchoolListFragment getInstance(String title) {
        SchoolListFragment schoolListFragment = new SchoolListFragment();
        schoolListFragment.mTitle = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        schoolListFragment.setArguments(args);

        return schoolListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
        }
        mAdapter = new SchoolRankAdapter(getContext(), new ArrayList<>(), R.layout.item_school_rank);
        // Maps the category title to the index sent to the server: service quality is 1, student
        // reviews 2, valid complaint rate 3 and exam pass rate 4, and any other title falls back
        // to 1. For example, getInstance("考试合格率") gives mIndex 4.
        switch (mTitle) {
            case "服务质量":
                mIndex = 1;
                break;
            case "学员评价":
                mIndex = 2;
                break;
            case "有效投诉率":
                mIndex = 3;
                break;
            case "考试合格率":
                mIndex = 4;
                break;
            default:
                mIndex = 1;
                break;
        }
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

        getData();
    }

    private void getData() {
        // The first argument is a fixed code sent unchanged with every request. Errors go to
        // MessageFactory.getMessage, and on that path neither the list nor the empty-state layout
        // is touched.
        Api.getInstance().mJXServiceNoToken.getSchoolRanking("6201", mIndex, mPageIndex,
                PAGESIZE).compose(RxSchedulers.io_main())
                .subscribe(response -> {
                            // Only a non-empty result hides the empty-state layout, so null data
                            // or an empty list leaves it visible.
                            if (response.getData() != null && response.getData().pageData.size() > 0) {
                                nodataLL.setVisibility(View.GONE);
                                mAdapter.updateRecyclerView(response.getData().pageData);
                            }
                        }, MessageFactory::getMessage
                );
    }
}
