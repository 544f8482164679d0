/*
 * Binds SchoolDetailActivity's eight view fields to views found by id under a source view, and
 * clears them again on unbind.
 */
package com.jq.edu.ui.schooldtl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jq.edu.R;

/**
 * Each lookup is a required one, so a layout missing any of these ids fails while binding with an
 * error naming the quoted field.
 */
public class SchoolDetailActivity_ViewBinding implements Unbinder {
  private SchoolDetailActivity target;

  @UiThread
  public SchoolDetailActivity_ViewBinding(SchoolDetailActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolDetailActivity_ViewBinding(SchoolDetailActivity target, View source) {
    this.target = target;

    target.topIV = Utils.findRequiredViewAsType(source, R.id.school_detailIV, "field 'topIV'", ImageView.class);
    target.logoIV = Utils.findRequiredViewAsType(source, R.id.school_detail_logo, "field 'logoIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.school_detail_name, "field 'nameTV'", TextView.class);
    target.coachTV = Utils.findRequiredViewAsType(source, R.id.school_detail_coach, "field 'coachTV'", TextView.class);
    target.locTV = Utils.findRequiredViewAsType(source, R.id.school_detail_loc, "field 'locTV'", TextView.class);
    target.moneyTV = Utils.findRequiredViewAsType(source, R.id.school_detail_money, "field 'moneyTV'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.school_detail_tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mVP = Utils.findRequiredViewAsType(source, R.id.school_detail_vp, "field 'mVP'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.topIV = null;
    target.logoIV = null;
    target.nameTV = null;
    target.coachTV = null;
    target.locTV = null;
    target.moneyTV = null;
    target.mTabLayout = null;
    target.mVP = null;
  }
}
