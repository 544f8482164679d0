/*
 * Feeds a grid of day courses, each drawn by a GridItemView, and calls setCheck on positions named
 * in a separate index list. addData replaces the courses and stores the index list and mode
 * together. getView reads that index list for every cell, so addData must have been given
 * non-empty data before the grid draws. clearList empties the stored index list, so getView marks
 * no positions afterwards; the courses themselves stay.
 */
package com.jq.edu.ui.appoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jq.edu.data.model.DayCourse;
import com.jq.edu.view.GridItemView;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends BaseAdapter {
    private Context context;
    private List<DayCourse> courseList;
    private LayoutInflater mInflater;
    private GridItemView item;
    /**
     * This holds the positions to mark. It is the caller's own list object rather than a copy, so
     * clearList also empties the caller's list.
     */
    private ArrayList<Integer> list;

    private int isSimulate;
    public CourseAdapter(Context context) {
        this.context = context;
        courseList = new ArrayList<DayCourse>();
        mInflater = LayoutInflater.from(context);
    }
    public void addData(List<DayCourse> data,ArrayList<Integer> list,int isSimulate) {
        // Null or empty data changes nothing stored, but a refresh is still triggered. The index
        // list and mode are replaced only together with the courses.
        if (data != null && !data.isEmpty()) {
            this.list = list;
            this.isSimulate = isSimulate;
            courseList.clear();
            courseList.addAll(data);
        }
        notifyDataSetChanged();
    }
    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public DayCourse getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This field is overwritten by every call, so it only ever refers to the cell currently
        // being built.
        item = null;
        if (convertView == null) {
            item = new GridItemView(context);
            item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
        } else {
            // A recycled convertView is cast back to GridItemView, because every cell this adapter
            // creates is one.
            item = (GridItemView) convertView;
        }
        item.setData(getItem(position));
        item.setItem();
        // mark the positions that are already selected
        for (int i = 0; i < list.size(); i++) {
            // Each stored index is compared with position. For example, with the list [0, 3], only
            // cells 0 and 3 call setCheck, and a duplicate index calls it again.
            if (position == list.get(i)){
                item.setCheck();
            }
        }
        return item;
    }


}
