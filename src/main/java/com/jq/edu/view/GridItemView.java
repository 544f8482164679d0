/*
 * One cell of a course timetable grid that inflates a time label, a check icon and a content area.
 * setData stores a DayCourse's fields, and setItem renders them, so setItem must come after
 * setData because it only reads the stored fields. setItem also greys out and blocks cells whose
 * time has passed, that are already booked or that are full. setCheck can be called afterwards to
 * show the check mark.
 */
package com.jq.edu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jq.edu.R;
import com.jq.edu.data.model.DayCourse;
import com.jq.edu.utils.ADateUtil;
import com.jq.edu.utils.ToastUtils;

public class GridItemView extends LinearLayout {
    private TextView tvTime;
    private ImageView ivCheck;
    private TextView tvContent;
    private LinearLayout llContent;
    private Context context;
    private String startTime;
    private String endTime;
    private String planNum;
    private int canApplyNumber;
    private int haveApplyNumber;
    private double price;
    private String startDate;
    private int isReserved;

    public GridItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public GridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public GridItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(context);

        View view = localLayoutInflater.inflate(R.layout.item_course_view, this);
        tvTime = view.findViewById(R.id.tvTime);
        ivCheck = view.findViewById(R.id.ivCheck);
        tvContent = view.findViewById(R.id.tvContent);
        llContent = view.findViewById(R.id.llContent);
    }

    public void setData(DayCourse itemCourse) {
        this.startTime = itemCourse.getStartTime();
        this.endTime = itemCourse.getEndTime();
        this.planNum = itemCourse.getPlanNum();
        this.canApplyNumber = itemCourse.getCanApplyNumber();
        this.haveApplyNumber = itemCourse.getHaveApplyNumber();
        this.startDate = itemCourse.getStartDate();
        this.price = itemCourse.getPrice();
        this.isReserved = itemCourse.getIsReserved();
    }

    public void setItem() {

        tvTime.setText(startTime + "-" + endTime);
        // Shows the price rounded to a whole number and the places left as can-apply minus
        // have-applied; a price of 99.6 with 10 allowed and 3 applied shows 100 and 7.
        tvContent.setText(" " + getContext().getString(R.string.appont_course_price) + Math.round(price) + " " + (canApplyNumber - haveApplyNumber) + getContext().getString(R.string.appint_course_peoplenum));

        // 课程结束时间已过，不能再预约
        if (ADateUtil.date2Milliseconds(ADateUtil.string2Date(startDate + " " + endTime + ":00")) <= ADateUtil.date2Milliseconds(ADateUtil.getCurTimeDate())) {
            llContent.setBackgroundColor(Color.parseColor("#c1c1c1"));
            llContent.setOnClickListener(v -> ToastUtils.showToast(context, "过去时间不能预约"));
        }

        // Checked after the past-time branch, so a booked or full slot replaces its text and
        // clears the toast listener even when it is also past; booking takes priority over being
        // full.
        if (isReserved == 1) {
            tvContent.setText("已预约");
            llContent.setBackgroundColor(Color.parseColor("#c1c1c1"));
            llContent.setOnClickListener(null);
        } else if (haveApplyNumber == canApplyNumber) {
            tvContent.setText("已约满");
            llContent.setBackgroundColor(Color.parseColor("#c1c1c1"));
            llContent.setOnClickListener(null);
        }
        // The check mark is hidden on every render, and only setCheck shows it again.
        ivCheck.setVisibility(View.GONE);
    }

    public void setCheck() {
        ivCheck.setVisibility(View.VISIBLE);
    }
}
