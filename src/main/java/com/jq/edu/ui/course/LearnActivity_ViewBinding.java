/*
 * Binds the learning screen's views to LearnActivity with ButterKnife helpers. The constructor
 * finds the list, the video player and the course label by id, and wires the online and exit
 * buttons to the activity's myClick. unbind undoes all of this and may run only once per binding.
 */
package com.jq.edu.ui.course;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.video.LandLayoutVideo;

public class LearnActivity_ViewBinding implements Unbinder {
  private LearnActivity target;

  /**
   * Keeps the online button only so that unbind can detach its listener.
   */
  private View view7f0a016a;

  private View view7f0a006b;

  @UiThread
  public LearnActivity_ViewBinding(LearnActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnActivity_ViewBinding(final LearnActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tvCourse, "field 'tvCourse'", TextView.class);
    // Both buttons call the same myClick, which tells them apart by the view passed in; the
    // debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.tvOnline, "method 'myClick'");
    view7f0a016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExit, "method 'myClick'");
    view7f0a006b = view;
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
    LearnActivity target = this.target;
    // A second call to unbind throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.detailPlayer = null;
    target.tvCourse = null;

    // Removing the listeners also drops the reference that the anonymous listeners hold to the
    // activity.
    view7f0a016a.setOnClickListener(null);
    view7f0a016a = null;
    view7f0a006b.setOnClickListener(null);
    view7f0a006b = null;
  }
}
