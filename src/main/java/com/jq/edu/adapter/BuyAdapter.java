/*
 * Binds course rows for a purchase list that has a quantity stepper. Each row shows the course
 * name, the current count stored in the bean's defate field, and a price. The minus and plus views
 * change that count, write it back into the CourseInfo, recompute unit price times count, and
 * report both values as strings to the ItemClickListeners callback. The buy button is registered
 * as a child-click target for the adapter's own callback.
 */
package com.jq.edu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.CourseInfo;
import com.jq.edu.utils.ToastUtils;

public class BuyAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {
    private Context mContext;

    /**
     * Must be set through setItemClickListeners before the user taps a stepper, because both
     * handlers call it without a null check.
     */
    public ItemClickListeners itemClickListener;


    public BuyAdapter(Context context) {
        super(R.layout.item_buy, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfo item) {
        String price = item.getPrice().toString();
        helper.setText(R.id.coursename, item.getName())
                .setText(R.id.tvPrice, item.getCoursename())
                .addOnClickListener(R.id.btnBuy);
        helper.setText(R.id.value, "" + item.getDefate());
        // The first bind shows the raw unit price string; only a stepper tap replaces it with
        // price times count.
        helper.setText(R.id.price, mContext.getString(R.string.item_theory_tvPrice, price + ""));
        helper.getView(R.id.jian).setOnClickListener(v -> {
            // The count stops at 1. At 1 the tap shows a toast, and the listener is not called.
            if (item.getDefate() == 1) {
                ToastUtils.showToast("亲，宝贝不能再少了！");
            } else {
                //将默认的数量减少一个
                int days = item.getDefate() - 1;
                //再将减少之后的数据重新给bean类
                item.setDefate(days);
                //从新设置给TextView
                helper.setText(R.id.value, "" + days);

                // Stays 0 if the price string fails to parse, so the listener then receives "0.0".
                // Example: with price "12.5" and count 3, minus gives count 2 and prices 25.0,
                // reported as ("2", "25.0").
                double prices = 0;
                try {
                    prices = Double.parseDouble(item.getPrice()) * days;
                    helper.setText(R.id.price, mContext.getString(R.string.item_theory_tvPrice, prices + ""));
                } catch (Exception ignored) {
                }
                itemClickListener.Click(days + "", prices + "");

            }


        });
        helper.getView(R.id.add).setOnClickListener(v -> {
            // The upper limit is 10. At 10 the tap only shows a toast and nothing is recomputed.
            if (item.getDefate() == 10) {
                ToastUtils.showToast("已经超出最大数量");
            } else {
                int days = item.getDefate() + 1;
                double prices = 0;
                //再将增加之后的数据重新给bean类
                item.setDefate(days);
                //从新设置给TextView
                helper.setText(R.id.value, "" + days);
                try {
                    prices = Double.parseDouble(item.getPrice()) * days;
                    helper.setText(R.id.price, mContext.getString(R.string.item_theory_tvPrice, prices + ""));
                } catch (Exception ignored) {
                }
                itemClickListener.Click(days + "", prices + "");


            }

        });
    }

    public void setItemClickListeners(ItemClickListeners onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface ItemClickListeners {
        public void Click(String num, String price);

    }
}
