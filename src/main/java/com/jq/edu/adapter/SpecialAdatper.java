/*
 * Binds each special-topic row. It shows a 1-based index badge tinted with the item's colour, the
 * title and a count. The divider is hidden on every even-numbered row. A tap on the row goes to
 * the listener set through setOnItemClickListeners.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.SpecialEntity;

public class SpecialAdatper extends BaseQuickAdapter<SpecialEntity, BaseViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public SpecialAdatper(Context context) {
        super(R.layout.item_speciall, null);
        mContext = context;

    }
    @Override
    protected void convert(BaseViewHolder holder, SpecialEntity item) {
        // Shows the adapter position plus one, so the first row reads "1".
        holder.setText(R.id.index, "" + (holder.getAdapterPosition() + 1));
        holder.setText(R.id.title, item.getTitle());
        // A null count is displayed as "0".
        if (item.getNumbers()!=null){
            holder.setText(R.id.number, item.getNumbers());
        }else
            holder.setText(R.id.number, "0");

        TextView number = holder.getView(R.id.index);
        // mutate gives this view its own drawable state, so tinting one badge does not recolour
        // others sharing the same background.
        GradientDrawable myGrad = (GradientDrawable) number.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException when the colour string is not in a
        // recognised format.
        myGrad.setColor(Color.parseColor(item.getColor()));

        int currentNumber = holder.getAdapterPosition() + 1;
        View view = holder.getView(R.id.line);
        // Rows 2, 4 and so on hide the line. INVISIBLE still keeps its space in the layout.
        if (currentNumber % 2 == 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        (holder.getView(R.id.relative)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener must already be set, because it is called without a null check.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListeners(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
