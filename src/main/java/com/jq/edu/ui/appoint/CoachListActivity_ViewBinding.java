/*
 * Binds CoachListActivity's single RecyclerView field from a root view and clears it again on
 * unbind. The one-argument form roots the lookup at the window's decor view, so the content view
 * must already be set. The lookup throws if the layout lacks the recyclerView id.
 */
package com.jq.edu.ui.appoint;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class CoachListActivity_ViewBinding implements Unbinder {
  private CoachListActivity target;

  @UiThread
  public CoachListActivity_ViewBinding(CoachListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachListActivity_ViewBinding(CoachListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachListActivity target = this.target;
    // target is nulled before the field is cleared, so any repeat call fails at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
