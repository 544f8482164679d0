/*
 * BaseAdapter over a list of SubjectInfo that only grows. getView shows each item's subName in a
 * centered TextView built in code, and reuses the recycled view the list passes back.
 */
package com.jq.edu.ui.appoint;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jq.edu.data.entity.SubjectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的科目（或站点）选择列表，每行显示名称。
 */
public class AppointSubjectAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SubjectInfo> mList = new ArrayList<>();

    public AppointSubjectAdapter(Context context) {
        mContext = context;
    }

    /**
     * 追加到列表末尾。
     */
    public void addData(List<SubjectInfo> list) {
        // Appends rather than replaces, so feeding the same data twice shows every row twice; a
        // null list throws NullPointerException.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SubjectInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextViews, so any view handed back
        // for reuse is one of them.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            // Converts 14dp to pixels; for example, density 3.0 gives 42px of padding on each
            // side.
            int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        tv.setText(getItem(position).getSubName());
        return tv;
    }
}
