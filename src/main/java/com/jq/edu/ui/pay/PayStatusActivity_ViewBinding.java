/*
 * Connects PayStatusActivity's annotated fields and its click method to views found under a root
 * view, using ButterKnife helpers. The one-argument constructor uses the window's decor view as
 * that root. Every lookup is required, so a missing id or a view of the wrong type fails during
 * construction. unbind clears the three fields and the button listener, and a second call throws
 * IllegalStateException.
 */
package com.jq.edu.ui.pay;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.RatingBarView;

public class PayStatusActivity_ViewBinding implements Unbinder {
  private PayStatusActivity target;

  /**
   * Kept only so unbind can remove the listener from the same button it was set on.
   */
  private View btnIntoView;

  @UiThread
  public PayStatusActivity_ViewBinding(PayStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayStatusActivity_ViewBinding(PayStatusActivity target, View source) {
    this.target = target;

    target.mWorkerET = Utils.findRequiredViewAsType(source, R.id.pay_workerET, "field 'mWorkerET'", EditText.class);
    target.mContentET = Utils.findRequiredViewAsType(source, R.id.pay_contentET, "field 'mContentET'", EditText.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.pay_effectBar, "field 'mRatingBar'", RatingBarView.class);
    View view;
    // The description string is used in the error message the helper raises if btnInto is not
    // found.
    view = Utils.findRequiredView(source, R.id.btnInto, "method 'myClick'");
    btnIntoView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a fast
    // double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the null check above and throws instead
    // of running twice.
    this.target = null;

    target.mWorkerET = null;
    target.mContentET = null;
    target.mRatingBar = null;

    btnIntoView.setOnClickListener(null);
    btnIntoView = null;
  }
}
