/*
 * Generic RecyclerView adapter for a list drawn with a single row layout. onCreateViewHolder
 * inflates a row through RVHolder.get and attaches whole-row click and long-click handlers, and
 * onBindViewHolder hands each item to the subclass's convert. The context is held weakly and read
 * with mContext.get() at each use. updateRecyclerView replaces the list wholesale. Because the
 * handlers read the listener on every click, it can be set or changed at any time.
 */
package com.jq.edu.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jq.edu.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 单布局 RecyclerView 通用 adapter：子类在 convert 里填一行。
 */
public abstract class RVAdapter<T> extends RecyclerView.Adapter<RVHolder> {

    protected WeakReference<Context> mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    private OnItemClickListener<T> mOnItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(ViewGroup parent, View view, T t, int position);

        boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
    }

    public RVAdapter(Context context, List<T> datas, int layoutId) {
        mContext = new WeakReference<>(context);
        // Keeps the caller's own list rather than a copy, so the caller's later edits show after a
        // notify call; a null list becomes an empty one.
        mDatas = datas == null ? new ArrayList<>() : datas;
        mLayoutId = layoutId;
    }

    public abstract void convert(RVHolder holder, T t);

    @Override
    public RVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null convertView and the -1 position are placeholders, since RVHolder.get ignores
        // both arguments.
        RVHolder viewHolder = RVHolder.get(mContext.get(), null, parent, mLayoutId, -1);
        setListener(parent, viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RVHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 整行的点击与长按交给 OnItemClickListener。
     */
    protected void setListener(final ViewGroup parent, final RVHolder viewHolder, int viewType) {
        viewHolder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens rather than at bind time, so it stays
            // current after inserts or removes; NO_POSITION during a layout change drops the
            // click.
            int position = viewHolder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
            }
        });
        viewHolder.itemView.setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
            }
            // Returns false when there is no listener, so the long press is left unconsumed.
            return false;
        });
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 用新数据替换全部行。
     */
    public void updateRecyclerView(List<T> datas) {
        // Unlike the constructor, this copies the list, so the caller's later edits do not reach
        // the adapter without another call.
        mDatas = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    /**
     * 重画一行。
     */
    public void updateItem(int position) {
        // Only notifies RecyclerView; the item at this position must already be changed in mDatas.
        notifyItemChanged(position);
    }

    /**
     * 按名字取 drawable 的资源 id（assets 里 json 写的是名字），没有时为 0。
     */
    protected int getResource(String name) {
        return ViewUtils.getDrawableId(mContext.get(), name);
    }
}
