/*
 * Binds the five text views of ContentDetailActivity by id and clears them again. The one-argument
 * constructor searches the activity's window decor view, and the two-argument one searches any
 * given root. Each lookup throws if the id is missing or the view is not a TextView. unbind nulls
 * the target before the fields, so a second call throws IllegalStateException.
 */
package com.jq.edu.ui.contentdtl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class ContentDetailActivity_ViewBinding implements Unbinder {
  private ContentDetailActivity target;

  @UiThread
  public ContentDetailActivity_ViewBinding(ContentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentDetailActivity_ViewBinding(ContentDetailActivity target, View source) {
    this.target = target;

    // Each id here must match the @BindView id on the activity field; the view with id tvPhone
    // goes into mQQTV.
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.content_contentTV, "field 'mContentTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.content_descTV, "field 'mDescTV'", TextView.class);
    target.mStuTV = Utils.findRequiredViewAsType(source, R.id.content_stuTV, "field 'mStuTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.content_timeTV, "field 'mTimeTV'", TextView.class);
    target.mQQTV = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mQQTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTV = null;
    target.mDescTV = null;
    target.mStuTV = null;
    target.mTimeTV = null;
    target.mQQTV = null;
  }
}
