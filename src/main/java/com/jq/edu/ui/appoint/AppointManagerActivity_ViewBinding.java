/*
 * Looks up the manager screen's list and refresh layout in the given view tree and assigns them to
 * the activity; unbind clears both and throws if it is called twice. No click handlers are bound
 * here; row clicks reach the activity through its item touch listeners.
 */
package com.jq.edu.ui.appoint;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class AppointManagerActivity_ViewBinding implements Unbinder {
  private AppointManagerActivity target;

  @UiThread
  public AppointManagerActivity_ViewBinding(AppointManagerActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointManagerActivity_ViewBinding(AppointManagerActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
