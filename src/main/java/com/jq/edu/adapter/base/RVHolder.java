/*
 * ViewHolder for RVAdapter rows. It looks up child views by id once and keeps them in a
 * SparseArray, so rebinding a recycled row skips findViewById. Each setter fetches its view
 * through getView, casts it to the type it needs and returns the holder, so calls can be chained
 * inside convert.
 */
package com.jq.edu.adapter.base;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jq.edu.view.RatingBarView;

/**
 * RVAdapter 的 ViewHolder：缓存子 View，提供常用的设置方法。
 */
public class RVHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id. An id absent from the layout stores null, so it is searched for
     * again on the next call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    private RVHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * 按布局创建一行（convertView、position 不用，RecyclerView 自己复用）。
     */
    public static RVHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // attachToRoot is false: the parent supplies layout params, but RecyclerView adds the row
        // to itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RVHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked here, so asking for the wrong view type fails with a
        // ClassCastException where the caller assigns the result.
        return (T) view;
    }

    public RVHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public RVHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public RVHolder setBold(int viewId, boolean bold) {
        TextView tv = getView(viewId);
        // A null typeface keeps the default family and changes only the style.
        tv.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    public RVHolder setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RVHolder setImageByGlide(int viewId, int resId) {
        ImageView iv = getView(viewId);
        // Glide is tied to the holder's context and loads the drawable resource by id into the
        // ImageView.
        Glide.with(mContext).load(resId).into(iv);
        return this;
    }

    public RVHolder setProgress(int viewId, int progress) {
        ProgressBar bar = getView(viewId);
        bar.setProgress(progress);
        return this;
    }

    public RVHolder setStarCount(int viewId, int count) {
        RatingBarView bar = getView(viewId);
        bar.setStarCount(count);
        return this;
    }
}
