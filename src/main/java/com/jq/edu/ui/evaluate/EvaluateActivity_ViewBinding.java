/*
 * Binds the activity's three rating bars, message box, three labels and two buttons to views under
 * a source root, and routes clicks on both buttons to myClick. The two button views are also kept
 * here so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.jq.edu.ui.evaluate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.RatingBarView;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Kept separately from target.btnNoSubmit so the listener can still be removed after unbind has
   * cleared the target's field.
   */
  private View btnNoSubmitView;

  private View btnSubmitView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.contentBar = Utils.findRequiredViewAsType(source, R.id.contentBar, "field 'contentBar'", RatingBarView.class);
    target.methodBar = Utils.findRequiredViewAsType(source, R.id.methodBar, "field 'methodBar'", RatingBarView.class);
    target.effectBar = Utils.findRequiredViewAsType(source, R.id.effectBar, "field 'effectBar'", RatingBarView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tvMethod, "field 'tvMethod'", TextView.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tvEffect, "field 'tvEffect'", TextView.class);
    // findRequiredView is followed by castView so that one view serves both the field and the
    // click listener; a missing id fails here with the message naming both.
    view = Utils.findRequiredView(source, R.id.btnNoSubmit, "field 'btnNoSubmit' and method 'myClick'");
    target.btnNoSubmit = Utils.castView(view, R.id.btnNoSubmit, "field 'btnNoSubmit'", Button.class);
    btnNoSubmitView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method, which tells them apart by view id.
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'myClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentBar = null;
    target.methodBar = null;
    target.effectBar = null;
    target.etMessage = null;
    target.tvContent = null;
    target.tvMethod = null;
    target.tvEffect = null;
    target.btnNoSubmit = null;
    target.btnSubmit = null;

    // Removing the listeners stops the buttons from keeping a reference, through the anonymous
    // listener, to the activity once bindings are cleared.
    btnNoSubmitView.setOnClickListener(null);
    btnNoSubmitView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
