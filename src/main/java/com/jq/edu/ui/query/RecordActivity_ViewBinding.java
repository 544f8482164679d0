/*
 * Binds the eleven annotated view fields of RecordActivity from a root view and releases them in
 * unbind. The one-argument constructor uses the activity's window decor view as that root, so
 * views are found only once the layout has been inflated into the window. The two-argument form
 * takes any root. Each field is filled by a checked lookup by resource id. unbind nulls every one
 * of them, so the activity no longer references its views.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.video.MarqueeTextView;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw an exception naming the
    // field through the quoted description, failing the whole binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", MarqueeTextView.class);
    // The field relativeerror is filled from R.id.recordrecycl. Renaming either the field or the
    // id means editing this line and the matching line in unbind.
    target.relativeerror = Utils.findRequiredViewAsType(source, R.id.recordrecycl, "field 'relativeerror'", RecyclerView.class);
    target.passCount = Utils.findRequiredViewAsType(source, R.id.passCount, "field 'passCount'", TextView.class);
    target.examCount = Utils.findRequiredViewAsType(source, R.id.examCount, "field 'examCount'", TextView.class);
    target.answers = Utils.findRequiredViewAsType(source, R.id.answers, "field 'answers'", TextView.class);
    target.forecastScore = Utils.findRequiredViewAsType(source, R.id.forecastScore, "field 'forecastScore'", TextView.class);
    target.km = Utils.findRequiredViewAsType(source, R.id.km, "field 'km'", TextView.class);
    target.test = Utils.findRequiredViewAsType(source, R.id.test, "field 'test'", TextView.class);
    target.yestest = Utils.findRequiredViewAsType(source, R.id.yestest, "field 'yestest'", LinearLayout.class);
    target.notest = Utils.findRequiredViewAsType(source, R.id.notest, "field 'notest'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws rather than
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, one line each. A field added there
    // needs a matching line here.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.relativeerror = null;
    target.passCount = null;
    target.examCount = null;
    target.answers = null;
    target.forecastScore = null;
    target.km = null;
    target.test = null;
    target.yestest = null;
    target.notest = null;
  }
}
