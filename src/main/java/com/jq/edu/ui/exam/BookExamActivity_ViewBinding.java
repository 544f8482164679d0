/*
 * Wires BookExamActivity's WebView and LinearLayout fields to the views with ids ques_webview and
 * frameLayout. Each lookup fails if its view is missing or of the wrong type. unbind() clears both
 * fields again.
 */
package com.jq.edu.ui.exam;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class BookExamActivity_ViewBinding implements Unbinder {
  private BookExamActivity target;

  @UiThread
  public BookExamActivity_ViewBinding(BookExamActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookExamActivity_ViewBinding(BookExamActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.ques_webview, "field 'mWebView'", WebView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'relative'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookExamActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.relative = null;
  }
}
