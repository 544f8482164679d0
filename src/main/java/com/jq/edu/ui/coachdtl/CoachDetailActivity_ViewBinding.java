/*
 * Finds each view that CoachDetailActivity binds with @BindView, by its id, assigns it to the
 * matching field, and nulls all those fields again in unbind.
 */
package com.jq.edu.ui.coachdtl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.RatingBarView;

/**
 * Holds the activity only between construction and unbind, so that unbind can succeed once.
 */
public class CoachDetailActivity_ViewBinding implements Unbinder {
  private CoachDetailActivity target;

  @UiThread
  public CoachDetailActivity_ViewBinding(CoachDetailActivity target) {
    // Uses the activity window's decor view as the lookup root, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachDetailActivity_ViewBinding(CoachDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class; the quoted text names the field in that error.
    target.topIV = Utils.findRequiredViewAsType(source, R.id.coach_detailIV, "field 'topIV'", ImageView.class);
    target.logoIV = Utils.findRequiredViewAsType(source, R.id.coach_detail_logo, "field 'logoIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.coach_detail_name, "field 'nameTV'", TextView.class);
    target.coachTV = Utils.findRequiredViewAsType(source, R.id.coach_detail_coach, "field 'coachTV'", TextView.class);
    target.locTV = Utils.findRequiredViewAsType(source, R.id.coach_detail_loc, "field 'locTV'", TextView.class);
    target.moneyTV = Utils.findRequiredViewAsType(source, R.id.coach_detail_money, "field 'moneyTV'", TextView.class);
    target.ageTV = Utils.findRequiredViewAsType(source, R.id.coach_detail_age, "field 'ageTV'", TextView.class);
    target.teachTV = Utils.findRequiredViewAsType(source, R.id.coach_detail_teachingage, "field 'teachTV'", TextView.class);
    target.typeTV = Utils.findRequiredViewAsType(source, R.id.coach_detail_type, "field 'typeTV'", TextView.class);
    target.numTV = Utils.findRequiredViewAsType(source, R.id.coach_detail_num, "field 'numTV'", TextView.class);
    target.insTV = Utils.findRequiredViewAsType(source, R.id.coach_detail_ins, "field 'insTV'", TextView.class);
    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.coach_detail_avatar, "field 'avatarIV'", ImageView.class);
    target.coachNameTV = Utils.findRequiredViewAsType(source, R.id.coach_detail_coachname, "field 'coachNameTV'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.coach_detail_evaluateBar, "field 'ratingBar'", RatingBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachDetailActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so code that runs after unbind finds null rather than views
    // from the discarded layout.
    target.topIV = null;
    target.logoIV = null;
    target.nameTV = null;
    target.coachTV = null;
    target.locTV = null;
    target.moneyTV = null;
    target.ageTV = null;
    target.teachTV = null;
    target.typeTV = null;
    target.numTV = null;
    target.insTV = null;
    target.avatarIV = null;
    target.coachNameTV = null;
    target.ratingBar = null;
  }
}
