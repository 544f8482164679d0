/*
 * ButterKnife binding for NoticeActivity. The constructors look up comm_rv in the given root view,
 * by default the window's decor view, and assign it to target.mRV; the lookup fails at once if the
 * view is missing or is not a RecyclerView. unbind clears mRV, releases the target and may run
 * only once.
 */
package com.jq.edu.ui.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.mRV = Utils.findRequiredViewAsType(source, R.id.comm_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
  }
}
