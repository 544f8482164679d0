/*
 * Fills each ranking row with its rank, student name, score and two time fields.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.RankingBean;

/**
 * 排行适配器
 */
public class RankingAdapter extends BaseQuickAdapter<RankingBean.VoListDTO, BaseViewHolder> {
    private Drawable progressDrawable;
    private Context mContext;

    public RankingAdapter(Context context){
        super(R.layout.item_ranking, null);
        mContext = context;


    }
    @Override
    protected void convert(BaseViewHolder helper, RankingBean.VoListDTO item) {
        // The rank follows list order: the adapter position plus one, so the first row shows 1.
        helper.setText(R.id.xuhao,""+(helper.getAdapterPosition()+1));
        // A null name or time is skipped, leaving whatever text the view already holds.
        if (item.getStuname()!=null){
            helper.setText(R.id.ctv_name,""+item.getStuname().toString());
        }
        helper.setText(R.id.score,""+item.getScore());
        if (item.getScoreTime()!=null){
            helper.setText(R.id.mine,""+item.getScoreTime());
        }
        if (item.getCrdateTime()!=null){
            helper.setText(R.id.time,""+item.getCrdateTime());
        }
    }
}
