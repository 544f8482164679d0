/*
 * Binds each training-hours record to a list row: a subject title, the remaining minutes, a pass
 * or audit status, a progress bar whose drawable depends on subject and class type, and an
 * evaluate button. The button's grey "evaluated" look and its click handler test the same three
 * conditions, so a row that looks evaluated never reaches the listener. Taps on any other row go
 * to the ItemClickListeners set through setItemClickListeners, which must be registered before the
 * user can tap.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.DurationItem;
import com.jq.edu.view.MySeekBar;

import java.util.List;

public class DurationAdapter extends RVAdapter<DurationItem> {
    private Context context;
    private List<DurationItem>datas;

    /**
     * Shared across binds and overwritten each time convert picks a drawable, so it only holds the
     * last row's choice.
     */
    private Drawable progressDrawable;
    public DurationAdapter(Context context, List<DurationItem> list, int layoutResId) {
        super(context, list, layoutResId);
        this.context=context;
        this.datas=list;
    }

    @Override
    public void convert(RVHolder holder, DurationItem item) {
        holder.setText(R.id.item_duration_title,getSubject(item));

        // Shows zero when credit is below validtime, otherwise the difference, e.g. credit 120 and
        // validtime 90 shows 30 minutes.
        if (item.credit < item.validtime) {
            holder.setText(R.id.item_duration_remained,"剩余学时: "+"0分钟");
        }else{
            holder.setText(R.id.item_duration_remained,"剩余学时: "+(item.credit- item.validtime)+"分钟");
        }
        // The evaluate label is only switched to its grey evaluated state here, and these three
        // checks must stay in step with the early returns in the click handler below.
        TextView textView=holder.getView(R.id.evaluate);
        if (item.getSchoolStatus()==true && item.getCoachStatus()==true){
            textView.setText("已评价");
            textView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_grey));
        }
        // Rows at adapter positions 0 and 3 count as evaluated once the school status alone is
        // true, without the coach status.
        if (holder.getAdapterPosition()==0&&item.getSchoolStatus()==true){
            textView.setText("已评价");
            textView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_grey));
        }
         if (holder.getAdapterPosition()==3&&item.getSchoolStatus()==true){
            textView.setText("已评价");
            textView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_grey));
        }

        // While validtime is below credit the row reads as not met whatever its status; otherwise
        // getStatus translates the status code.
        holder.setText(R.id.item_status,item.validtime<item.credit?"未达标":getStatus(item.status));

        MySeekBar seekBar = holder.getView(R.id.item_duration_progress);
        // Integer percentage of credit: duration 45 with credit 90 gives 50, and fractions are
        // truncated, so 89 of 90 gives 98. A credit of zero throws ArithmeticException.
        int i = item.duration * 100 / item.credit;
        holder.setProgress(R.id.item_duration_progress, i);
        // Subjects 1 and 3 use fourth_seekbar for classType 1 and first_seekbar otherwise; every
        // other subject uses fourth_seekbar.
        switch (item.subject){
            case 1:
                progressDrawable = mContext.get().getResources().getDrawable(R.drawable.first_seekbar);
                progressDrawable = mContext.get().getResources().getDrawable(item.classType == 1 ? R.drawable.fourth_seekbar : R.drawable.first_seekbar);
                break;
            case 3:
                progressDrawable = mContext.get().getResources().getDrawable(item.classType == 1 ? R.drawable.fourth_seekbar : R.drawable.first_seekbar);
                break;
            default:
                progressDrawable = mContext.get().getResources().getDrawable(R.drawable.fourth_seekbar);
                break;
        }
        seekBar.setProgressDrawable(progressDrawable);
        seekBar.setProgress(i);
        // A new listener is attached on every bind, replacing the one left on this recycled view,
        // so it always captures the current item and holder.
        holder.getView(R.id.evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSchoolStatus()==true && item.getCoachStatus()==true){
                    return;
                }
                if (holder.getAdapterPosition()==0&&item.getSchoolStatus()==true){
                    return;
                }
                if (holder.getAdapterPosition()==3&&item.getSchoolStatus()==true){
                    return;
                }
                // Position is read at click time rather than bind time, so it reflects moves made
                // since binding.
                itemClickListener.Click(holder.getAdapterPosition(),item.getSchoolStatus(),item.getCoachStatus());
        }
        });
    }
    /**
     * A null or empty status means nothing was submitted; codes 0, 1 and 2 map to pending, passed
     * and returned, and any other code maps to unknown.
     */
    private String getStatus(String status){
        if (TextUtils.isEmpty(status)){
            return "未提交";
        }else{
            switch (status){
                case "0":return "未审核";
                case "1":return "已通过";
                case "2":return "已退回";
            }
            return "未知";
        }
    }
    /**
     * Subject 3 is split by classType, with 1 giving the practical label, and subject 4 reuses
     * subject 3's theory label; any other subject gives an empty title.
     */
    private String getSubject(DurationItem item) {
        switch (item.subject){
            case 1:return "科目一";
            case 2:return "科目二";
            case 3:return item.classType==1?"科目三（实操）":"科目三（理论）";
            case 4:return "科目三（理论）";
            default:
                return "";
        }
    }

    public interface  ItemClickListeners {
        void Click(int position,Boolean schoolStatus,Boolean coachStatus);
    }

    public  ItemClickListeners itemClickListener;

    public void setItemClickListeners(ItemClickListeners itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
