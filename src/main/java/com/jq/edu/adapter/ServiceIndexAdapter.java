/*
 * Binds each service index entry: an icon from the item's resource id, plus a title and a
 * description, through the base adapter's holder helpers.
 */
package com.jq.edu.adapter;

import android.content.Context;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.CommIndex;

import java.util.List;

public class ServiceIndexAdapter extends RVAdapter<CommIndex> {

    public ServiceIndexAdapter(Context context, List<CommIndex> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(RVHolder holder, CommIndex commIndex) {
        // Passes the id through the base adapter's getResource before handing it to the holder's
        // Glide loader.
        holder.setImageByGlide(R.id.item_imgIV, getResource(commIndex.resId));
        holder.setText(R.id.item_titleTV, commIndex.title);
        holder.setText(R.id.item_descTV, commIndex.desc);
    }
}
