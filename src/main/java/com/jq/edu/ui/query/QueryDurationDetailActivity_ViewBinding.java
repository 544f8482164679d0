/*
 * Attaches the list and refresh-layout fields of QueryDurationDetailActivity to views found by id,
 * and detaches them on unbind. The one-argument constructor searches the activity window's decor
 * view.
 */
package com.jq.edu.ui.query;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class QueryDurationDetailActivity_ViewBinding implements Unbinder {
  private QueryDurationDetailActivity target;

  @UiThread
  public QueryDurationDetailActivity_ViewBinding(QueryDurationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryDurationDetailActivity_ViewBinding(QueryDurationDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDurationDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
