/*
 * Fills the three view fields of a CalenderAdapter.ViewHolder from one inflated item view and
 * clears them again on unbind. Each lookup throws IllegalStateException if the id is missing or
 * the view is not of the requested type.
 */
package com.jq.edu.ui.appoint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class CalenderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalenderAdapter.ViewHolder target;

  @UiThread
  public CalenderAdapter$ViewHolder_ViewBinding(CalenderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tvCourse, "field 'tvCourse'", TextView.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tvCalendar, "field 'tvCalendar'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalenderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    target.tvCourse = null;
    target.tvCalendar = null;
    target.llContent = null;
  }
}
