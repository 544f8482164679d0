/*
 * Shows notices as a grouped list. initView sets the title, creates the shared mItems list and the
 * adapter, then requests the notices. updateData flattens each Notice into one Group header
 * followed by one Child row per entry in its studyNoticeList. The adapter reads mItems for count,
 * view type and binding. Tapping a Child row opens DynamicDetailActivity with that entry's title
 * and content as extras.
 */
package com.jq.edu.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.Notice;
import com.jq.edu.data.model.NoticeItem;
import com.jq.edu.ui.contentdtl.DynamicDetailActivity;
import com.jq.edu.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.comm_rv)
    public RecyclerView mRV;

    /**
     * Base holder, so one adapter type can hold both group and child rows.
     */
    private abstract class ItemVH extends RecyclerView.ViewHolder {

        public ItemVH(@NonNull View itemView) {
            super(itemView);
        }

        public abstract int getType();
    }

    private abstract class Item {
        /**
         * Index within its own level: a group's index among the notices, or a child's index inside
         * its group. It is not the adapter position.
         */
        public int position;

        public abstract int getType();
    }

    private class GroupVH extends ItemVH {
        public TextView groupTV;

        public GroupVH(@NonNull View itemView) {
            super(itemView);
            groupTV = itemView.findViewById(R.id.rv_groupTV);
        }

        @Override
        public int getType() {
            return TYPE_GROUP;
        }
    }

    private class ChildVH extends ItemVH {
        public TextView title;

        public ChildVH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.rv_child_title);
        }

        @Override
        public int getType() {
            return TYPE_CHILD;
        }
    }

    private class Group extends Item {
        public String title;

        @Override
        public int getType() {
            return TYPE_GROUP;
        }
    }

    private class Child extends Item {
        public int id;
        public String name;
        public String content;

        @Override
        public int getType() {
            return TYPE_CHILD;
        }
    }

    /**
     * The adapter keeps no list of its own and reads the activity's mItems, so mItems must exist
     * before the adapter is asked for anything. initRV creates both.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<ItemVH> {

        @NonNull
        @Override
        public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemVH itemVH = null;
            // Group and Child, the only Item subclasses, return only these two types, so each view
            // type gets a matching holder.
            switch (viewType) {
                case TYPE_GROUP:
                    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rv_group, parent, false);
                    itemVH = new GroupVH(inflate);
                    break;
                case TYPE_CHILD:
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rv_child, parent, false);
                    itemVH = new ChildVH(itemView);
                    break;
            }
            return itemVH;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemVH holder, int position) {
            Item item = mItems.get(position);
            int type = getItemViewType(position);
            // The casts hold because item and holder were both chosen by the type of the same
            // position.
            switch (type) {
                case TYPE_GROUP:
                    Group group = (Group) item;
                    GroupVH groupVH = (GroupVH) holder;
                    groupVH.groupTV.setText(group.title);
                    break;
                case TYPE_CHILD:
                    Child child = (Child) item;
                    ChildVH childVH = (ChildVH) holder;
                    childVH.title.setText(child.name);
                    // The listener is set again on every bind, replacing the one left by the row
                    // this recycled holder showed before. A tap therefore opens the child
                    // currently displayed.
                    childVH.itemView.setOnClickListener(v -> {
                        Intent intent = new Intent(NoticeActivity.this, DynamicDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_to_content_detail_title", child.name);
                        bundle.putString("bundle_to_content_detail_content", child.content);
                        intent.putExtras(bundle);
                        NoticeActivity.this.startActivity(intent);
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).getType();
        }

        /**
         * Appends to mItems instead of replacing it, so a second call shows the notices twice.
         * Example: two notices with 3 and 1 entries add rows G, C, C, C, G, C, six items. A null
         * or empty list adds nothing but still refreshes.
         */
        public void updateData(List<Notice> list) {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    Group group = new Group();
                    Notice notice = list.get(i);
                    group.position = i;
                    group.title = notice.title;
                    mItems.add(group);
                    for (int j = 0; j < notice.studyNoticeList.size(); j++) {
                        NoticeItem item = notice.studyNoticeList.get(j);
                        Child child = new Child();
                        child.position = j;
                        child.id = item.id;
                        child.name = item.title;
                        child.content = item.content;
                        mItems.add(child);
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }

    RecyclerViewAdapter mAdapter;
    /**
     * Any two distinct values work, since items and holders both take their type from these
     * fields.
     */
    private final int TYPE_GROUP = 2561;
    private final int TYPE_CHILD = 2562;

    private ArrayList<NoticeActivity.Item> mItems;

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
        tvTitle.setText("学车须知");
        // initRV must run before initData so that mAdapter and mItems exist when the response
        // arrives.
        initRV();
        initData();
    }

    private void initRV() {
        mItems = new ArrayList<>();
        mAdapter = new RecyclerViewAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRV.setLayoutManager(layoutManager);
        mRV.setAdapter(mAdapter);
    }

    private void initData() {
        Api.getInstance().mJXServiceNoToken.getNotice()
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    // A null or empty response leaves the list as it is, with no refresh.
                    if (response.getData() != null && response.getData().length > 0) {
                        mAdapter.updateData(Arrays.asList(response.getData()));
                    }
                }, e -> {
                    // On failure the list is redrawn from whatever mItems already holds, and a
                    // load-failed toast is shown.
                    mAdapter.notifyDataSetChanged();
                    showToast("加载失败");
                });
    }

    @Override
    public int getColor() {
        return 0;
    }
}
