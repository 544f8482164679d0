/*
 * Binds each driving simulation card for subject two or three. It shows the required and verified
 * study time converted from minutes, and a progress bar of verified against required time. A tap
 * on the card goes to the listener set through setOnItemClickListeners. The report link uses
 * BaseQuickAdapter's child-click routing.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.SubjectInfo;
import com.jq.edu.utils.DisplayUtil;
import com.jq.edu.utils.ViewUtilsSetting;
import com.jq.edu.view.MySeekBar;

public class SimulationAdapter extends BaseQuickAdapter<SubjectInfo, BaseViewHolder> {
    private Context mContext;
    private Drawable progressDrawable;
    /**
     * Must be set through setOnItemClickListeners before a card is tapped, because the click
     * handler calls it without a check.
     */
    private OnItemClickListener mOnItemClickListener;
    public SimulationAdapter(Context context) {
        super(R.layout.item_theory_simulation, null);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectInfo item) {

        MySeekBar progressone = helper.getView(R.id.duration_progressone);

        // Subject 2 selects the subject-two label, and every other value selects subject three.
        helper.setText(R.id.tvSumTime,(item.getSubject()==2?"科目二模拟":"科目三模拟"));
        helper.setText(R.id.tvSumstandard, "学时标准:" + StrInt(item.getStudyCount()));
        helper.setText(R.id.duration_totalTVone, "检测有效:" + StrInt(item.getDurationCount()));
        ViewUtilsSetting.setClipViewCornerRadius(helper.getView(R.id.linear),DisplayUtil.dpToPx(mContext,20,0));

        (helper.getView(R.id.linear)).setOnClickListener(v -> {
            // Reads the holder's current adapter position at tap time, not at bind time, so the
            // index stays right after items shift.
            mOnItemClickListener.onItemClick(helper.getAdapterPosition());
        });
        helper.setText(R.id.tvLook, "查看学习报告").addOnClickListener(R.id.tvLook);


        int studyCount = toInt(item.getStudyCount());
        // Uses integer percent with a zero guard. For example, a requirement of 600 and 450
        // verified gives 450*100/600 = 75. A null or zero requirement gives 0.
        progressone.setProgress(studyCount == 0 ? 0 : toInt(item.getDurationCount()) * 100 / studyCount);
    }
    /**
     * Converts a minute count to hours and minutes. For example, "135" becomes 2学时15分. A null
     * input gives an empty string, and non-numeric text throws NumberFormatException.
     */
    private String StrInt(String content) {
        if (content==null){
            return "";
        }else{
            int hour=Integer.parseInt(content);
            return hour / 60 + "学时" + hour % 60 + "分";
        }
    }
    /**
     * Treats null as 0. Non-numeric text still throws NumberFormatException.
     */
    private int toInt(String content) {
        if (content==null){
            return 0;
        }else{
            return Integer.parseInt(content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListeners(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
