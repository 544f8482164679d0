/*
 * Binds TrainFragment's grid list and appointment text view from its layout in the constructor,
 * and clears both fields in unbind.
 */
package com.jq.edu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class TrainFragment_ViewBinding implements Unbinder {
  private TrainFragment target;

  @UiThread
  public TrainFragment_ViewBinding(TrainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view is not the expected widget type.
    target.mTimeRV = Utils.findRequiredViewAsType(source, R.id.train_timeRV, "field 'mTimeRV'", RecyclerView.class);
    target.mAppointTV = Utils.findRequiredViewAsType(source, R.id.train_learnTV, "field 'mAppointTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainFragment target = this.target;
    // A repeated unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeRV = null;
    target.mAppointTV = null;
  }
}
