/*
 * Looks up the six views of PhotoConfirmActivity under a root view with ButterKnife's
 * required-view helpers and stores them in the activity's fields. The one-argument constructor
 * uses the window's decor view as the root, and a missing id or a view of the wrong type fails
 * during construction. No click listeners are attached here, so changePhoto is not wired through
 * this class. unbind clears the fields and throws IllegalStateException if it is called again.
 */
package com.jq.edu.ui.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class PhotoConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private PhotoConfirmActivity target;

  @UiThread
  public PhotoConfirmActivity_ViewBinding(PhotoConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoConfirmActivity_ViewBinding(PhotoConfirmActivity target, View source) {
    this.target = target;

    // Each quoted description names the field in the error raised when its lookup fails.
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.photo_nameTV, "field 'mNameTV'", TextView.class);
    target.mIdcardTV = Utils.findRequiredViewAsType(source, R.id.photo_idcardTV, "field 'mIdcardTV'", TextView.class);
    target.mInsnameTV = Utils.findRequiredViewAsType(source, R.id.photo_insnameTV, "field 'mInsnameTV'", TextView.class);
    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.photo_photoIV, "field 'mPhotoIV'", ImageView.class);
    target.mChangeTV = Utils.findRequiredViewAsType(source, R.id.photo_changeTV, "field 'mChangeTV'", TextView.class);
    target.mConfirmTV = Utils.findRequiredViewAsType(source, R.id.photo_confirmTV, "field 'mConfirmTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated call fails at the check above rather than
    // clearing again.
    this.target = null;

    target.mNameTV = null;
    target.mIdcardTV = null;
    target.mInsnameTV = null;
    target.mPhotoIV = null;
    target.mChangeTV = null;
    target.mConfirmTV = null;
  }
}
