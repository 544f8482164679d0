/*
 * Binds bookable time slots of type PlanBean.PlanList. Each slot shows its time range and
 * remaining places. A tap toggles a slot's selected state, kept on the bean, and a full rebind
 * redraws the green or outlined style. A nonzero isMake makes a slot unbookable: it gets its own
 * background, and a tap only shows a toast.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.PlanBean;
import com.jq.edu.utils.ToastUtils;
import com.tencent.mm.opensdk.utils.Log;

public class DrivingTimeAdapter extends BaseQuickAdapter<PlanBean.PlanList, BaseViewHolder> {

    private Context context;
    public DrivingTimeAdapter(Context context) {
        super(R.layout.item_driving, null);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanBean.PlanList item) {
        TextView tvTime = helper.getView(R.id.tvTime);
        tvTime.setText(item.getTimeFrame());
        TextView tvContent = helper.getView(R.id.tvContent);
        // Shows the remaining capacity, for example "剩余3人" when three places are left.
        tvContent.setText("剩余" + item.getResidueNumber() +  "人");
        LinearLayout llContent = helper.getView(R.id.llContent);
        // Selected slots get the green background with white text; unselected slots get the
        // outlined background with black text.
        if(item.isSelect()){
            llContent.setBackground(context.getResources().getDrawable(R.drawable.shape_corners_green));
            tvTime.setTextColor(Color.parseColor("#FFFFFF"));
            tvContent.setTextColor(Color.parseColor("#FFFFFF"));

        }else {
            llContent.setBackground(context.getResources().getDrawable(R.drawable.shape_diver_stroke));
            tvTime.setTextColor(Color.parseColor("#000000"));
            tvContent.setTextColor(Color.parseColor("#000000"));
        }
        Log.e("tagtaggetIsMake",item.getIsMake()+"");
        // Applied after the selection styling, so an unbookable slot's background replaces it
        // while the text colors stay.
        if (item.getIsMake()!=0){
            llContent.setBackground(context.getResources().getDrawable(R.drawable.shape_user_seek_bg));
        }
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsMake()!=0){
                    ToastUtils.showToast(item.getTimeFrame() + "时间段不可以预约");
                }else {
                    // Only this slot is toggled, so several slots can be selected at once.
                    // notifyDataSetChanged rebinds every row so the new style appears.
                    if(item.isSelect()){
                        item.setSelect(false);
                    }else {
                        item.setSelect(true);
                    }
                    notifyDataSetChanged();
                }

            }
        });
    }
}
