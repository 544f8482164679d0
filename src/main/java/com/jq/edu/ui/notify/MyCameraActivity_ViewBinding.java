/*
 * Fills MyCameraActivity's two buttons, camera view, three text views and avatar image with the
 * views found by id under a root view. unbind nulls all seven fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.jq.edu.ui.notify;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.customview.CameraView;

public class MyCameraActivity_ViewBinding implements Unbinder {
  private MyCameraActivity target;

  @UiThread
  public MyCameraActivity_ViewBinding(MyCameraActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCameraActivity_ViewBinding(MyCameraActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or has another view type. The
    // quoted field name identifies the field in that error.
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraViews, "field 'cameraView'", CameraView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.numberText, "field 'numberText'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.mText, "field 'mText'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCameraActivity target = this.target;
    // Clearing target before the fields makes unbinding one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonView = null;
    target.cancel = null;
    target.cameraView = null;
    target.timeText = null;
    target.numberText = null;
    target.mText = null;
    target.ivAvatar = null;
  }
}
