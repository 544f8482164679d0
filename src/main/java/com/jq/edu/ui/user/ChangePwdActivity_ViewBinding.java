/*
 * Binds ChangePwdActivity's three EditText fields and wires btnComplete's clicks to myClick
 * through a DebouncingOnClickListener. unbind clears the fields and detaches that listener.
 */
package com.jq.edu.ui.user;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * The button is kept so unbind can remove the click listener it installed.
   */
  private View btnComplete;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.etOldPwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    target.etConfirm = Utils.findRequiredViewAsType(source, R.id.etConfirm, "field 'etConfirm'", EditText.class);
    // The quoted "method 'myClick'" names what needs this view if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btnComplete, "method 'myClick'");
    btnComplete = view;
    // The debouncing listener is what calls myClick.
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
    ChangePwdActivity target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConfirm = null;

    // Removing the listener drops its reference to the activity captured in the anonymous class.
    btnComplete.setOnClickListener(null);
    btnComplete = null;
  }
}
