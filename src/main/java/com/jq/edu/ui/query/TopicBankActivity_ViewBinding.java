/*
 * Fills a TopicBankActivity's view pager, tab layout, progress panel, its text and its progress
 * bar from the inflated layout, and nulls them again on unbind.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jq.edu.R;

public class TopicBankActivity_ViewBinding implements Unbinder {
  private TopicBankActivity target;

  @UiThread
  public TopicBankActivity_ViewBinding(TopicBankActivity target) {
    // Resolves the views under the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicBankActivity_ViewBinding(TopicBankActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, naming the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.prolinear = Utils.findRequiredViewAsType(source, R.id.prolinear, "field 'prolinear'", LinearLayout.class);
    target.protext = Utils.findRequiredViewAsType(source, R.id.protext, "field 'protext'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicBankActivity target = this.target;
    // A second unbind throws, because the first call clears the stored reference before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.prolinear = null;
    target.protext = null;
    target.progress = null;
  }
}
