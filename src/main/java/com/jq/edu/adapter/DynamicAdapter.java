/*
 * Lists GuideItem entries by title and date, and opens DynamicDetailActivity with the tapped
 * item's title and content.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.GuideItem;
import com.jq.edu.ui.contentdtl.DynamicDetailActivity;

import java.util.List;

public class DynamicAdapter extends RVAdapter<GuideItem> {
    private Context context;
    public DynamicAdapter(Context context, List<GuideItem> list, int layoutResId) {
        super(context, list, layoutResId);
        this.context=context;
    }

    @Override
    public void convert(RVHolder holder, GuideItem item) {
        holder.setText(R.id.item_dynamic_title,item.smallTitle);
        // Keeps only the first ten characters of createTime, dropping any time part; a string
        // shorter than ten characters throws StringIndexOutOfBoundsException.
        holder.setText(R.id.item_dynamic_time,item.createTime.substring(0,10));

        // The adapter-wide click listener is registered again on every bind; the callback uses the
        // item it is handed rather than the bound one, so each replacement behaves the same.
        setOnItemClickListener(new OnItemClickListener<GuideItem>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, GuideItem item, int position) {
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                // Title and content travel under these two string keys, and the receiving screen
                // has to read the same keys.
                bundle.putString("bundle_to_content_detail_title",item.smallTitle);
                bundle.putString("bundle_to_content_detail_content",item.content);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, GuideItem item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
}
