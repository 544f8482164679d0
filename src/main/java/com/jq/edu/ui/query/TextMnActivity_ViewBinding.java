/*
 * Looks up the toolbar, title, avatar and five text views of a TextMnActivity layout by resource
 * id, stores them in the activity's fields, and clears them again on unbind. The binding keeps its
 * own reference to the activity so that unbind can succeed only once.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.video.MarqueeTextView;

public class TextMnActivity_ViewBinding implements Unbinder {
  private TextMnActivity target;

  @UiThread
  public TextMnActivity_ViewBinding(TextMnActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextMnActivity_ViewBinding(TextMnActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and these fields must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", MarqueeTextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.student = Utils.findRequiredViewAsType(source, R.id.student, "field 'student'", TextView.class
    );
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class
    );
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class
    );
    target.test = Utils.findRequiredViewAsType(source, R.id.test, "field 'test'", TextView.class
    );
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivAvatar = null;
    target.student = null;
    target.models = null;
    target.rule = null;
    target.test = null;
    target.time = null;
  }
}
