/*
 * Binds each CourseInfo to one row of the item_theory_coures layout, showing course name, name and
 * formatted price, and forwards icon and buy-button taps to the adapter's child-click listener.
 */
package com.jq.edu.adapter.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.CourseInfo;

/**
 * 模拟器课程套餐列表：名称、机构、价格；图标点开试看，按钮购买。
 */
public class SimCouInfoAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {
    private Context mContext;

    public SimCouInfoAdapter(Context context) {
        super(R.layout.item_theory_coures, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfo item) {
        // The price text comes from the item_theory_tvPrice format resource, so its layout is
        // changed there, not here.
        helper.setText(R.id.tvTitle, item.getCourseName())
                .setText(R.id.tvPress, item.getName())
                .setText(R.id.tvPrice, mContext.getString(R.string.item_theory_tvPrice, item.getPrice()))
                .addOnClickListener(R.id.ivIcon)
                .addOnClickListener(R.id.btnBuy);
    }
}
