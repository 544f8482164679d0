/*
 * Binds the registration screen's views to fields on RegisterNewActivity and routes their events
 * to its handlers, then undoes all of it in unbind. The constructor looks up each view by ID under
 * a root view, casts it to the field's type, and stores it on the target. It also keeps its own
 * reference to every view that received a listener, so that unbind can detach exactly those
 * listeners. Edits to the phone field go to onTextPhoneChanged. Clicks on the city and institution
 * fields, the code button, the two images and the next button all go to the single myClick
 * handler. unbind may run only once.
 */
package com.jq.edu.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class RegisterNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings were already cleared.
   */
  private RegisterNewActivity target;

  /**
   * Kept together with the watcher below so unbind can remove this exact watcher from this exact
   * view.
   */
  private View etPhoneView;

  private TextWatcher etPhoneTextWatcher;

  /**
   * This and the following view fields exist only so unbind can clear the click listeners that
   * were set on them.
   */
  private View cityView;

  private View insView;

  private View btnCodeView;

  private View cardImageView;

  private View avatarImageView;

  private View btnNextView;

  @UiThread
  public RegisterNewActivity_ViewBinding(RegisterNewActivity target) {
    // Uses the window's decor view as the root, so IDs are searched across the whole activity
    // layout. This must run after setContentView; otherwise findRequiredView finds no view and
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNewActivity_ViewBinding(RegisterNewActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message if the ID is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.etPhone, "field 'etPhone' and method 'onTextPhoneChanged'");
    target.etPhone = Utils.castView(view, R.id.etPhone, "field 'etPhone'", EditText.class);
    etPhoneView = view;
    // Only onTextChanged forwards anything. It passes the field's full current text on every edit,
    // so the handler sees the whole number rather than just the changed characters.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextPhoneChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    // These three fields get no listener, so they need nothing in unbind beyond being set back to
    // null.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etCity, "field 'etCity' and method 'myClick'");
    target.etCity = Utils.castView(view, R.id.etCity, "field 'etCity'", EditText.class);
    cityView = view;
    // The debouncing listener drops a second click that arrives before its reset has run, so a
    // rapid double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares myClick, so the handler has to tell the views apart by v's
        // ID.
        target.myClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.etIns, "field 'etIns' and method 'myClick'");
    target.etIns = Utils.castView(view, R.id.etIns, "field 'etIns'", EditText.class);
    insView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'myClick'");
    target.btnCode = Utils.castView(view, R.id.btnCode, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    // The field idIV is bound to the view with ID cardimage.
    view = Utils.findRequiredView(source, R.id.cardimage, "field 'idIV' and method 'myClick'");
    target.idIV = Utils.castView(view, R.id.cardimage, "field 'idIV'", ImageView.class);
    cardImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatarimage, "field 'avatarIV' and method 'myClick'");
    target.avatarIV = Utils.castView(view, R.id.avatarimage, "field 'avatarIV'", ImageView.class);
    avatarImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    // The next button has a handler but no field, which is why its description names only the
    // method and why unbind does not null anything on the target for it.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'myClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterNewActivity target = this.target;
    // Reads and clears the target before anything else, so a second call fails fast instead of
    // running the teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from touching views it no longer owns after unbind.
    target.etPhone = null;
    target.etCode = null;
    target.etName = null;
    target.etIdCard = null;
    target.etCity = null;
    target.etIns = null;
    target.btnCode = null;
    target.idIV = null;
    target.avatarIV = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;

    // Setting each listener to null drops the view's reference to the anonymous listener, and
    // through it the reference to the old target.
    cityView.setOnClickListener(null);
    cityView = null;
    insView.setOnClickListener(null);
    insView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    cardImageView.setOnClickListener(null);
    cardImageView = null;
    avatarImageView.setOnClickListener(null);
    avatarImageView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
