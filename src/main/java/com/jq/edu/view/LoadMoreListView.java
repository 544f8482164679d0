/*
 * A ListView subclass with no behaviour of its own; both constructors simply pass through to
 * ListView.
 */
package com.jq.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表控件（空视图等由 ViewUtils 提供）
 */
public class LoadMoreListView extends ListView {

    public LoadMoreListView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this one, passing the XML attributes.
     */
    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
