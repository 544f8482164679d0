/*
 * Fills AdvertiseActivity's three @BindView fields from a view tree, and clears them again on
 * unbind.
 */
package com.jq.edu.ui.advertise;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class AdvertiseActivity_ViewBinding implements Unbinder {
  private AdvertiseActivity target;

  @UiThread
  public AdvertiseActivity_ViewBinding(AdvertiseActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertiseActivity_ViewBinding(AdvertiseActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the message names the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.adver_webview, "field 'mWebView'", WebView.class);
    target.mSV = Utils.findRequiredViewAsType(source, R.id.adver_sv, "field 'mSV'", ScrollView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.adver_contentTV, "field 'mContentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertiseActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mSV = null;
    target.mContentTV = null;
  }
}
