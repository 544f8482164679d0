/*
 * Binds AppointStateActivity's views from a source view and wires both buttons to selectEventClick
 * through debouncing listeners. unbind nulls every bound field and detaches those listeners. The
 * two listener views are kept in their own fields because unbind still needs them after the
 * activity's fields are cleared.
 */
package com.jq.edu.ui.appoint;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class AppointStateActivity_ViewBinding implements Unbinder {
  private AppointStateActivity target;

  private View butAppointStateView;

  private View btnFaceLoginView;

  @UiThread
  public AppointStateActivity_ViewBinding(AppointStateActivity target) {
    // The activity form binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointStateActivity_ViewBinding(final AppointStateActivity target, View source) {
    this.target = target;

    target.tvCoach = Utils.findRequiredViewAsType(source, R.id.tvCoach, "field 'tvCoach'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvAppointTime = Utils.findRequiredViewAsType(source, R.id.tvAppointTime, "field 'tvAppointTime'", TextView.class);
    target.tvDriverTime = Utils.findRequiredViewAsType(source, R.id.tvDriverTime, "field 'tvDriverTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    View view;
    // Each button is first looked up as a plain view, so one reference can both be cast into the
    // field and receive the click listener.
    view = Utils.findRequiredView(source, R.id.butAppointState, "field 'butAppointState' and method 'selectEventClick'");
    target.butAppointState = Utils.castView(view, R.id.butAppointState, "field 'butAppointState'", Button.class);
    butAppointStateView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not call selectEventClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectEventClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFaceLogin, "field 'btnFaceLogin' and method 'selectEventClick'");
    target.btnFaceLogin = Utils.castView(view, R.id.btnFaceLogin, "field 'btnFaceLogin'", Button.class);
    btnFaceLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectEventClick(clicked);
      }
    });
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    // The two divider lines are bound as plain View, with no cast.
    target.view_lineOne = Utils.findRequiredView(source, R.id.view_lineOne, "field 'view_lineOne'");
    target.view_lineTwo = Utils.findRequiredView(source, R.id.view_lineTwo, "field 'view_lineTwo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointStateActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoach = null;
    target.tvSubject = null;
    target.tvAppointTime = null;
    target.tvDriverTime = null;
    target.tvPrice = null;
    target.butAppointState = null;
    target.btnFaceLogin = null;
    target.tvDetail = null;
    target.view_lineOne = null;
    target.view_lineTwo = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    butAppointStateView.setOnClickListener(null);
    butAppointStateView = null;
    btnFaceLoginView.setOnClickListener(null);
    btnFaceLoginView = null;
  }
}
