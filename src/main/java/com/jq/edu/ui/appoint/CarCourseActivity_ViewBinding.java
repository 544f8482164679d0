/*
 * Binds a CarCourseActivity's views and tap handling from a root view. Each required view is
 * looked up by id, cast to its field type and stored on the activity. Four views send taps through
 * debouncing listeners to the activity's selectEventClick. The one-argument constructor uses the
 * window's decor view as the root, so the content view must already be set. unbind undoes this
 * work once: it clears the activity's fields and detaches the listeners, and a second call throws.
 */
package com.jq.edu.ui.appoint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.MaxHeightRecyclerView;

public class CarCourseActivity_ViewBinding implements Unbinder {
  private CarCourseActivity target;

  /**
   * These references are kept only so unbind can detach the click listeners. The last two views
   * are reached solely by raw id and have no field on the activity.
   */
  private View tvSubjectView;
  private View tvAppointView;
  private View selectView1;
  private View selectView2;

  @UiThread
  public CarCourseActivity_ViewBinding(CarCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarCourseActivity_ViewBinding(final CarCourseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if source has no such id, so a layout without
    // tvSubject fails during binding rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.tvSubject, "field 'tvSubject' and method 'selectEventClick'");
    target.tvSubject = Utils.castView(view, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    tvSubjectView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so a double
    // tap reaches selectEventClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAppoint, "field 'tvAppoint' and method 'selectEventClick'");
    target.tvAppoint = Utils.castView(view, R.id.tvAppoint, "field 'tvAppoint'", TextView.class);
    tvAppointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEventClick(p0);
      }
    });
    // The activity only reads these views, so they get a typed lookup without a listener or a kept
    // reference.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.lvNoLinear = Utils.findRequiredViewAsType(source, R.id.lvNoLinear, "field 'lvNoLinear'", LinearLayout.class);
    target.lvNoLinearpm = Utils.findRequiredViewAsType(source, R.id.lvNoLinearpm, "field 'lvNoLinearpm'", LinearLayout.class);
    target.recyclerView_am = Utils.findRequiredViewAsType(source, R.id.recyclerView_am, "field 'recyclerView_am'", MaxHeightRecyclerView.class);
    target.recyclerView_pm = Utils.findRequiredViewAsType(source, R.id.recyclerView_pm, "field 'recyclerView_pm'", MaxHeightRecyclerView.class);
    // This view is bound by numeric id and has no field. All four tap sources share
    // selectEventClick, which must tell them apart by the view it is passed.
    view = Utils.findRequiredView(source, 2131297786, "method 'selectEventClick'");
    selectView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297787, "method 'selectEventClick'");
    selectView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEventClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled first, so a repeated unbind hits the
    // null check and throws instead of clearing twice.
    CarCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvAppoint = null;
    target.tvTime = null;
    target.viewFlipper = null;
    target.tvNoData = null;
    target.lvNoLinear = null;
    target.lvNoLinearpm = null;
    target.recyclerView_am = null;
    target.recyclerView_pm = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that capture the activity.
    tvSubjectView.setOnClickListener(null);
    tvSubjectView = null;
    tvAppointView.setOnClickListener(null);
    tvAppointView = null;
    selectView1.setOnClickListener(null);
    selectView1 = null;
    selectView2.setOnClickListener(null);
    selectView2 = null;
  }
}
