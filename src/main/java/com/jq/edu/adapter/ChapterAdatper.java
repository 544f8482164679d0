/*
 * Binds chapter rows for a question list. Each row shows a 1-based index badge tinted with the
 * chapter's own color, the chapter name and a question count. A tap on the row's container reports
 * the row position to an OnItemClickListener.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.model.ChapterBean;

public class ChapterAdatper extends BaseQuickAdapter<ChapterBean, BaseViewHolder>{
    private Context mContext;
    private ChapterAdatper.OnItemClickListener mOnItemClickListener;

    public ChapterAdatper(Context context) {
        super(R.layout.item_speciall, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterBean item) {
        // The adapter position is zero-based, so the first row shows "1".
        helper.setText(R.id.index, "" + (helper.getAdapterPosition()+1));
        helper.setText(R.id.title, item.getFlName());
        // A null count is shown as "0题" instead of "null题".
        if(item.getCount() != null) {
            helper.setText(R.id.number, item.getCount() + "题");
        } else {
            helper.setText(R.id.number, "0题");
        }
        TextView tv = helper.getView(R.id.index);
        // mutate() stops the color change from spreading to other rows that share the same
        // background drawable state.
        GradientDrawable drawable = (GradientDrawable)tv.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException if the color string is not in a format
        // it accepts.
        drawable.setColor(Color.parseColor(item.getColor()));

        View view = helper.getView(R.id.line);
        view.setVisibility(View.INVISIBLE);

        RelativeLayout relativeLayout = helper.getView(R.id.relative);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // stays correct after items move. The listener must be set beforehand.
                mOnItemClickListener.onItemClick(helper.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListeners(ChapterAdatper.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
