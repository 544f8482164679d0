/*
 * Binds TeachActivity's text labels, avatar image and sign view to views found under a layout
 * root, and later releases them. The constructor fills each target field and routes taps on the
 * sign view to the activity's onClick. unbind nulls those fields and detaches the listener, and a
 * binding can be unbound only once.
 */
package com.jq.edu.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class TeachActivity_ViewBinding implements Unbinder {
  private TeachActivity target;

  private View view7f0904fb;

  @UiThread
  public TeachActivity_ViewBinding(TeachActivity target) {
    // With no explicit root, lookups start at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachActivity_ViewBinding(final TeachActivity target, View source) {
    this.target = target;

    View view;
    target.signsubject = Utils.findRequiredViewAsType(source, R.id.signsubject, "field 'signsubject'", TextView.class);
    target.signtime = Utils.findRequiredViewAsType(source, R.id.signtime, "field 'signtime'", TextView.class);
    // The sign view is fetched once and serves both as a field and as a click source, so the
    // description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onClick'");
    target.sign = Utils.castView(view, R.id.sign, "field 'sign'", TextView.class);
    // Kept here so unbind can still reach the view and remove its listener after the target's
    // field has been nulled.
    view7f0904fb = view;
    // The debouncing listener drops rapid repeat taps, so onClick sees one call per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before nulling the fields means a second unbind hits the null check and
    // throws instead of running again.
    TeachActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.signsubject = null;
    target.signtime = null;
    target.sign = null;
    target.number = null;
    target.address = null;
    target.user = null;
    target.prompt = null;
    target.type = null;
    target.ivAvatar = null;

    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
  }
}
