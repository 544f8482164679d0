/*
 * Wires SettingActivity's change-password, exit and bind views to its onClick method and undoes
 * that wiring. Each view is found under a root view, kept in a field, and given a debouncing
 * listener that forwards the clicked view. unbind removes the listeners and drops the references.
 */
package com.jq.edu.ui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The views are kept so unbind can detach their listeners. Each listener captures target, so
   * clearing them removes that reference from the views.
   */
  private View tvChangeView;

  private View tvExitView;

  private View tvBindView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvChange, "method 'onClick'");
    tvChangeView = view;
    // DebouncingOnClickListener ignores a click that follows right after one it has just
    // delivered, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExit, "method 'onClick'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBind, "method 'onClick'");
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind can run only once. A repeat finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}
