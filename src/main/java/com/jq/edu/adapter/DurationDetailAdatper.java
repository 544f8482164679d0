/*
 * Shows one row per DurationDetail record, formatting the subject code, the start and end time,
 * the duration and a translated audit status through string resources with placeholders.
 */
package com.jq.edu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.model.DurationDetail;

public class DurationDetailAdatper extends BaseQuickAdapter<DurationDetail, BaseViewHolder> {

    private Context mContext;

    public DurationDetailAdatper(Context context) {
        // No initial rows are passed, so the list is filled afterwards through the base adapter.
        super(R.layout.item_duration_detail, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DurationDetail item) {
        helper.setText(R.id.item_subTV,mContext.getString(R.string.item_placeholder_sub,item.subjcode));
        helper.setText(R.id.item_timeTV,mContext.getString(R.string.item_placeholder_time,item.starttime,item.endtime));
        helper.setText(R.id.item_duraTV,mContext.getString(R.string.item_placeholder_dura,item.duration));
        helper.setText(R.id.item_statusTV,mContext.getString(R.string.item_placeholder_status,getStatus(item.auditStatus,item.auditReason)));
    }

    /**
     * Audit code 0 is pending, 1 is approved, and 2 is invalid with the reason appended in
     * parentheses, e.g. reason "late" gives 审核无效(late); any other code yields an empty string.
     */
    private String getStatus(int auditStatus,String auditReason){
        switch (auditStatus){
            case 0:
                return "未审核";
            case 1:
                return "审核通过";
            case 2:
                return "审核无效("+auditReason+")";
            default:
                return "";
        }
    }
}
