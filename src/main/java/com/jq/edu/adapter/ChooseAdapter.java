/*
 * Binds each Area's areaName into the item_choose_name text of a list row. The RVAdapter base
 * receives the context, the items and the row layout.
 */
package com.jq.edu.adapter;

import android.content.Context;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.Area;

import java.util.List;

/**
 * @packageName com.jq.edu.adapter
 */
public class ChooseAdapter extends RVAdapter<Area> {

    public ChooseAdapter(Context context, List<Area> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(RVHolder holder, Area item) {
        holder.setText(R.id.item_choose_name, item.areaName);
    }
}
