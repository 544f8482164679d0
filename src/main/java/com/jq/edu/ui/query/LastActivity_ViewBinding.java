/*
 * Butter Knife binder for LastActivity: it looks up the toolbar, title view and ViewPager by id
 * and assigns them to the activity's fields. unbind() clears those fields once.
 */
package com.jq.edu.ui.query;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.video.MarqueeTextView;

public class LastActivity_ViewBinding implements Unbinder {
  private LastActivity target;

  @UiThread
  public LastActivity_ViewBinding(LastActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LastActivity_ViewBinding(LastActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", MarqueeTextView.class);
    // Throws if the id is missing or the view is not a ViewPager; the quoted text names the field
    // in that message.
    target.lastviewpager = Utils.findRequiredViewAsType(source, R.id.lastviewpager, "field 'lastviewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastActivity target = this.target;
    // Calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before its fields are cleared.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.lastviewpager = null;
  }
}
