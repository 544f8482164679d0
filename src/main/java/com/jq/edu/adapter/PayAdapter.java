/*
 * Binds coupon rows (LotteryBean) with one checkbox each and reports checkbox changes to an
 * ItemClickListeners callback. convert fills the amount, name, expiry and description and restores
 * the checkbox from item.getClick() before listening for changes. mPosition keeps the last toggled
 * row and can also be set, together with isClick, through setmPosition.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.LotteryBean;

public class PayAdapter extends BaseQuickAdapter<LotteryBean, BaseViewHolder> {
    /**
     * These view fields are overwritten on every convert, so they only point at the row bound most
     * recently.
     */
    private TextView money;
    private TextView make;
    private TextView courseware;
    private TextView validity;
    private TextView explain;
    private CheckBox checkBox;
    Context context;
    private boolean isClick = false;
    private int mPosition = -1;
    public ItemClickListeners itemClickListener;

    public int getmPosition() {
        return mPosition;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setmPosition(int mPosition, boolean isclick) {
        this.mPosition = mPosition;
        isClick = isclick;
    }

    public PayAdapter(Context context) {
        super(R.layout.item_pay, null);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryBean item) {
        money = helper.getView(R.id.money);
        make = helper.getView(R.id.make);
        courseware = helper.getView(R.id.courseware);
        validity = helper.getView(R.id.validity);
        explain = helper.getView(R.id.explain);
        checkBox = helper.getView(R.id.cbBoxCoupon);
        // Coupons of type 2 show ￥0 instead of their amount.
        if (item.getCouponType() == 2) {
            money.setText("￥" + "0");
        } else {
            money.setText("￥" + item.getAmount());
        }

        courseware.setText(item.getName());
        validity.setText("过期时间:" + item.getExpirationTime());
        explain.setText(item.getDescription());

        // The listener is cleared before setChecked and attached after it, so restoring the state
        // on bind does not call Click or update mPosition. itemClickListener must be set before a
        // checkbox is tapped.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.getClick());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                itemClickListener.Click(helper.getAdapterPosition(), isChecked);
                // mPosition is updated after the callback, so inside Click getmPosition() still
                // returns the previously toggled row.
                mPosition = helper.getAdapterPosition();
            }
        });

    }

    public void setItemClickListeners(ItemClickListeners itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListeners {
        void Click(int position, boolean isClick);
    }
}
