/*
 * Binds bookable morning time slots of type PlanBean.AmPlanList. The row layout and behaviour are
 * the same as the other slot adapters. Each slot shows its time range and remaining places. A tap
 * flips the bean's select flag and redraws all rows. Slots with a nonzero isMake are drawn with
 * their own background and refuse selection with a toast.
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

public class DrivingTimeAmAdapter extends BaseQuickAdapter<PlanBean.AmPlanList, BaseViewHolder> {

    private Context context;
    public DrivingTimeAmAdapter(Context context) {
        super(R.layout.item_driving, null);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanBean.AmPlanList item) {
        TextView tvTime = helper.getView(R.id.tvTime);
        tvTime.setText(item.getTimeFrame());
        TextView tvContent = helper.getView(R.id.tvContent);
        // The remaining place count is embedded in the label, for example "剩余3人".
        tvContent.setText("剩余" + item.getResidueNumber() +  "人");
        LinearLayout llContent = helper.getView(R.id.llContent);
        // Selection is read from the bean, so the style survives view recycling and rebinding.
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
        // Checked after the selection branch, so this background wins for unbookable slots; the
        // text colors still follow the select flag.
        if (item.getIsMake()!=0){
            llContent.setBackground(context.getResources().getDrawable(R.drawable.shape_user_seek_bg));
        }
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsMake()!=0){
                    ToastUtils.showToast(item.getTimeFrame() + "时间段不可以预约");
                }else {
                    // Toggles only this slot and leaves other selections as they are.
                    // notifyDataSetChanged then rebinds every row to show the change.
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
