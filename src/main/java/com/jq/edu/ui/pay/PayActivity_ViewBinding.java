/*
 * Connects PayActivity's annotated view fields and its myClick handler to the inflated layout. The
 * constructor finds each view by id, stores it in the activity, and wraps the clicks on btnPay,
 * llAlipay and llWeChat in listeners that forward to myClick. unbind undoes all of it: it nulls
 * the activity's fields and detaches the listeners, and it can run only once.
 */
package com.jq.edu.ui.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; null marks the bindings as already
   * cleared.
   */
  private PayActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f090132;

  private View view7f09037f;

  private View view7f090388;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or has another view
    // type, so the layout and the fields must stay in step.
    target.cbBoxAliPay = Utils.findRequiredViewAsType(source, R.id.cbBoxAliPay, "field 'cbBoxAliPay'", CheckBox.class);
    target.cbBoxWechat = Utils.findRequiredViewAsType(source, R.id.cbBoxWechat, "field 'cbBoxWechat'", CheckBox.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mActually = Utils.findRequiredViewAsType(source, R.id.actually, "field 'mActually'", TextView.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tvOrganization, "field 'tvOrganization'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'myClick'");
    view7f090132 = view;
    // The debouncing listener filters rapid repeat clicks before they reach myClick, on top of the
    // activity's own isQuickCall check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAlipay, "method 'myClick'");
    view7f09037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWeChat, "method 'myClick'");
    view7f090388 = view;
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
    PayActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbBoxAliPay = null;
    target.cbBoxWechat = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.mMoney = null;
    target.mActually = null;
    target.tvOrganization = null;
    target.mRecyclerView = null;
    target.mLinear = null;

    view7f090132.setOnClickListener(null);
    view7f090132 = null;
    view7f09037f.setOnClickListener(null);
    view7f09037f = null;
    view7f090388.setOnClickListener(null);
    view7f090388 = null;
  }
}
