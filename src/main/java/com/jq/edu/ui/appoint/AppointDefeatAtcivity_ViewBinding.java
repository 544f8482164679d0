/*
 * Binds the cancel screen's buttons, radio buttons and text box into the activity's fields, and
 * undoes this on unbind. Both buttons call the same click method, which branches on the view id.
 */
package com.jq.edu.ui.appoint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class AppointDefeatAtcivity_ViewBinding implements Unbinder {
  private AppointDefeatAtcivity target;

  private View btnContinueView;
  private View btnCancelView;

  @UiThread
  public AppointDefeatAtcivity_ViewBinding(AppointDefeatAtcivity target) {
    // Lookups use the window's decor view as root, so the layout must already be set; a missing id
    // makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointDefeatAtcivity_ViewBinding(final AppointDefeatAtcivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'click'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // Wrapping the handler in DebouncingOnClickListener collapses rapid repeated taps into one
    // call to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'click'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.rbSomething = Utils.findRequiredViewAsType(source, R.id.rbSomething, "field 'rbSomething'", RadioButton.class);
    target.rbDody = Utils.findRequiredViewAsType(source, R.id.rbDody, "field 'rbDody'", RadioButton.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointDefeatAtcivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.btnCancel = null;
    target.rbSomething = null;
    target.rbDody = null;
    target.etMessage = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so detached
    // buttons no longer reference it.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
