/*
 * Shows icon tiles from picture-model entries: each row gets its name text and a background
 * drawable found by the image name. Taps on the tile's layout go by adapter position to the
 * OnItemClickListener set via setOnItemClickListeners.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.Tupianmodel;
import com.jq.edu.utils.ViewUtils;

public class FunctionAdatper extends BaseQuickAdapter<Tupianmodel.TbsjDTO.JtbzDTO.TbDTO, BaseViewHolder> {

    private Context mContext;

    public FunctionAdatper(Context context) {
        super(R.layout.item_funcation, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,Tupianmodel.TbsjDTO.JtbzDTO.TbDTO item) {
        helper.setText(R.id.name, item.getTbmc());
        String imgmc = item.getImgmc();
        // Strips the .jpg extension so the name can be resolved as a drawable resource, e.g.
        // icon.jpg becomes icon; replace removes every occurrence, not only a trailing one.
        if (imgmc.contains(".jpg")) {
            imgmc = imgmc.replace(".jpg", "");
        }
        int drawableId = ViewUtils.getDrawableId(mContext, imgmc);
        // An id of 0 means no drawable matched, so the background is left as it was.
        if (drawableId != 0) {
            helper.setBackgroundRes(R.id.tupian, drawableId);
        }
        LinearLayout linearLayout = helper.getView(R.id.linear);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time; the listener has to be registered beforehand,
                // because it is called without a null check.
                mOnItemClickListener.onItemClick(helper.getAdapterPosition());
            }
        });
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListeners(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
