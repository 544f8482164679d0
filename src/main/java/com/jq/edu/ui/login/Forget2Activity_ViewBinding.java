/*
 * Wires Forget2Activity's fields to views in activity_forget and routes clicks on btnNext to
 * myClick through a debouncing listener. The btnNext view is kept in its own field so that unbind
 * can detach the listener before it drops every reference.
 */
package com.jq.edu.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class Forget2Activity_ViewBinding implements Unbinder {
  private Forget2Activity target;

  private View btnNextView;

  @UiThread
  public Forget2Activity_ViewBinding(Forget2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Forget2Activity_ViewBinding(final Forget2Activity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btnCode, "field 'btnCode'", Button.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler; the description names both, so an
    // error about a missing view says which binding needed it.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'myClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous one's
    // re-enable has run, so a quick double tap calls myClick once.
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
    Forget2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnCode = null;
    target.etCode = null;
    target.btnNext = null;

    // Detaching the listener stops the button from calling into the activity whose bindings were
    // just cleared.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
