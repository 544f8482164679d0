/*
 * Shows billing records in item_train_notes rows: the remark, the creation time, and a duration in
 * minutes signed and colored by operate type.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.CheckBean;

import java.text.SimpleDateFormat;

public class TrainNoteAdapter extends BaseQuickAdapter<CheckBean.BillingDTO, BaseViewHolder> {
    Context context;
    private TextView tvTime;
    private TextView tvCoach;
    private TextView tvSubject;
    private TextView tvScore;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public TrainNoteAdapter(Context context) {
        super(R.layout.item_train_notes, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CheckBean.BillingDTO o) {
        // These view fields are reassigned on every bind, so they only point at the row most
        // recently bound.
        tvTime = baseViewHolder.getView(R.id.tv_Time);
        tvCoach = baseViewHolder.getView(R.id.tv_Subscribe);
        tvScore = baseViewHolder.getView(R.id.tv_Studentime);
        tvCoach.setText(o.getRemrks());
        tvTime.setText(o.getCreateTime());
        // Operate type 1 shows e.g. a duration of 30 as "+30分钟" in red; any other type shows
        // "-30分钟" in black.
        if (o.getOperateType()==1){
            tvScore.setText("+"+o.getDuration()+"分钟");
            tvScore.setTextColor(context.getColor(R.color.red));
        }else{
            tvScore.setText("-"+o.getDuration()+"分钟");
            tvScore.setTextColor(context.getColor(R.color.black));
        }
    }
}
