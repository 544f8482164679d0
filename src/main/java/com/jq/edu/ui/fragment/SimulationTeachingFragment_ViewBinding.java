/*
 * Binds thirteen views from SimulationTeachingFragment's layout to its fields and releases them
 * again. The constructor looks up each id in source and casts it to the declared widget type, so
 * the fragment's fields are set only once this constructor has run. unbind drops the target
 * reference first and then sets every bound field to null, so the fragment no longer holds those
 * views.
 */
package com.jq.edu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jq.edu.R;
import com.jq.edu.view.MaxHeightRecyclerView;

public class SimulationTeachingFragment_ViewBinding implements Unbinder {
  private SimulationTeachingFragment target;

  @UiThread
  public SimulationTeachingFragment_ViewBinding(SimulationTeachingFragment target, View source) {
    this.target = target;

    // Every lookup is required: Butter Knife's findRequiredViewAsType throws if the id is missing
    // or the view has another type, so the layout must hold all of these ids with matching widget
    // classes.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRecyclerViewtwo = Utils.findRequiredViewAsType(source, R.id.recyclerViewtwo, "field 'mRecyclerViewtwo'", RecyclerView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.theroty_descTV, "field 'mDescTV'", TextView.class);
    target.mDescTVtwo = Utils.findRequiredViewAsType(source, R.id.theroty_descTV1, "field 'mDescTVtwo'", TextView.class);
    // btnRecord is bound as a TextView, while btnAway below is bound as a Button; each cast has to
    // match the widget the layout declares.
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btnRecord, "field 'btnRecord'", TextView.class);
    target.mLineardraw = Utils.findRequiredViewAsType(source, R.id.lineardraw, "field 'mLineardraw'", LinearLayout.class);
    // recyclerView_time must be the custom MaxHeightRecyclerView in the layout, not a plain
    // RecyclerView, for this cast to pass.
    target.recyclerView_time = Utils.findRequiredViewAsType(source, R.id.recyclerView_time, "field 'recyclerView_time'", MaxHeightRecyclerView.class);
    target.haveText = Utils.findRequiredViewAsType(source, R.id.haveText, "field 'haveText'", TextView.class);
    target.mlinearcontent = Utils.findRequiredViewAsType(source, R.id.linearcontent, "field 'mlinearcontent'", LinearLayout.class);
    target.btnAway = Utils.findRequiredViewAsType(source, R.id.btnAway, "field 'btnAway'", Button.class);
    target.mDrawtext = Utils.findRequiredViewAsType(source, R.id.drawtext, "field 'mDrawtext'", TextView.class);
    // Both calendar fields need the calendarview library's CalendarLayout and CalendarView classes
    // under these ids.
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimulationTeachingFragment target = this.target;
    // Calling unbind twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's assignments, so a field added there must also be cleared
    // here.
    target.recyclerView = null;
    target.mRecyclerViewtwo = null;
    target.mDescTV = null;
    target.mDescTVtwo = null;
    target.btnRecord = null;
    target.mLineardraw = null;
    target.recyclerView_time = null;
    target.haveText = null;
    target.mlinearcontent = null;
    target.btnAway = null;
    target.mDrawtext = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
  }
}
