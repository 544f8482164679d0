// Stand-in for the unserved com.chad.library 2.x adapter library: a small working replacement written from this app's calls.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.SimpleClickListener;

/** Told of taps on the children a row gave to addOnClickListener; position counts data rows only. */
public abstract class OnItemChildClickListener extends SimpleClickListener {
    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
