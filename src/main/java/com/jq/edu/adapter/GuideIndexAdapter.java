/*
 * Binds guide index entries as rows with a Glide-loaded image resolved from the item's resource
 * id, a title and a description.
 */
package com.jq.edu.adapter;

import android.content.Context;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.CommIndex;

import java.util.List;

public class GuideIndexAdapter extends RVAdapter<CommIndex> {

    public GuideIndexAdapter(Context context, List<CommIndex> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void convert(RVHolder holder, CommIndex item) {
        // getResource from the base adapter turns resId into what Glide loads.
        holder.setImageByGlide(R.id.item_imgIV,getResource(item.resId));
        holder.setText(R.id.item_titleTV,item.title);
        holder.setText(R.id.item_descTV,item.desc);
    }
}
