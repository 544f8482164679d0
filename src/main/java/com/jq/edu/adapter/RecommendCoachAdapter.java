/*
 * Binds recommended coaches to rows: avatar, name, years of teaching and the number of students
 * who obtained a licence.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.CoachDetailItem;
import com.jq.edu.utils.AImageUtil;

import java.util.List;

/**
 * 选择教练 下的推荐教练适配器
 */
public class RecommendCoachAdapter extends RVAdapter<CoachDetailItem> {
    public RecommendCoachAdapter(Context context, List<CoachDetailItem> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public void convert(RVHolder holder, CoachDetailItem item) {
        ImageView coachAvatar = holder.getView(R.id.coach_recommend_avatar);

        // item.photo is appended unchanged to a fixed media-server base address to form the image
        // address.
        String filePath = "https://media-server.example:1234/" + item.photo;

        AImageUtil.loadImg(coachAvatar, filePath);
        holder.setText(R.id.coach_recommend_name, item.name);
        // Labels are built in place, so teachingAge 5 shows 教龄5年.
        holder.setText(R.id.coach_recommend_teachage, "教龄" + item.teachingAge + "年");
        holder.setText(R.id.coach_recommend_count,
                "已成功帮" + item.graduationStudentCount + "名学员拿到驾照");

    }
}
