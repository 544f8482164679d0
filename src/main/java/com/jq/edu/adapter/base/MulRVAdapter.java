/*
 * Adapter base for lists with several row layouts: an ItemHelper picks a view type from each
 * position and its item, then maps that view type to the layout id used to create the holder.
 */
package com.jq.edu.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多布局adapter.
 */

public abstract class MulRVAdapter<T> extends RVAdapter<T> {

    protected ItemHelper<T> mItemHelper;

    public interface ItemHelper<T> {

        int getItemViewType(int position, T t);

        int getLayoutId(int viewType);
    }

    public MulRVAdapter(Context context, List<T> dataS, ItemHelper<T> itemHelper) {
        // Passes -1 as the layout because every layout id comes from the helper instead.
        super(context, dataS, -1);
        mItemHelper = itemHelper;
        if (mItemHelper == null) {
            throw new IllegalArgumentException("the mItemHelper can not be null.");
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mItemHelper != null) {
            return mItemHelper.getItemViewType(position, mDatas.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public RVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mItemHelper == null) {
            return super.onCreateViewHolder(parent, viewType);
        }
        int layoutId = mItemHelper.getLayoutId(viewType);

        RVHolder viewHolder = RVHolder.get(mContext.get(), null, parent, layoutId, -1);
        // Attaches the base adapter's listeners to the new holder along with its view type.
        setListener(parent, viewHolder, viewType);
        return viewHolder;
    }
}
