/*
 * Binds an AppointManagerAdapter's two buttons from a source view and clears them again. Each
 * lookup fails fast if the id is missing or the view is not a Button.
 */
package com.jq.edu.ui.appoint;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class AppointManagerAdapter_ViewBinding implements Unbinder {
  private AppointManagerAdapter target;

  @UiThread
  public AppointManagerAdapter_ViewBinding(AppointManagerAdapter target, View source) {
    this.target = target;

    target.btnAppoint = Utils.findRequiredViewAsType(source, R.id.btnAppoint, "field 'btnAppoint'", Button.class);
    target.btnFaceLogin = Utils.findRequiredViewAsType(source, R.id.btnFaceLogin, "field 'btnFaceLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointManagerAdapter target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAppoint = null;
    target.btnFaceLogin = null;
  }
}
