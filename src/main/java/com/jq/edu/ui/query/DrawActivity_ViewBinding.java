/*
 * Binds seven views of the draw screen's layout to DrawActivity fields and clears them through the
 * Unbinder contract. The constructor fills each field by id and type, and unbind, allowed once,
 * nulls the same fields.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.LuckyPan;
import com.jq.edu.view.MarqueeTextView;

public class DrawActivity_ViewBinding implements Unbinder {
  private DrawActivity target;

  @UiThread
  public DrawActivity_ViewBinding(DrawActivity target) {
    // The decor view as root lets ids be found anywhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawActivity_ViewBinding(DrawActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, naming the field in the message.
    target.luckyPan = Utils.findRequiredViewAsType(source, R.id.luckypan, "field 'luckyPan'", LuckyPan.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'startBtn'", ImageView.class);
    target.mResidue = Utils.findRequiredViewAsType(source, R.id.residue, "field 'mResidue'", TextView.class);
    target.mRule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'mRule'", TextView.class);
    target.mNametitle = Utils.findRequiredViewAsType(source, R.id.nametitle, "field 'mNametitle'", TextView.class);
    target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", MarqueeTextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawActivity target = this.target;
    // Throws on a second unbind, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's view references.
    target.luckyPan = null;
    target.startBtn = null;
    target.mResidue = null;
    target.mRule = null;
    target.mNametitle = null;
    target.tv_context = null;
    target.btnShare = null;
  }
}
