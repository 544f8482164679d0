/*
 * Attaches the list and refresh-layout fields of QueryDurationDetailcopyActivity to views found by
 * id, and nulls them on unbind. The one-argument form looks them up under the activity window's
 * decor view. unbind may run once.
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

public class QueryDurationDetailcopyActivity_ViewBinding implements Unbinder {
  private QueryDurationDetailcopyActivity target;

  @UiThread
  public QueryDurationDetailcopyActivity_ViewBinding(QueryDurationDetailcopyActivity target) {
    // Passing the decor view means any view in the activity's window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryDurationDetailcopyActivity_ViewBinding(QueryDurationDetailcopyActivity target,
      View source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view's type does
    // not match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDurationDetailcopyActivity target = this.target;
    if (target == null) {
      // target is nulled after the first unbind, so a repeat call throws here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
