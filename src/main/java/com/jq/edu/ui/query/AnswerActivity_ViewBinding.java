/*
 * Binds thirteen views of the answer screen's layout to AnswerActivity fields and later clears
 * them through ButterKnife's Unbinder contract. The constructor looks each view up by id and casts
 * it into its field, and unbind nulls the same fields. unbind can succeed only once, because it
 * drops its target reference.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // The window's decor view is the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and the fields must stay in step.
    target.tvCurPage = Utils.findRequiredViewAsType(source, R.id.tvCurPage, "field 'tvCurPage'", TextView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.duide = Utils.findRequiredViewAsType(source, R.id.duide, "field 'duide'", TextView.class);
    target.beiti = Utils.findRequiredViewAsType(source, R.id.beiti, "field 'beiti'", TextView.class);
    target.dati = Utils.findRequiredViewAsType(source, R.id.dati, "field 'dati'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
    target.paper = Utils.findRequiredViewAsType(source, R.id.paper, "field 'paper'", TextView.class);
    // The field go_back is filled from id goblack; renaming either side must keep this pairing.
    target.go_back = Utils.findRequiredViewAsType(source, R.id.goblack, "field 'go_back'", TextView.class);
    target.wrong = Utils.findRequiredViewAsType(source, R.id.wrong, "field 'wrong'", TextView.class);
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind call reaches here and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references once unbound.
    target.tvCurPage = null;
    target.relative = null;
    target.duide = null;
    target.beiti = null;
    target.dati = null;
    target.collect = null;
    target.paper = null;
    target.go_back = null;
    target.wrong = null;
    target.countdown = null;
    target.linear = null;
    target.title = null;
    target.vp = null;
  }
}
