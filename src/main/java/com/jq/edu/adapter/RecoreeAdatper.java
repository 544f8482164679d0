/*
 * Binds score records to rows showing the score with a 分 suffix and two time strings. A row click
 * listener can be stored through setOnItemClickListeners.
 */
package com.jq.edu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.RecordBean;

public class RecoreeAdatper extends BaseQuickAdapter<RecordBean.LogVOSDTO, BaseViewHolder> {


    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public RecoreeAdatper(Context context){
        super(R.layout.item_recordl, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean.LogVOSDTO item) {

        // A score of 85 shows as 85分; the two time strings are set as given.
        helper.setText(R.id.score,""+item.getScore()+"分");
        helper.setText(R.id.scoreTime,item.getScoreTime());
        helper.setText(R.id.crdateTime,item.getCrdateTime());
    }
    public void setOnItemClickListeners(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
