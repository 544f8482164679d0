/*
 * Binds the views of an AppointmentCarActivity layout into the activity's fields and sends clicks
 * on the subject, appoint, previous and next views to the activity's single onClick. The
 * constructor looks up each required view under the given root and casts it where a field needs a
 * specific type. It keeps the four clickable views in its own fields so that unbind can detach
 * their listeners later. unbind may run only once: it nulls the activity's view fields and
 * listeners, and a second call throws.
 */
package com.jq.edu.ui.appoint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jq.edu.R;
import com.jq.edu.view.MaxHeightRecyclerView;

public class AppointmentCarActivity_ViewBinding implements Unbinder {
  private AppointmentCarActivity target;

  private View view2131297789;

  private View view2131297741;

  private View view2131297786;

  private View view2131297787;

  @UiThread
  public AppointmentCarActivity_ViewBinding(AppointmentCarActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentCarActivity_ViewBinding(final AppointmentCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent, so a layout missing any bound id fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_subject, "field 'tvSubject' and method 'onClick'");
    target.tvSubject = Utils.castView(view, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    // The raw view is kept here because unbind nulls the activity's fields first and still needs a
    // reference to detach the listener.
    view2131297789 = view;
    // The debouncing listener drops clicks that arrive before the previous click has re-enabled
    // clicking, so a rapid double tap reaches onClick once; all four views share onClick, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appoint, "field 'tvAppoint' and method 'onClick'");
    target.tvAppoint = Utils.castView(view, R.id.tv_appoint, "field 'tvAppoint'", TextView.class);
    view2131297741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and type-checked in one call and need no field in
    // this class.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.lvNoLinear = Utils.findRequiredViewAsType(source, R.id.lv_no_linear, "field 'lvNoLinear'", LinearLayout.class);
    target.lvNoLinearpm = Utils.findRequiredViewAsType(source, R.id.lv_no_linear_pm, "field 'lvNoLinearpm'", LinearLayout.class);
    target.recyclerView_am = Utils.findRequiredViewAsType(source, R.id.recycler_view_am, "field 'recyclerView_am'", MaxHeightRecyclerView.class);
    target.recyclerView_pm = Utils.findRequiredViewAsType(source, R.id.recycler_view_pm, "field 'recyclerView_pm'", MaxHeightRecyclerView.class);
    // The previous and next controls have no activity field; only their listener is bound, so only
    // this class holds a reference to them.
    view = Utils.findRequiredView(source, R.id.iv_last, "method 'onClick'");
    view2131297786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    view2131297787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentCarActivity target = this.target;
    // Clearing target before anything else makes any second unbind throw, so the bindings are
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvAppoint = null;
    target.tvTime = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.tvNoData = null;
    target.lvNoLinear = null;
    target.lvNoLinearpm = null;
    target.recyclerView_am = null;
    target.recyclerView_pm = null;

    // Removing the listeners drops the anonymous listeners, each of which captures the activity.
    view2131297789.setOnClickListener(null);
    view2131297789 = null;
    view2131297741.setOnClickListener(null);
    view2131297741 = null;
    view2131297786.setOnClickListener(null);
    view2131297786 = null;
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
  }
}
