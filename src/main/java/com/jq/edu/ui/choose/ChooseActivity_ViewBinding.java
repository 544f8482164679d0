/*
 * Sets ChooseActivity's six view fields from the views with matching ids under a given root, which
 * is the activity's decor view by default. unbind first clears its own target and then sets all
 * six fields to null. Each lookup needs the view to exist and to have the stated type, so a layout
 * that lacks one of these ids fails when binding.
 */
package com.jq.edu.ui.choose;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class ChooseActivity_ViewBinding implements Unbinder {

    private ChooseActivity target;

    @UiThread
    public ChooseActivity_ViewBinding(ChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseActivity_ViewBinding(ChooseActivity target, View source) {
        this.target = target;

        // Each description string names the field in the error raised when its lookup fails.
        target.mLocTV = Utils.findRequiredViewAsType(source, R.id.choose_loc, "field 'mLocTV'", TextView.class);
        target.mTypeTV = Utils.findRequiredViewAsType(source, R.id.choose_type, "field 'mTypeTV'", TextView.class);
        target.mCarTV = Utils.findRequiredViewAsType(source, R.id.choose_cartype, "field 'mCarTV'", TextView.class);
        target.mChooseTop = Utils.findRequiredViewAsType(source, R.id.choose_top, "field 'mChooseTop'", LinearLayout.class);
        target.mChooseRV = Utils.findRequiredViewAsType(source, R.id.choose_chooseRV, "field 'mChooseRV'", RecyclerView.class);
        target.mContentRV = Utils.findRequiredViewAsType(source, R.id.choose_contentRV, "field 'mContentRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseActivity target = this.target;
        // Calling unbind twice throws, because target is cleared before the fields are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocTV = null;
        target.mTypeTV = null;
        target.mCarTV = null;
        target.mChooseTop = null;
        target.mChooseRV = null;
        target.mContentRV = null;
    }
}
