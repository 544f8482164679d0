/*
 * Binds lesson rows of a course list, each with a title, color and left icon that reflect its
 * study state. Exactly one row, the one whose position equals isPlayStatus, is shown as playing.
 * The other rows are unstarted, show a progress percentage, or are finished. setPlayStatus changes
 * the playing row and redraws every row.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.CourseListInfo;

/**
 * @description 课程列表adapter
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseListInfo.CourseStudyListBean, BaseViewHolder> {

    /**
     * Position of the row shown as playing. The default 0 marks the first row as playing before
     * setPlayStatus is called.
     */
    private int isPlayStatus = 0;
    private Context mContext;

    public CourseListAdapter(Context context) {
        super(R.layout.item_theory_coures_list, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListInfo.CourseStudyListBean item) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        int position = helper.getPosition();
        int index = position + 1;
        int drawableId;
        if (isPlayStatus == position) {
            tvTitle.setText(mContext.getString(R.string.placeholder_courselist_title_playing, index, item.getName()));
            tvTitle.setTextColor(Color.parseColor("#00cb64"));
            drawableId = R.mipmap.ic_learn_playing;
        } else {
            int yetEndPointTime = item.getEndTimePoint();
            int courseTime = item.getCourseTime();
            int studyCount = item.getStudyCount();

            // An end point of 0 means the lesson has not been started.
            if (yetEndPointTime == 0) {
                tvTitle.setText(mContext.getString(R.string.placeholder_courselist_title_unstart, index, item.getName()));
                tvTitle.setTextColor(Color.parseColor("#414141"));
                drawableId = R.mipmap.ic_learn_not_play;
            } else {
                // The double cast avoids integer division. Example: end point 300 and course time
                // 1200 give 25. A course time of 0 gives 0.
                int schedule = courseTime != 0 ? (int) (yetEndPointTime / (double)courseTime * 100) : 0;
                tvTitle.setText(mContext.getString(R.string.placeholder_courselist_title_progress, index, item.getName(), schedule));
                tvTitle.setTextColor(Color.parseColor("#858585"));
                drawableId = R.mipmap.ic_learn_not_play;

                // More than one study pass overrides the progress text with the finished title,
                // color and icon.
                if (studyCount > 1) {
                    tvTitle.setText(mContext.getString(R.string.placeholder_courselist_title_over, index, item.getName()));
                    tvTitle.setTextColor(Color.parseColor("#A7A7A7"));
                    drawableId = R.mipmap.ic_learn_over_play;
                }
            }
        }
        // Bounds must be set before the drawable is passed to setCompoundDrawables, which does not
        // size it.
        Drawable drawableLeft = mContext.getResources().getDrawable(drawableId);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tvTitle.setCompoundDrawablePadding(20);
        tvTitle.setCompoundDrawables(drawableLeft, null, null, null);
    }

    /**
     * Every row is rebound so the old playing row reverts and the new one is highlighted.
     */
    public void setPlayStatus(int isPlayStatus) {
        this.isPlayStatus = isPlayStatus;
        notifyDataSetChanged();
    }
}
