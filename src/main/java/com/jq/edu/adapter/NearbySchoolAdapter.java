/*
 * Lists nearby schools with a rounded logo, name, coach count, address and distance, and opens
 * SchoolDetailActivity for the tapped school, passing its inscode.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.NearbySchoolItem;
import com.jq.edu.ui.schooldtl.SchoolDetailActivity;
import com.jq.edu.utils.AImageUtil;

import java.util.List;
import java.util.Locale;

public class NearbySchoolAdapter extends RVAdapter<NearbySchoolItem> {
    private Context context;

    public NearbySchoolAdapter(Context context, List<NearbySchoolItem> list, int layoutResId) {
        super(context, list, layoutResId);
        this.context=context;
    }

    @Override
    public void convert(RVHolder holder, NearbySchoolItem item) {
        AImageUtil.loadRoundImg(holder.getView(R.id.neary_school_logo),item.path,10);
        holder.setText(R.id.neary_school_name,item.name);
        holder.setText(R.id.neary_school_count,item.coachCount+"名教练员");
        holder.setText(R.id.neary_school_address,item.address);
        // Distance is rounded to two decimals, e.g. 3.456 shows as 3.46km; Locale.CHINA keeps a
        // dot as the decimal separator whatever the device locale.
        holder.setText(R.id.neary_school_distance,String.format(Locale.CHINA, "%.2f", item.distance) +"km");

        // Registered again on every bind; the callback uses the item it receives, so each
        // replacement opens the screen for the row that was actually tapped.
        setOnItemClickListener(new OnItemClickListener<NearbySchoolItem>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, NearbySchoolItem item, int position) {
                Intent intent = new Intent(context, SchoolDetailActivity.class);
                // The detail screen gets the school only by inscode under this key.
                intent.putExtra("bundle_to_school_detail_inscode",item.inscode);
                context.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, NearbySchoolItem item, int position) {
                // False leaves long presses unconsumed.
                return false;
            }
        });
    }
}
