/*
 * Butter Knife binder for MailActivity: it looks up the switch, radio group, button, text field
 * and banner by id in a root view and assigns them to the activity's fields. unbind() nulls those
 * five fields and can be called only once, since the target reference is dropped first.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.youth.banner.Banner;

public class MailActivity_ViewBinding implements Unbinder {
  private MailActivity target;

  @UiThread
  public MailActivity_ViewBinding(MailActivity target) {
    // Uses the decor view as the search root, which requires the activity's content to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailActivity_ViewBinding(MailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has an unexpected type, naming the field
    // in the message.
    target.mSwtTest = Utils.findRequiredViewAsType(source, R.id.swtTest, "field 'mSwtTest'", Switch.class);
    target.mRadio = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadio'", RadioGroup.class);
    target.btnStudy = Utils.findRequiredViewAsType(source, R.id.btnStudy, "field 'btnStudy'", Button.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", EditText.class);
    target.mgivBanner = Utils.findRequiredViewAsType(source, R.id.mail_banner, "field 'mgivBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailActivity target = this.target;
    // Fails on a repeated unbind() call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwtTest = null;
    target.mRadio = null;
    target.btnStudy = null;
    target.other = null;
    // After this, the banner field is null; MailActivity's onStart, onStop and onDestroy check for
    // that before using it.
    target.mgivBanner = null;
  }
}
