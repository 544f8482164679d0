/*
 * Binds six views from the home layout onto the fragment's fields by resource id, and clears them
 * again on unbind. The constructor must run with the root view before the fragment uses those
 * fields. unbind may run only once, because the first call drops the target and a second call then
 * throws.
 */
package com.jq.edu.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jq.edu.R;
import com.jq.edu.view.home.VerticalLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as already released.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the
    // expected class. The quoted text names the field in that error.
    target.learnTV = Utils.findRequiredViewAsType(source, R.id.home_learnTV, "field 'learnTV'", VerticalLayout.class);
    target.guideTV = Utils.findRequiredViewAsType(source, R.id.home_guideTV, "field 'guideTV'", VerticalLayout.class);
    target.mIndexRV = Utils.findRequiredViewAsType(source, R.id.home_indexRV, "field 'mIndexRV'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", Banner.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mVP = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'mVP'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are cleared, so a repeated unbind fails fast instead
    // of nulling the fields twice.
    this.target = null;

    // Dropping these references lets the views be collected once the fragment's view is gone,
    // while the fragment itself lives on.
    target.learnTV = null;
    target.guideTV = null;
    target.mIndexRV = null;
    target.mBanner = null;
    target.mTabLayout = null;
    target.mVP = null;
  }
}
