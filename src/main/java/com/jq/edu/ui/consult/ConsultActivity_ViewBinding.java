/*
 * Finds ConsultActivity's tab layout, pager and floating button in the given view and assigns them
 * to its fields; unbind nulls them, and a repeat unbind throws.
 */
package com.jq.edu.ui.consult;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jq.edu.R;

public class ConsultActivity_ViewBinding implements Unbinder {
  private ConsultActivity target;

  @UiThread
  public ConsultActivity_ViewBinding(ConsultActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultActivity_ViewBinding(ConsultActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or the view has a different class, naming the field from the
    // quoted string.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.comm_tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mVP = Utils.findRequiredViewAsType(source, R.id.comm_vp, "field 'mVP'", ViewPager.class);
    target.floatTV = Utils.findRequiredViewAsType(source, R.id.comm_float, "field 'floatTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVP = null;
    target.floatTV = null;
  }
}
