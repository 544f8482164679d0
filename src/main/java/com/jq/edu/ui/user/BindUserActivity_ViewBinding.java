/*
 * Binds BindUserActivity's three EditText fields by id and clears them again on unbind.
 */
package com.jq.edu.ui.user;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

/**
 * Each lookup is required, so a layout missing any of these ids fails while binding, naming the
 * quoted field.
 */
public class BindUserActivity_ViewBinding implements Unbinder {
  private BindUserActivity target;

  @UiThread
  public BindUserActivity_ViewBinding(BindUserActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindUserActivity_ViewBinding(BindUserActivity target, View source) {
    this.target = target;

    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.idcardET = Utils.findRequiredViewAsType(source, R.id.idcardET, "field 'idcardET'", EditText.class);
    target.areaET = Utils.findRequiredViewAsType(source, R.id.areaET, "field 'areaET'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindUserActivity target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.idcardET = null;
    target.areaET = null;
  }
}
