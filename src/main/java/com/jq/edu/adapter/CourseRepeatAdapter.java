/*
 * Binds repeat-course cards with title, name and formatted price. Taps on the icon and the buy
 * button go to the adapter's child-click callback.
 */
package com.jq.edu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.CourseInfo;

public class CourseRepeatAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {
    private Context mContext;

    public CourseRepeatAdapter(Context context) {
        super(R.layout.item_theory_repeatcoures, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfo item) {
        // When show is "two", the buy button gets the scattered-purchase label and a different
        // background drawable. Otherwise the layout's own button text and background stay.
        if(item.getShow() != null) {
            if(item.getShow().equals("two")) {
                helper.setText(R.id.btnBuy, "零散购买");
                helper.getView(R.id.btnBuy).setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_chengse));
            }
        }
        String price = item.getPrice();
        helper.setText(R.id.tvTitle, item.getCourseName())
                .setText(R.id.tvPress, item.getName())
                .setText(R.id.tvPrice, mContext.getString(R.string.item_theory_tvPrice , price))
                .addOnClickListener(R.id.ivIcon)
                .addOnClickListener(R.id.btnBuy);
    }
}
