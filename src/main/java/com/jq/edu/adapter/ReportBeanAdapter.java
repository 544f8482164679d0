/*
 * Binds study report rows: a lesson name, two counts shown as a fraction, and study time converted
 * from seconds.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.ReportBean;
import com.jq.edu.utils.ADateUtil;

public class ReportBeanAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {
    private Drawable progressDrawable;
    private Context mContext;

    public ReportBeanAdapter(Context context) {
        super(R.layout.item_report, null);
        mContext = context;


    }


    @Override
    protected void convert(BaseViewHolder holder, ReportBean item) {


        holder.setText(R.id.tvSumTime, item.getLessonName());
        // The counts are joined with a slash, so 3 and 5 show as 3/5.
        holder.setText(R.id.tvSumstandard, item.getHgCount() + "/" + item.getLxCount());
        // The seconds value goes through its string form into Long.parseLong, which throws
        // NumberFormatException if that form is not a whole number.
        holder.setText(R.id.studyTime, ADateUtil.second2Time(Long.parseLong("" + item.getExpSecond())));

    }

    private String StrInt(String score) {
        if (score == null) {
            return "";
        }
        // Splits the value by 60, so "135" becomes 2学时15分. A null input gives an empty string, and
        // non-numeric text throws NumberFormatException.
        int time = Integer.parseInt(score);
        int parseInt1 = time / 60;
        int parseInt2 = time % 60;
        String s =
                parseInt1
                + "学时"
                + parseInt2
                + "分";

        return s;
    }

}
