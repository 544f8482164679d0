/*
 * Binds course cards showing title, name, price, score and an optional caption chosen by the
 * item's show value. Taps on the buy button and the try-see icon go to the adapter's child-click
 * callback.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.CourseInfo;

public class CourseAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {
    private Context mContext;

    public CourseAdapter(Context context) {
        super(R.layout.item_theory_coures, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfo item) {
        // A non-null show makes the caption visible. "two" selects the lesson-package text and
        // "three" the question-bank text. Any other value leaves the caption text unchanged.
        if(item.getShow() != null) {
            helper.getView(R.id.theroty_descTV).setVisibility(View.VISIBLE);
            if(item.getShow().equals("two")) {
                helper.setText(R.id.theroty_descTV, "课时包购买");
            }
            if (item.getShow().equals("three")) {
                helper.setText(R.id.theroty_descTV, "题库购买");
            }
        }
        String price = item.getPrice();
        // The price string is formatted into the item_theory_tvPrice resource.
        helper.setText(R.id.tvTitle, item.getCourseName())
                .setText(R.id.tvPress, item.getName())
                .setText(R.id.tvPrice, mContext.getString(R.string.item_theory_tvPrice , price))
                .setText(R.id.tvScore, "评分：" + item.getSocre())
                .addOnClickListener(R.id.btnBuy)
                .addOnClickListener(R.id.ivTrySee);

    }
}
