/*
 * Binds TrainActivity's five @BindView fields to views looked up by id, either in the activity's
 * decor view or in a given root view, and clears them again on unbind.
 * Utils.findRequiredViewAsType fails and names the field when a view is missing or has another
 * type.
 */
package com.jq.edu.ui.appoint;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class TrainActivity_ViewBinding implements Unbinder {
  private TrainActivity target;

  @UiThread
  public TrainActivity_ViewBinding(TrainActivity target) {
    // Uses the window's decor view as the root, so every bound view must be in the activity's own
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainActivity_ViewBinding(TrainActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mBtnAppoint = Utils.findRequiredViewAsType(source, R.id.btnAppoint, "field 'mBtnAppoint'", Button.class);
    target.mCarRecord = Utils.findRequiredViewAsType(source, R.id.carRecord, "field 'mCarRecord'", TextView.class);
    target.mClassRecord = Utils.findRequiredViewAsType(source, R.id.classRecord, "field 'mClassRecord'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainActivity target = this.target;
    // unbind works once: target is set to null right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.recyclerView = null;
    target.mBtnAppoint = null;
    target.mCarRecord = null;
    target.mClassRecord = null;
    target.swipeRefresh = null;
  }
}
