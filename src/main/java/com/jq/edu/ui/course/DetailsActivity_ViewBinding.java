/*
 * Binds the player, four text views and the buy button's click of DetailsActivity, searching the
 * window decor view unless a root view is given. Each required lookup throws when the id is
 * missing or the view is of another type. The buy view is kept in a field so unbind can drop its
 * listener. unbind clears the target first, so a second call throws IllegalStateException.
 */
package com.jq.edu.ui.course;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.video.LandLayoutVideo;

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  /**
   * Holds the tvBuy view found in the constructor; unbind needs it to remove the click listener.
   */
  private View view7f08021e;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
    this.target = target;

    View view;
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
    target.tvTry = Utils.findRequiredViewAsType(source, R.id.tvTry, "field 'tvTry'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvCountAndScore = Utils.findRequiredViewAsType(source, R.id.tvCountAndScore, "field 'tvCountAndScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBuy, "method 'myclick'");
    view7f08021e = view;
    // DebouncingOnClickListener ignores a further click that arrives right after one it has just
    // handled, so a double tap does not call myclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
    target.tvTry = null;
    target.tvIntroduce = null;
    target.tvPrice = null;
    target.tvCountAndScore = null;

    view7f08021e.setOnClickListener(null);
    view7f08021e = null;
  }
}
