/*
 * Binds the fragment's view fields for ButterKnife. The constructor looks up each id under the
 * inflated source view and assigns the view to the matching field, and unbind clears those fields
 * again. Every lookup is required, so a missing id or a view of another type fails at bind time.
 */
package com.jq.edu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.NoScrollListview;
import com.jq.edu.view.RatingBarView;
import com.jq.edu.view.home.AutoScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class QuestionItemFragment_ViewBinding implements Unbinder {
  private QuestionItemFragment target;

  @UiThread
  public QuestionItemFragment_ViewBinding(QuestionItemFragment target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised when the view is absent or has
    // the wrong type.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_options, "field 'lv'", NoScrollListview.class);
    target.auto = Utils.findRequiredViewAsType(source, R.id.auto, "field 'auto'", AutoScrollView.class);
    target.danxuantype = Utils.findRequiredViewAsType(source, R.id.danxuantype, "field 'danxuantype'", TextView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.detailed = Utils.findRequiredViewAsType(source, R.id.detailed, "field 'detailed'", LinearLayout.class);
    target.dcl = Utils.findRequiredViewAsType(source, R.id.dcl, "field 'dcl'", TextView.class);
    target.stexplain = Utils.findRequiredViewAsType(source, R.id.stexplain, "field 'stexplain'", TextView.class);
    target.ratingBarView = Utils.findRequiredViewAsType(source, R.id.coach_detail_evaluateBar, "field 'ratingBarView'", RatingBarView.class);
    target.tupian = Utils.findRequiredViewAsType(source, R.id.tupian, "field 'tupian'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionItemFragment target = this.target;
    // unbind works once, because target is cleared first and a second call throws. Every view
    // field is then set to null so the fragment stops referencing those views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.auto = null;
    target.danxuantype = null;
    target.tv_total_count = null;
    target.tv_description = null;
    target.btn_submit = null;
    target.tagFlowLayout = null;
    target.detailed = null;
    target.dcl = null;
    target.stexplain = null;
    target.ratingBarView = null;
    target.tupian = null;
  }
}
