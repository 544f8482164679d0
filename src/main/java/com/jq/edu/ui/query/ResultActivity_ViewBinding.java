/*
 * Binds ResultActivity's six view fields (toolbar, title, score text and three clickable panels)
 * by resource id from a root view, and nulls them in unbind. The one-argument constructor uses the
 * window decor view as root. Each checked lookup throws an exception naming the field when the id
 * is missing or the view has another type.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.video.MarqueeTextView;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", MarqueeTextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.relativeerror = Utils.findRequiredViewAsType(source, R.id.relativeerror, "field 'relativeerror'", RelativeLayout.class);
    target.relativetest = Utils.findRequiredViewAsType(source, R.id.relativetest, "field 'relativetest'", RelativeLayout.class);
    target.relativeagain = Utils.findRequiredViewAsType(source, R.id.relativeagain, "field 'relativeagain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    // Clearing target first makes any repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields bound in the constructor are released here, so the activity drops its view
    // references.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.score = null;
    target.relativeerror = null;
    target.relativetest = null;
    target.relativeagain = null;
  }
}
