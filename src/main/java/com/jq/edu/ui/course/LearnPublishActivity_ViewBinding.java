/*
 * Binds the publish screen's player, list, online label, exit label and bottom bar to fields of
 * LearnPublishActivity, finding each one by id under the given root. No click listeners are set,
 * so unbind only clears the fields, and it throws if called a second time.
 */
package com.jq.edu.ui.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class LearnPublishActivity_ViewBinding implements Unbinder {
  private LearnPublishActivity target;

  @UiThread
  public LearnPublishActivity_ViewBinding(LearnPublishActivity target) {
    // Because the decor view is the root, the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnPublishActivity_ViewBinding(LearnPublishActivity target, View source) {
    this.target = target;

    // Uses the same detail_player, recyclerView, tvOnline and tvExit ids as the learning screen,
    // but the player is bound as a SuperPlayerView here and the two buttons as plain TextViews.
    target.mSPView = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'mSPView'", SuperPlayerView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRV'", RecyclerView.class);
    target.mQQTV = Utils.findRequiredViewAsType(source, R.id.tvOnline, "field 'mQQTV'", TextView.class);
    target.mExitTV = Utils.findRequiredViewAsType(source, R.id.tvExit, "field 'mExitTV'", TextView.class);
    target.mBottomLL = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'mBottomLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSPView = null;
    target.mRV = null;
    target.mQQTV = null;
    target.mExitTV = null;
    target.mBottomLL = null;
  }
}
