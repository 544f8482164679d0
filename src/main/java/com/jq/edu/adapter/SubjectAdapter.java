/*
 * Binds each theory-subject card. It styles the title and progress bar by subject number and shows
 * studied, required and verified time through AStringUtil.getHour. The progress bar shows studied
 * against required time. The study button's label depends on whether any time has been logged, and
 * taps on it go through BaseQuickAdapter's child-click routing.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.SubjectInfo;
import com.jq.edu.utils.AStringUtil;
import com.jq.edu.view.MySeekBar;

public class SubjectAdapter extends BaseQuickAdapter<SubjectInfo, BaseViewHolder> {
    private Context mContext;
    /**
     * Reused across bindings only as a temporary holder for the drawable loaded in convert.
     */
    private Drawable progressDrawable;

    public SubjectAdapter(Context context) {
        super(R.layout.item_theory_subject, null);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectInfo item) {
        TextView subject = holder.getView(R.id.tvTitle);
        MySeekBar progressBar = holder.getView(R.id.skProgress);
        // Subject 1 gets the subject-one label. Any other value gets the theory subject-three
        // label.
        holder.setText(R.id.tvTitle, (item.getSubject() == 1 ? "科目一" : "科目三（理论）"));
        // Only subjects 1 and 4 restyle the views. Other values keep the layout's default
        // backgrounds and progress drawable.
        switch (item.getSubject()) {
            case 1:
                subject.setBackgroundResource(R.drawable.shape_corner_green);
                progressDrawable = mContext.getResources().getDrawable(R.drawable.first_seekbar);
                progressBar.setProgressDrawable(progressDrawable);
                break;
            case 4:
                subject.setBackgroundResource(R.drawable.shape_corner_blue);
                progressDrawable = mContext.getResources().getDrawable(R.drawable.fourth_seekbar);
                progressBar.setProgressDrawable(progressDrawable);
                // Only subject 4 restyles the study button, to match its blue theme.
                holder.getView(R.id.btnStudy).setBackgroundResource(R.drawable.shape_large_corner_blue);
                break;
        }

        double countTime = item.getCountTime();
        double targetTime = item.getTargetTime();
        double validTime = item.getValidTime();
        // Any time above zero labels the button "continue studying". Exactly zero labels it "start
        // studying".
        String btnStudy = item.getCountTime() > 0 ? "继续学习" : "开始学习";

        // The double values are cast to int before formatting, which drops any fractional part.
        holder
                .setText(R.id.tvAlreadyTime, AStringUtil.getHour("已学学时：", (int) countTime, 60))
                .setText(R.id.tvSumTime, "考核要求：" + AStringUtil.getHour("", (int) targetTime, 60))
                .setText(R.id.tvValidTime, "审核有效：" + AStringUtil.getHour("", (int) validTime, 60))
                .setText(R.id.btnStudy, btnStudy)
                .addOnClickListener(R.id.btnStudy);

        // Uses double division before the cast. For example, 90 of 120 gives 75. A target of 0
        // yields Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        progressBar.setProgress((int) (countTime / targetTime * 100));
    }
}
