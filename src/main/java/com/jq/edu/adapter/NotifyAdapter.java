package com.jq.edu.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.Notify;
import com.jq.edu.utils.ADateUtil;

import java.lang.ref.SoftReference;
import java.util.List;

public class NotifyAdapter extends RVAdapter<Notify> {
    /**
     * The context is held softly. Text colouring is skipped once it has been cleared.
     */
    private SoftReference<Context> mContext;

    public NotifyAdapter(Context context, List<Notify> list, int layoutResId) {
        super(context, list, layoutResId);
        mContext = new SoftReference<>(context);
    }

    @Override
    public void convert(RVHolder holder, Notify item) {
        // ispush 0 means unread: the dot shows and the text is bold and black. Any other value
        // gives gray text without the dot.
        boolean isUnread = item.ispush == 0;
        holder.setText(R.id.item_notify_content,item.content);
        // The time is set only when crdateTime is non-null and its string form is not empty.
        if(item.crdateTime != null && !TextUtils.isEmpty(item.crdateTime.toString())) {
            holder.setText(R.id.item_notify_time, ADateUtil.date2String(item.crdateTime));
        }
        holder.setVisible(R.id.item_notify_dot,isUnread);
        holder.setBold(R.id.item_notify_content,isUnread);
        if(mContext != null && mContext.get() != null) {
            holder.setTextColor(R.id.item_notify_content, mContext.get().getColor(isUnread ? R.color.black : R.color.gray));
        }
    }
}
