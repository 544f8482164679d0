/*
 * Assigns ConsultSubmitActivity's counter, radio group and input fields from the given view and
 * clears them in unbind, which can run only once.
 */
package com.jq.edu.ui.consult;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class ConsultSubmitActivity_ViewBinding implements Unbinder {
  private ConsultSubmitActivity target;

  @UiThread
  public ConsultSubmitActivity_ViewBinding(ConsultSubmitActivity target) {
    // Uses the activity window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultSubmitActivity_ViewBinding(ConsultSubmitActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; the quoted text
    // names the field in that message.
    target.countTV = Utils.findRequiredViewAsType(source, R.id.consult_submit_count, "field 'countTV'", TextView.class);
    target.mRG = Utils.findRequiredViewAsType(source, R.id.consult_sumbit_rg, "field 'mRG'", RadioGroup.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.consult_submit_input, "field 'mInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultSubmitActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTV = null;
    target.mRG = null;
    target.mInput = null;
  }
}
