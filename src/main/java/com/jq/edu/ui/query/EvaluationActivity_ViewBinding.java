/*
 * Binds the activity's annotated view fields to views found in a given root and clears them again
 * on unbind. Both constructors fill every field at once, and each lookup fails immediately when a
 * required view is missing or has another type.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.RatingBarView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Uses the window's decor view as the search root, so this constructor only works after the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description, which appears in the error thrown when the id is
    // absent or the view is not of the expected class.
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.mRatingBar1 = Utils.findRequiredViewAsType(source, R.id.contentBar1, "field 'mRatingBar1'", RatingBarView.class);
    target.mRatingBar2 = Utils.findRequiredViewAsType(source, R.id.contentBar2, "field 'mRatingBar2'", RatingBarView.class);
    target.mRatingBar3 = Utils.findRequiredViewAsType(source, R.id.contentBar3, "field 'mRatingBar3'", RatingBarView.class);
    target.mRatingBar4 = Utils.findRequiredViewAsType(source, R.id.contentBar4, "field 'mRatingBar4'", RatingBarView.class);
    target.btnsubmit = Utils.findRequiredViewAsType(source, R.id.btnStudy, "field 'btnsubmit'", Button.class);
    target.item_duration = Utils.findRequiredViewAsType(source, R.id.item_duration_title, "field 'item_duration'", TextView.class);
    target.switchjl = Utils.findRequiredViewAsType(source, R.id.switchjl, "field 'switchjl'", TextView.class);
    target.environment = Utils.findRequiredViewAsType(source, R.id.environment, "field 'environment'", TextView.class);
    target.state1 = Utils.findRequiredViewAsType(source, R.id.state1, "field 'state1'", TextView.class);
    target.state2 = Utils.findRequiredViewAsType(source, R.id.state2, "field 'state2'", TextView.class);
    target.state3 = Utils.findRequiredViewAsType(source, R.id.state3, "field 'state3'", TextView.class);
    target.state4 = Utils.findRequiredViewAsType(source, R.id.state4, "field 'state4'", TextView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on.
    target.tagFlowLayout = null;
    target.mRatingBar1 = null;
    target.mRatingBar2 = null;
    target.mRatingBar3 = null;
    target.mRatingBar4 = null;
    target.btnsubmit = null;
    target.item_duration = null;
    target.switchjl = null;
    target.environment = null;
    target.state1 = null;
    target.state2 = null;
    target.state3 = null;
    target.state4 = null;
    target.other = null;
  }
}
