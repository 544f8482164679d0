/*
 * Binds home index entries as rows showing a Glide-loaded logo, taken from the item's resource id
 * through the base adapter's getResource, and a content text.
 */
package com.jq.edu.adapter;

import android.content.Context;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.entity.HomeIndex;

import java.util.List;

public class HomeIndexAdapter extends RVAdapter<HomeIndex> {

    public HomeIndexAdapter(Context context, List<HomeIndex> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void convert(RVHolder holder, HomeIndex item) {
        holder.setImageByGlide(R.id.item_logoIV,getResource(item.resId));
        holder.setText(R.id.item_contentTV,item.content);
    }
}
