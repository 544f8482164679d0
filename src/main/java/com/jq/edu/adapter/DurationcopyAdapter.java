/*
 * Binds a Curriculum detail entry in one of two modes fixed at construction: a schedule row with
 * subject, duration and start and end times, or a reservation row with date, time frame, address,
 * colour-coded status, lesson type and a cancel button. The layout passed in must hold the view
 * ids of the chosen mode, since only those are looked up. Cancel taps on reservations reach the
 * ItemClickListeners set via setItemClickListeners as the entry's id.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.entity.Curriculum;
import com.jq.edu.utils.ToastUtils;

import java.util.List;

public class DurationcopyAdapter extends RVAdapter<Curriculum.DetailVOSDTO> {
    private Context context;

    private Drawable progressDrawable;
    /**
     * True selects the schedule binding and false the reservation binding.
     */
    private boolean page;

    public DurationcopyAdapter(Context context, List<Curriculum.DetailVOSDTO> list,boolean page,int layoutResId) {
        super(context, list, layoutResId);
        this.page=page;
        this.context=context;
    }
    @Override
    public void convert(RVHolder holder,Curriculum.DetailVOSDTO item) {
        //课表
      if (page==true){
              // Only subject code "2" gets the subject-two label; every other code is shown as
              // subject three.
              if (item.getSubjcode().equals("2")){
                  holder.setText(R.id.subject,"科目: 科目二模拟");
              }else{
                  holder.setText(R.id.subject,"科目: 科目三模拟");
              }
          holder.setText(R.id.school, "学时:"+item.getDuration()+"分");
          holder.setText(R.id.start, "开始时间:"+ item.getStarttime());
          holder.setText(R.id.end, "结束时间:"+item.getEndtime());
      }else{
          //预约
          holder.setText(R.id.timeYear, item.getStartDate());
          holder.setText(R.id.timeMonth, item.getTimeFrame());
          holder.setText(R.id.address, item.getAddress());
          //0：初始 1:成功 -1:失败
          if (item.getStatus().equals("-1")) {
              holder.setText(R.id.status, "预约失败");
              holder.setTextColor(R.id. status, context.getColor(R.color.secondary_text));
          } else if (item.getStatus().equals("1")) {
              holder.setText(R.id. status, "预约成功");
              holder.setTextColor(R.id. status, context.getColor(R.color.green));
          } else {
              holder.setText(R.id. status, "待确认");
              holder.setTextColor(R.id. status, context.getColor(R.color.red));
          }
          //1:实际操作  2：讲解  0：模拟
          if (item.getIsSimulate().equals("1")) {
              holder.setText(R.id.isSimulate, "实操");
          } else if (item.getIsSimulate().equals("2")) {
              holder.setText(R.id.isSimulate, "课堂");
          } else {
              holder.setText(R.id.isSimulate, "模拟");
          }
          //取消预约
          holder.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Failed reservations are refused with a toast and never reach the listener; all
                  // others pass their id, so the listener must be set before a cancel tap.
                  if (item.getStatus().equals("-1")){
                      ToastUtils.showToast("记录不允许取消");
                  }else{
                      itemClickListener.Click(item.getId());
                  }
              }
          });
      }

    }
    public interface  ItemClickListeners {
        void Click(String item);
    }

    public  ItemClickListeners itemClickListener;

    public void setItemClickListeners(ItemClickListeners itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
