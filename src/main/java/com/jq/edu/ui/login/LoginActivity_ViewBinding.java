/*
 * Connects LoginActivity to its layout. It fills the two ClearEditText fields and sends clicks
 * from five views to onMyClick, keeping each of these views in a field so that unbind can detach
 * them later. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any root view given to it. unbind reverses all of this and may run
 * only once.
 */
package com.jq.edu.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f09012d;

  private View view7f0905e4;

  private View view7f090444;

  private View view7f090484;

  private View view7f09043e;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type; the
    // description string names the field in that error.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", ClearEditText.class);
    // Each listener passes the clicked view on, so onMyClick can tell the five sources apart by
    // switching on its id.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onMyClick'");
    view7f09012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForget, "method 'onMyClick'");
    view7f0905e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_thrTV, "method 'onMyClick'");
    view7f090444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registernew, "method 'onMyClick'");
    view7f090484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_fourTV, "method 'onMyClick'");
    view7f09043e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared first, so a second call fails here instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;

    // Removing each listener drops the anonymous classes' hold on the activity, so a finished
    // LoginActivity is not kept alive through its views.
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
    view7f0905e4.setOnClickListener(null);
    view7f0905e4 = null;
    view7f090444.setOnClickListener(null);
    view7f090444 = null;
    view7f090484.setOnClickListener(null);
    view7f090484 = null;
    view7f09043e.setOnClickListener(null);
    view7f09043e = null;
  }
}
