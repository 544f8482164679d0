// Stand-in for the unserved com.chad.library 2.x adapter library: a small working replacement written from this app's calls.
package com.chad.library.adapter.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One layout per data row, bound by convert. Rows in order: headers, data, footers, then a
 * load-more row while a load-more listener is set and there is data. With an empty view set and no
 * data, the empty view stands in for the data (after the headers only if setHeaderAndEmpty(true)).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_LOAD_MORE = 4;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    private final int layoutResId;
    private List<T> data;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View emptyView;
    private boolean headerAndEmpty;
    private RequestLoadMoreListener loadMoreListener;
    private int loadState = LOAD_IDLE;
    private OnItemChildClickListener onItemChildClickListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the rows (null clears them) and lets load-more ask again. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    /** Appends rows; a pending load-more is then done. */
    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        if (loadState == LOAD_LOADING) {
            loadState = LOAD_IDLE;
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        footers.remove(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        footers.clear();
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        this.headerAndEmpty = headerAndEmpty;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    /** No more pages: the load-more row says so and asks no more. */
    public void loadMoreEnd() {
        loadState = LOAD_END;
        if (hasLoadMoreRow()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /** The asked page came: load-more may ask for the next one. */
    public void loadMoreComplete() {
        // Unlike the library, which redraws the load-more row at this point, only the state
        // changes here. The row shows the new state, and asks for a page again, only once
        // something rebinds it, as the notify in addData or setNewData does.
        loadState = LOAD_IDLE;
    }

    /** The asked page failed: the load-more row says so and asks again when tapped. */
    public void loadMoreFail() {
        loadState = LOAD_FAIL;
        if (hasLoadMoreRow()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    private boolean showsEmpty() {
        return emptyView != null && data.isEmpty();
    }

    private boolean hasLoadMoreRow() {
        return loadMoreListener != null && !data.isEmpty();
    }

    private int headerRows() {
        return showsEmpty() && !headerAndEmpty ? 0 : headers.size();
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return headerRows() + 1;
        }
        // Each header and each footer is its own row here, while the library holds all headers in
        // one row and all footers in one row. With two headers the first data row sits at adapter
        // position 2 here but at 1 in the library.
        return headers.size() + data.size() + footers.size() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerRows()) {
            return TYPE_HEADER;
        }
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        position -= headers.size();
        if (position < data.size()) {
            return TYPE_DATA;
        }
        return position - data.size() < footers.size() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            // The holder is always a plain BaseViewHolder, cast to K unchecked, whereas the
            // library builds the subclass given as K by reflection. Code that needs a K subclass
            // therefore fails with this stub.
            K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
            holder.adapter = this;
            holder.itemView.setOnClickListener(v -> dispatchItemClick(holder));
            return holder;
        }
        View view;
        if (viewType == TYPE_LOAD_MORE) {
            TextView text = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(0, pad, 0, pad);
            text.setGravity(Gravity.CENTER);
            view = text;
        } else {
            // Headers, footers and the empty view are placed in a box when bound.
            view = new FrameLayout(parent.getContext());
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_DATA:
                convert(holder, data.get(position - headers.size()));
                break;
            case TYPE_HEADER:
                putInBox(holder, headers.get(position));
                break;
            case TYPE_EMPTY:
                putInBox(holder, emptyView);
                break;
            case TYPE_FOOTER:
                putInBox(holder, footers.get(position - headers.size() - data.size()));
                break;
            default:
                ((TextView) holder.itemView).setText(loadState == LOAD_END ? "没有更多数据了" : loadState == LOAD_FAIL ? "加载失败，点击重试" : "正在加载...");
                holder.itemView.setOnClickListener(loadState != LOAD_FAIL ? null : v -> {
                    loadState = LOAD_LOADING;
                    ((TextView) v).setText("正在加载...");
                    loadMoreListener.onLoadMoreRequested();
                });
                if (loadState == LOAD_IDLE) {
                    // The list reached its end: ask for the next page once the layout is done.
                    loadState = LOAD_LOADING;
                    holder.itemView.post(loadMoreListener::onLoadMoreRequested);
                }
                break;
        }
    }

    private static void putInBox(BaseViewHolder holder, View view) {
        FrameLayout box = (FrameLayout) holder.itemView;
        if (view.getParent() == box) {
            return;
        }
        box.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        box.addView(view);
    }

    void dispatchItemClick(BaseViewHolder holder) {
        int position = holder.getLayoutPosition() - headers.size();
        for (RecyclerView.OnItemTouchListener l : itemTouchListeners(holder)) {
            if (l instanceof com.chad.library.adapter.base.listener.OnItemClickListener) {
                ((com.chad.library.adapter.base.listener.OnItemClickListener) l).onSimpleItemClick(this, holder.itemView, position);
            }
        }
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = holder.getLayoutPosition() - headers.size();
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
        for (RecyclerView.OnItemTouchListener l : itemTouchListeners(holder)) {
            if (l instanceof com.chad.library.adapter.base.listener.OnItemChildClickListener) {
                ((com.chad.library.adapter.base.listener.OnItemChildClickListener) l).onSimpleItemChildClick(this, view, position);
            }
        }
    }

    /**
     * The click listeners that the app adds with recyclerView.addOnItemTouchListener. RecyclerView
     * keeps that list private; a click that comes without a touch (performClick, accessibility)
     * reaches them through it.
     */
    @SuppressWarnings("unchecked")
    private static List<RecyclerView.OnItemTouchListener> itemTouchListeners(BaseViewHolder holder) {
        if (!(holder.itemView.getParent() instanceof RecyclerView)) {
            return new ArrayList<>();
        }
        try {
            Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            field.setAccessible(true);
            return new ArrayList<>((List<RecyclerView.OnItemTouchListener>) field.get(holder.itemView.getParent()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
