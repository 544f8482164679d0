/*
 * Fills each row of the layout given at construction with a TrainIndex entry's subject text, time
 * text and progress value, relying on the RVAdapter base for holder creation.
 */
package com.jq.edu.adapter;

import android.content.Context;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.entity.TrainIndex;

import java.util.List;

public class TrainIndexAdapter extends RVAdapter<TrainIndex>{

    public TrainIndexAdapter(Context context, List<TrainIndex> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(RVHolder holder, TrainIndex data) {
        holder.setText(R.id.item_subjectTV,data.subject);
        holder.setText(R.id.item_timeTV,data.time);
        holder.setProgress(R.id.item_progress,data.progress);
    }
}
