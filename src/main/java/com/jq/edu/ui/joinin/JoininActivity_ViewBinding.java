/*
 * Binds JoininActivity's ten view fields through ButterKnife and clears them on unbind. The
 * one-argument constructor searches from the activity window's decor view, and the two-argument
 * one searches any root it is given. Each lookup uses findRequiredViewAsType, which fails if the
 * id is absent or the view has the wrong type, and names the field in its message.
 */
package com.jq.edu.ui.joinin;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.TextEditView;

public class JoininActivity_ViewBinding implements Unbinder {
  private JoininActivity target;

  @UiThread
  public JoininActivity_ViewBinding(JoininActivity target) {
    // The decor view covers the whole window, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoininActivity_ViewBinding(JoininActivity target, View source) {
    this.target = target;

    target.schoolTE = Utils.findRequiredViewAsType(source, R.id.joinin_schoolTE, "field 'schoolTE'", TextEditView.class);
    target.carTE = Utils.findRequiredViewAsType(source, R.id.joinin_carTE, "field 'carTE'", TextEditView.class);
    target.addrTE = Utils.findRequiredViewAsType(source, R.id.joinin_addrTE, "field 'addrTE'", TextEditView.class);
    target.phoneTE = Utils.findRequiredViewAsType(source, R.id.joinin_phoneTE, "field 'phoneTE'", TextEditView.class);
    target.areaTE = Utils.findRequiredViewAsType(source, R.id.joinin_areaTE, "field 'areaTE'", TextEditView.class);
    target.coachTE = Utils.findRequiredViewAsType(source, R.id.joinin_coachTE, "field 'coachTE'", TextEditView.class);
    target.classTE = Utils.findRequiredViewAsType(source, R.id.joinin_classTE, "field 'classTE'", TextEditView.class);
    target.joininRV = Utils.findRequiredViewAsType(source, R.id.joinin_rv, "field 'joininRV'", RecyclerView.class);
    target.submitBTN = Utils.findRequiredViewAsType(source, R.id.joinin_submitBTN, "field 'submitBTN'", Button.class);
    // ll is the form body that showChooseRV hides while a picker list is open.
    target.ll = Utils.findRequiredViewAsType(source, R.id.joinin_center, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoininActivity target = this.target;
    // Guards against unbinding twice: target is cleared on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to its views once they are
    // released.
    target.schoolTE = null;
    target.carTE = null;
    target.addrTE = null;
    target.phoneTE = null;
    target.areaTE = null;
    target.coachTE = null;
    target.classTE = null;
    target.joininRV = null;
    target.submitBTN = null;
    target.ll = null;
  }
}
