/*
 * Binds fifteen views from TheoryTeachingFragment's layout to its fields and releases them again.
 * The constructor finds each id in source and casts it to the field's type, so the fragment can
 * use these fields only after construction. unbind clears the target reference first, so a
 * repeated call fails, and then sets each bound field back to null.
 */
package com.jq.edu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.youth.banner.Banner;

public class TheoryTeachingFragment_ViewBinding implements Unbinder {
  private TheoryTeachingFragment target;

  @UiThread
  public TheoryTeachingFragment_ViewBinding(TheoryTeachingFragment target, View source) {
    this.target = target;

    // Each lookup goes through Butter Knife's findRequiredViewAsType, which throws when an id is
    // absent or the widget class differs. The layout must therefore provide all fifteen ids with
    // matching types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.mPurchasedLL = Utils.findRequiredViewAsType(source, R.id.theroty_purchasedLL, "field 'mPurchasedLL'", LinearLayout.class);
    target.mLineardraw = Utils.findRequiredViewAsType(source, R.id.lineardraw, "field 'mLineardraw'", LinearLayout.class);
    target.mConfirmTV = Utils.findRequiredViewAsType(source, R.id.theroty_confirmTV, "field 'mConfirmTV'", TextView.class);
    target.mDrawtext = Utils.findRequiredViewAsType(source, R.id.drawtext, "field 'mDrawtext'", TextView.class);
    target.mRemoteRL = Utils.findRequiredViewAsType(source, R.id.theory_remoteRL, "field 'mRemoteRL'", RelativeLayout.class);
    target.mRemoteTV = Utils.findRequiredViewAsType(source, R.id.theory_remoteTV, "field 'mRemoteTV'", TextView.class);
    // The field mRfSettingBTN is bound to the view with id theory_refreshBTN and must be a Button.
    target.mRfSettingBTN = Utils.findRequiredViewAsType(source, R.id.theory_refreshBTN, "field 'mRfSettingBTN'", Button.class);
    target.mReadTV = Utils.findRequiredViewAsType(source, R.id.theroty_readTV, "field 'mReadTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.theroty_descTV, "field 'mDescTV'", TextView.class);
    target.newText = Utils.findRequiredViewAsType(source, R.id.newText, "field 'newText'", TextView.class);
    target.newLinear = Utils.findRequiredViewAsType(source, R.id.newLinear, "field 'newLinear'", LinearLayout.class);
    target.mPrepareRL = Utils.findRequiredViewAsType(source, R.id.theroty_prepareRL, "field 'mPrepareRL'", RelativeLayout.class);
    // The banner field needs the youth banner library's Banner view under the id teac_banner.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.teac_banner, "field 'ivBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheoryTeachingFragment target = this.target;
    // A second unbind call throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; the two lists have to be kept in
    // step.
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.mPurchasedLL = null;
    target.mLineardraw = null;
    target.mConfirmTV = null;
    target.mDrawtext = null;
    target.mRemoteRL = null;
    target.mRemoteTV = null;
    target.mRfSettingBTN = null;
    target.mReadTV = null;
    target.mDescTV = null;
    target.newText = null;
    target.newLinear = null;
    target.mPrepareRL = null;
    target.ivBanner = null;
  }
}
