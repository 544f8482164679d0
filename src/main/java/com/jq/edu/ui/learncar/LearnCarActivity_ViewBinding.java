/*
 * Binds LearnCarActivity's tab layout and view pager to their layout ids, and sets both fields
 * back to null on unbind.
 */
package com.jq.edu.ui.learncar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jq.edu.R;

public class LearnCarActivity_ViewBinding implements Unbinder {
  private LearnCarActivity target;

  @UiThread
  public LearnCarActivity_ViewBinding(LearnCarActivity target) {
    // The window's decor view serves as the root that the two views are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnCarActivity_ViewBinding(LearnCarActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.learncar_tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mVP = Utils.findRequiredViewAsType(source, R.id.learncar_vp, "field 'mVP'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnCarActivity target = this.target;
    // The first unbind sets target to null, so a second unbind throws rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVP = null;
  }
}
