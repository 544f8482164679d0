/*
 * Binds FragmentSubject1's twelve view fields to views found by id under a given root. Each lookup
 * fails if its view is missing or not of the expected type. unbind() sets every field back to
 * null, which is why the fragment's delayed handler checks topic and mRefreshLayout before using
 * them.
 */
package com.jq.edu.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.RefreshLayout;

public class FragmentSubject1_ViewBinding implements Unbinder {
  private FragmentSubject1 target;

  /**
   * source is the root the lookups search. The string passed with each lookup names the field in
   * the failure message.
   */
  @UiThread
  public FragmentSubject1_ViewBinding(FragmentSubject1 target, View source) {
    this.target = target;

    // The nine TextView fields come first, then order, mRefreshLayout and simulation_test, and
    // each view is cast to its field's declared type.
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.special = Utils.findRequiredViewAsType(source, R.id.special, "field 'special'", TextView.class);
    target.chapter = Utils.findRequiredViewAsType(source, R.id.chapter, "field 'chapter'", TextView.class);
    target.rand = Utils.findRequiredViewAsType(source, R.id.rand, "field 'rand'", TextView.class);
    target.mistakes = Utils.findRequiredViewAsType(source, R.id.mistakes, "field 'mistakes'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
    target.ks = Utils.findRequiredViewAsType(source, R.id.ks, "field 'ks'", TextView.class);
    target.phb = Utils.findRequiredViewAsType(source, R.id.phb, "field 'phb'", TextView.class);
    target.yks = Utils.findRequiredViewAsType(source, R.id.yks, "field 'yks'", TextView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", RefreshLayout.class);
    target.simulation_test = Utils.findRequiredViewAsType(source, R.id.simulation_test, "field 'simulation_test'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSubject1 target = this.target;
    // A second call throws IllegalStateException. Otherwise the target reference is dropped before
    // the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topic = null;
    target.special = null;
    target.chapter = null;
    target.rand = null;
    target.mistakes = null;
    target.collect = null;
    target.ks = null;
    target.phb = null;
    target.yks = null;
    target.order = null;
    target.mRefreshLayout = null;
    target.simulation_test = null;
  }
}
