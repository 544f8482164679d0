/*
 * Lists course videos, each row with a status line and a left icon. The row at currPos, set
 * through setPlayStatus, is shown as playing. Every other row shows not started, a progress
 * percentage or finished, chosen from the item's last position, duration and study count. Texts
 * come from formatted string resources through the private getString and getColor helpers.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.model.PublishCourse;
import com.jq.edu.utils.ADateUtil;

/**
 * 课件视频列表显示
 */
public class PublishListAdapter extends BaseQuickAdapter<PublishCourse, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as playing until setPlayStatus is called.
     */
    private int currPos = 0;
    private Context mContext ;
    public PublishListAdapter(Context context){
        super(R.layout.item_theory_coures_list, null);
        mContext = context ;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishCourse item) {
        TextView tvTitle = helper.getView(R.id.tvTitle);

        int position = helper.getPosition();


        int drawId = R.mipmap.ic_learn_over_play ;
        if (currPos == position){

            tvTitle.setText(getString(R.string.placeholder_publishlist_title_playing,
                    item.getName(),
                    ADateUtil.getFormatMS(item.getCourseTime())));
            tvTitle.setTextColor(getColor(R.color.colorPrimary));
            drawId = R.mipmap.ic_learn_playing ;

        }else{

            int endTimePoint = item.getEndTimePoint() ;//上次学习时所在的时间节点
            int courseTime = item.getCourseTime();//课程时长
            int studyCount = item.getStudyCount();
            // A course counts as not started only when both the last position and the study count
            // are zero.
            if (endTimePoint == 0 && studyCount == 0){
                //未开始
                tvTitle.setText(getString(R.string.placeholder_publishlist_title_unstart,
                        item.getName(),
                        ADateUtil.getFormatMS(item.getCourseTime())));
                tvTitle.setTextColor(getColor(R.color.grey));
            }else{
                // Progress is the last position as a share of the duration: 90 of 300 gives 30. A
                // zero duration leaves it at 0, and anything over 100 is shown as 100.
                int progress = 0 ;
                if (courseTime != 0){
                    progress = (int)(((double)endTimePoint / (double) courseTime ) * 100);
                }
                tvTitle.setText(getString(R.string.placeholder_publishlist_title_progress,
                        item.getName(),
                        (progress > 100 ? 100 : progress),
                        ADateUtil.getFormatMS(item.getCourseTime())));
                tvTitle.setTextColor(getColor(R.color.darker_light_grey));
                // A positive study count replaces the progress text, colour and icon chosen above
                // with the finished ones.
                if (studyCount > 0){
                    tvTitle.setText(getString(R.string.placeholder_publishlist_title_over,
                            item.getName(),
                            ADateUtil.getFormatMS(item.getCourseTime())));
                    tvTitle.setTextColor(getColor(R.color.text));
                    drawId = R.mipmap.ic_learn_not_play;
                }
            }

        }
        Drawable left = mContext.getResources().getDrawable(drawId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not show.
        left.setBounds(0,0,left.getMinimumWidth(),left.getMinimumHeight());
        tvTitle.setCompoundDrawablePadding(20);
        tvTitle.setCompoundDrawables(left,null,null,null);
    }

    public void setPlayStatus(int position) {
        currPos = position ;
        // Every row is rebound, so the previously playing row returns to its normal status.
        notifyDataSetChanged();
    }

    private String getString(int id, Object ... objs){
        return mContext.getResources().getString(id, objs);
    }
    private int getColor(int id){
        return mContext.getResources().getColor(id);
    }
}
