/*
 * Binds coach rows: avatar, name, permitted vehicle class, school, review count, years of driving,
 * follower count and a star rating. A row tap either saves the chosen school and coach and closes
 * the chooser, or opens the coach detail screen. The SpUtil.getFromJoin flag decides which
 * happens.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.ChooseCoachItem;
import com.jq.edu.data.model.CoachDetailItem;
import com.jq.edu.data.model.SchoolDetailItem;
import com.jq.edu.ui.choose.ChooseActivity;
import com.jq.edu.ui.coachdtl.CoachDetailActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.SpUtil;

import java.util.List;

/**
 * @packageName com.jq.edu.adapter
 * @description 教练adapter
 */
public class CoachAdapter extends RVAdapter<ChooseCoachItem> {

    /**
     * Kept so the click handler can start activities and cast the context to ChooseActivity.
     */
    private Context context;

    public CoachAdapter(Context context, List<ChooseCoachItem> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    @Override
    public void convert(RVHolder holder, ChooseCoachItem item) {
        // Whitespace around the photo address is trimmed before it is loaded as a circular image.
        AImageUtil.loadCircleImg(holder.getView(R.id.coach_detail_logo), item.photo.trim());
        holder.setText(R.id.coach_detail_name, item.name);
        holder.setText(R.id.coach_detail_permit, item.teachpermitted);
        holder.setText(R.id.coach_detail_school, item.insName);
        holder.setText(R.id.coach_detail_evaluate, item.studentEvaluateCount + "评价");
        holder.setText(R.id.coach_detail_year, item.teachingAge + "年驾龄");
        holder.setText(R.id.coach_detail_follow, item.studentFollowCount + "人关注");
        // The cast truncates the score: 4.7 becomes 4 stars.
        holder.setStarCount(R.id.coach_detail_evaluateBar, (int) item.evaluateScore);
        // A new click listener is set on every bind. Each one behaves the same, and it reads the
        // tapped item from its arguments instead of from the bound item.
        setOnItemClickListener(new OnItemClickListener<ChooseCoachItem>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ChooseCoachItem clickItem, int position) {
                // In the join flow, only the school code and short name and the coach number and
                // name are stored. The context must then be a ChooseActivity, or the cast throws.
                if (SpUtil.getFromJoin()) {
                    SchoolDetailItem schoolItem = new SchoolDetailItem();
                    schoolItem.inscode = clickItem.inscode;
                    schoolItem.shortName = clickItem.insName;
                    SpUtil.setSelectedSchool(schoolItem);
                    CoachDetailItem coachItem = new CoachDetailItem();
                    coachItem.coachnum = clickItem.coachnum;
                    coachItem.name = clickItem.name;
                    SpUtil.setSelectedCoach(coachItem);
                    ((ChooseActivity) context).finish();
                } else {
                    // Outside the join flow, only the coach number is passed, and the detail
                    // screen uses it.
                    Intent intent = new Intent(context, CoachDetailActivity.class);
                    intent.putExtra("bundle_to_coach_detail_coachnum", clickItem.coachnum);
                    context.startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ChooseCoachItem clickItem, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
}
