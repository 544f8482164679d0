/*
 * Connects an AppointmentActivity to its layout under the ButterKnife Unbinder contract. The
 * constructor looks up each required view by id under the source view, casts it to the field's
 * declared type and assigns it to the activity. Five of these views also get a debouncing click
 * listener that forwards to the activity's selectEventClick. Those five views are kept in fields
 * so that unbind can null every activity field and detach the listeners; unbind may run only once
 * per instance.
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
import com.jq.edu.view.NoScrollGridView;

public class AppointmentActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private AppointmentActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; each one is the same
   * object that is assigned to the matching TextView field.
   */
  private View view7f0905fd;

  private View view7f0905d5;

  private View view7f0905cd;

  private View view7f0905fa;

  private View view7f0905fb;

  @UiThread
  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field text when the id is missing or the view
    // has another type, so the layout and the activity fields must stay in step.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // Looked up untyped first so the same View can be stored for listener removal and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.tvCoach, "field 'tvCoach' and method 'selectEventClick'");
    target.tvCoach = Utils.castView(view, R.id.tvCoach, "field 'tvCoach'", TextView.class);
    view7f0905d5 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAppoint, "field 'tvAppoint' and method 'selectEventClick'");
    target.tvAppoint = Utils.castView(view, R.id.tvAppoint, "field 'tvAppoint'", TextView.class);
    view7f0905cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubject, "field 'tvSubject' and method 'selectEventClick'");
    target.tvSubject = Utils.castView(view, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    view7f0905fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEventClick(p0);
      }
    });
    // The grid, flipper and layout views are bind-only: they get no listener and need no stored
    // reference.
    target.gvMorning = Utils.findRequiredViewAsType(source, R.id.gvMorning, "field 'gvMorning'", NoScrollGridView.class);
    target.gvEvening = Utils.findRequiredViewAsType(source, R.id.gvEvening, "field 'gvEvening'", NoScrollGridView.class);
    target.gvAfternoon = Utils.findRequiredViewAsType(source, R.id.gvAfternoon, "field 'gvAfternoon'", NoScrollGridView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.tvSmellLeft, "field 'tvSmellLeft' and method 'selectEventClick'");
    target.tvSmellLeft = Utils.castView(view, R.id.tvSmellLeft, "field 'tvSmellLeft'", TextView.class);
    view7f0905fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSmellRight, "field 'tvSmellRight' and method 'selectEventClick'");
    target.tvSmellRight = Utils.castView(view, R.id.tvSmellRight, "field 'tvSmellRight'", TextView.class);
    view7f0905fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEventClick(p0);
      }
    });
    target.llMorning = Utils.findRequiredViewAsType(source, R.id.llMorning, "field 'llMorning'", LinearLayout.class);
    target.llAfternoon = Utils.findRequiredViewAsType(source, R.id.llAfternoon, "field 'llAfternoon'", LinearLayout.class);
    target.llEvening = Utils.findRequiredViewAsType(source, R.id.llEvening, "field 'llEvening'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound even if a later step throws.
    this.target = null;

    target.tvTime = null;
    target.tvCoach = null;
    target.tvAppoint = null;
    target.tvSubject = null;
    target.gvMorning = null;
    target.gvEvening = null;
    target.gvAfternoon = null;
    target.viewFlipper = null;
    target.tvSmellLeft = null;
    target.tvSmellRight = null;
    target.llMorning = null;
    target.llAfternoon = null;
    target.llEvening = null;
    target.tvNoData = null;
    target.llContent = null;

    // Detaching each listener drops the activity reference it captured, and then the stored view
    // field is nulled too.
    view7f0905d5.setOnClickListener(null);
    view7f0905d5 = null;
    view7f0905cd.setOnClickListener(null);
    view7f0905cd = null;
    view7f0905fd.setOnClickListener(null);
    view7f0905fd = null;
    view7f0905fa.setOnClickListener(null);
    view7f0905fa = null;
    view7f0905fb.setOnClickListener(null);
    view7f0905fb = null;
  }
}
