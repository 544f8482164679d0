/*
 * Shows billing entries as tappable rows and keeps at most one of them highlighted.
 * selectedPosition holds the chosen row, or -1 for none. A tap stores that row's position and
 * refreshes the whole list, so every row repaints green or grey against it.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.CheckBean;

import java.util.ArrayList;
import java.util.List;

public class PickAdapter extends BaseQuickAdapter<CheckBean.BillingDTO, BaseViewHolder> {
    private RelativeLayout tvRelative;
    private LayoutInflater mInflater = null;
    private List<String> praiseList = new ArrayList<>();
    private TextView tvTimeDetail;
    private TextView tvSubject;
    private TextView tvTime;
    private TextView tvCoach;
    private TextView tvScore;
    private int selectedPosition = -1;
    private Context context;

    public PickAdapter(Context context) {
        super(R.layout.item_my_pick, null);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }



    @Override
    protected void convert(BaseViewHolder helper, CheckBean.BillingDTO item) {

        tvRelative=helper.getView(R.id.relative);

        // 设置选项的点击事件
        int adapterPosition = helper.getAdapterPosition();
        // The closure uses the position captured when the row was bound. Tapping the already
        // selected row does nothing, so a selection cannot be cleared by tapping it again.
        tvRelative.setOnClickListener(v -> {
            if (adapterPosition != selectedPosition) {
                selectedPosition = adapterPosition;
                // 刷新列表
                notifyDataSetChanged();
            }
        });

        //设置选项的背景色
        if (selectedPosition == adapterPosition) {
            tvRelative.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_green));
        } else {
            tvRelative.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_grey_stroke));
        }

    }
}
