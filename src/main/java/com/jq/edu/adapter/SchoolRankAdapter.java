/*
 * Binds each school ranking row: the school name always goes in the title, and the pair of content
 * and rank texts is chosen by the item's ranking type. Types 1 to 4 each show a different metric.
 * Any other type sets only the title.
 */
package com.jq.edu.adapter;

import android.content.Context;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.SchoolItem;

import java.util.List;
import java.util.Locale;

public class SchoolRankAdapter extends RVAdapter<SchoolItem>{
    public SchoolRankAdapter(Context context, List<SchoolItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(RVHolder holder, SchoolItem schoolItem) {
        holder.setText(R.id.school_title,schoolItem.insname);
        //1 质量评分，2 考核成绩，3 百车有效投诉率，4合格率
        switch (schoolItem.rankingType){
            case 1:
                holder.setText(R.id.school_content,"分类等级"+schoolItem.grade);
                // Keeps only the text before the first dot, so "92.5" becomes "92". A value with
                // no dot is shown whole.
                holder.setText(R.id.school_rank,"质量信誉考核值"+schoolItem.serviceQuality.split("\\.")[0]);
                break;
            case 2:
                holder.setText(R.id.school_content,"参评人数"+schoolItem.evaluateCount);
                holder.setText(R.id.school_rank,"考核总分"+ schoolItem.stuEvaluate+"分");
                break;
            case 3:
                holder.setText(R.id.school_content,"教练车数"+schoolItem.trainngcarCount);
                // Formats to two decimals with the Chinese locale before appending the percent
                // sign. For example, 1.236 shows as "1.24%".
                holder.setText(R.id.school_rank,"百车有效投诉率" + String.format(Locale.CHINA, "%.2f", schoolItem.complaintRate)+"%");
                break;
            case 4:
                holder.setText(R.id.school_content,"参考人次"+schoolItem.examCount);
                // Uses the same two-decimal formatting as the complaint rate. For example, 87.5
                // shows as "87.50%".
                holder.setText(R.id.school_rank,"合格率:"+String.format(Locale.CHINA, "%.2f", schoolItem.percentOfPass )+"%");
                break;
            default:
                break;
        }
    }
}
