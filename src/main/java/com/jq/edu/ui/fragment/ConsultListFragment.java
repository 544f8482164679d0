/*
 * Shows one tab of consultation entries in a RecyclerView. The tab title is passed through
 * getInstance and kept in the arguments, and onCreate maps it to a category index. onCreateView
 * then builds the list and calls getData. getData either reads the locally saved list (index 0) or
 * requests the category from the server. A category-1 response also saves its object list locally,
 * and that saved list is what the index-0 tab later displays.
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
import com.jq.edu.adapter.ConsultLearnAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.api.exception.TokenException;
import com.jq.edu.data.model.ConsultItem;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询列表
 * 学车咨询：1，本地暂存数据：0，培训收费：2，教学服务：3，其他：4
 */
public class ConsultListFragment extends Fragment {
    private RecyclerView mRV;
    private RVAdapter<ConsultItem> mAdapter;
    private String mTitle;
    private int mIndex;
    private int mPageIndex;
    /**
     * This is the server page size. mPageIndex is never assigned, so every request asks for page
     * index 0 with up to 50 items.
     */
    private static final int PAGESIZE = 50;
    private LinearLayout nodataLL;

    public static ConsultListFragment getInstance(String title) {
        ConsultListFragment tabFragment = new ConsultListFragment();
        // The field is set only for this first creation. After the system recreates the fragment
        // the field is null, and onCreate falls back to the "title" argument.
        tabFragment.mTitle = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        tabFragment.setArguments(args);
        return tabFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new ConsultLearnAdapter(getContext(), new ArrayList<>(), R.layout.item_consult_learn);
        if (mTitle == null && getArguments() != null) {
            mTitle = getArguments().getString("title");
        }
        // Any title not listed here maps to 0, which selects the locally saved list.
        switch (mTitle) {
            case "学车咨询":
                mIndex = 1;
                break;
            case "教学服务":
                mIndex = 3;
                break;
            case "培训收费":
                mIndex = 2;
                break;
            case "其他":
                mIndex = 4;
                break;
            default:
                mIndex = 0;
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the container argument is not used.
        View rootView = inflater.inflate(R.layout.frag_comm, null);
        mRV = rootView.findViewById(R.id.comm_rv);
        nodataLL = rootView.findViewById(R.id.comm_nodata);
        initView();
        return rootView;
    }

    private void initView() {
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mRV.addItemDecoration(new ItemDivider(getContext(), 1, 1));
        mRV.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        if (mIndex == 0) {
            List<ConsultItem> consult = SpUtil.getConsult();
            // The empty-state view shows when the saved list is null or empty. The adapter is
            // updated only when a list exists, so a null result leaves the current rows in place.
            nodataLL.setVisibility(consult == null || consult.isEmpty() ? View.VISIBLE : View.GONE);
            if (consult != null) {
                mAdapter.updateRecyclerView(consult);
            }
        } else {
            Api.getInstance().mJXService.getConsult(mIndex, mPageIndex, PAGESIZE)
                    .compose(RxSchedulers.io_main())
                    .subscribe(response -> {
                        // A null data field leaves both the empty-state view and the list as they
                        // were.
                        if (response.getData() != null) {
                            nodataLL.setVisibility(View.GONE);
                            // Only category 1 writes the local copy, so the index-0 tab reflects
                            // the last category-1 fetch that carried an object list.
                            if (response.getData().object != null && mIndex == 1) {
                                SpUtil.setConsult(response.getData().object);
                            }
                            mAdapter.updateRecyclerView(response.getData().pageData);
                        }
                        // Token expiry, meaning code 410 with a message containing token错误, is
                        // reported only on the category-1 tab.
                        if (mIndex == 1) {
                            if (response != null && response.getCode() == 410 && response.getMessage().contains("token错误")) {
                                ToastUtils.showToast(MessageFactory.getMessage(new TokenException("登录过期，请重新登录")));
                            }
                        }
                    }, throwable -> {
                        // Request failures are only logged; the list and the empty-state view keep
                        // their previous state.
                        LogUtils.e(" [error] " + throwable);
                    });
        }
    }
}
