/*
 * Connects a UserFragment to its inflated layout. The constructor looks up each required view in
 * source, stores it in the fragment's fields, and gives every clickable view a listener that calls
 * target.onClick. It keeps its own references to those clickable views so that unbind can later
 * remove their listeners. unbind then clears the fragment fields and those references, and may be
 * called only once.
 */
package com.jq.edu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value here means the bindings have
   * already been released.
   */
  private UserFragment target;

  /**
   * Each of these references holds a view that has a listener, so unbind can detach it; views that
   * have a field but no listener are not kept here.
   */
  private View studyTVView;
  private View questionTVView;
  private View mailView;
  private View shareView;
  private View lookView;
  private View bindBTNView;
  private View phoneView;
  private View simulationView;
  private View avatarView;
  private View settingTVView;
  private View queryTVView;
  private View consultTVView;
  private View examTVView;
  private View trainTVView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    target.mIdcardTV = Utils.findRequiredViewAsType(source, R.id.user_idcardTV, "field 'mIdcardTV'", TextView.class);
    target.mInsTV = Utils.findRequiredViewAsType(source, R.id.user_inscodeTV, "field 'mInsTV'", TextView.class);
    // Views that are both a field and a click target are looked up once, then cast for the field
    // and given their listener from the same reference.
    view = Utils.findRequiredView(source, R.id.user_studyTV, "field 'mStudyTV' and method 'onClick'");
    target.mStudyTV = Utils.castView(view, R.id.user_studyTV, "field 'mStudyTV'", TextView.class);
    studyTVView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before doClick passes
    // the view on, so onClick can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.user_descTV, "field 'mDescTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_questionTV, "field 'mQuesTV' and method 'onClick'");
    target.mQuesTV = Utils.castView(view, R.id.user_questionTV, "field 'mQuesTV'", TextView.class);
    questionTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_mail, "field 'mMail' and method 'onClick'");
    target.mMail = Utils.castView(view, R.id.user_mail, "field 'mMail'", TextView.class);
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_share, "field 'mShare' and method 'onClick'");
    target.mShare = Utils.castView(view, R.id.user_share, "field 'mShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_look, "field 'muser_look' and method 'onClick'");
    target.muser_look = Utils.castView(view, R.id.user_look, "field 'muser_look'", TextView.class);
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_bindBTN, "field 'mBindBTN' and method 'onClick'");
    target.mBindBTN = Utils.castView(view, R.id.user_bindBTN, "field 'mBindBTN'", TextView.class);
    bindBTNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_simulation, "field 'user_simulation' and method 'onClick'");
    target.user_simulation = Utils.castView(view, R.id.user_simulation, "field 'user_simulation'", TextView.class);
    simulationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // linear and perch have no listener; they are looked up only so that the fragment can change
    // their visibility.
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.perch = Utils.findRequiredView(source, R.id.perch, "field 'perch'");
    // The settings, query, consult, exam and train views have no field in the fragment; they are
    // looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.user_settingTV, "method 'onClick'");
    settingTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_queryTV, "method 'onClick'");
    queryTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_consultTV, "method 'onClick'");
    consultTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_examTV, "method 'onClick'");
    examTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_trainTV, "method 'onClick'");
    trainTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local variable before clearing the field, so the fragment can still be
    // reached below while a second call sees null.
    UserFragment target = this.target;
    // Calling unbind a second time fails here instead of dereferencing views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set, so the fragment no longer refers to views from
    // the released layout.
    target.mIdcardTV = null;
    target.mInsTV = null;
    target.mStudyTV = null;
    target.mDescTV = null;
    target.mQuesTV = null;
    target.mMail = null;
    target.mShare = null;
    target.muser_look = null;
    target.mBindBTN = null;
    target.tvPhone = null;
    target.tvName = null;
    target.user_simulation = null;
    target.ivAvatar = null;
    target.linear = null;
    target.perch = null;

    // Each listener is removed before its reference is dropped, so the released views no longer
    // call the fragment's onClick.
    studyTVView.setOnClickListener(null);
    studyTVView = null;
    questionTVView.setOnClickListener(null);
    questionTVView = null;
    mailView.setOnClickListener(null);
    mailView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    lookView.setOnClickListener(null);
    lookView = null;
    bindBTNView.setOnClickListener(null);
    bindBTNView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    simulationView.setOnClickListener(null);
    simulationView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    settingTVView.setOnClickListener(null);
    settingTVView = null;
    queryTVView.setOnClickListener(null);
    queryTVView = null;
    consultTVView.setOnClickListener(null);
    consultTVView = null;
    examTVView.setOnClickListener(null);
    examTVView = null;
    trainTVView.setOnClickListener(null);
    trainTVView = null;
  }
}
