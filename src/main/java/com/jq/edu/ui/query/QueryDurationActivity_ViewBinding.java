/*
 * Fills QueryDurationActivity's view fields by finding each id in a root view and casting it to
 * the field's type, then clears them on unbind. The one-argument constructor uses the activity's
 * window decor view as that root. A missing id or a wrong view type fails with an exception whose
 * message names the field, and unbind may run only once.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.MySeekBar;
import com.youth.banner.Banner;

public class QueryDurationActivity_ViewBinding implements Unbinder {
    private QueryDurationActivity target;

    @UiThread
    public QueryDurationActivity_ViewBinding(QueryDurationActivity target) {
        // The decor view holds the whole window's content, so every id in the activity layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QueryDurationActivity_ViewBinding(QueryDurationActivity target, View source) {
        this.target = target;

        // Each lookup must succeed, so the ids must exist in the layout set through getLayoutRes.
        target.mRV = Utils.findRequiredViewAsType(source, R.id.comm_rv, "field 'mRV'", RecyclerView.class);
        target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.duration_title, "field 'mTitleTV'", TextView.class);
        target.mTotalTV = Utils.findRequiredViewAsType(source, R.id.duration_totalTV, "field 'mTotalTV'", TextView.class);
        target.mValidTV = Utils.findRequiredViewAsType(source, R.id.duration_validTV, "field 'mValidTV'", TextView.class);
        target.mProgessBar = Utils.findRequiredViewAsType(source, R.id.duration_progress, "field 'mProgessBar'", MySeekBar.class);
        target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.duration_banner, "field 'gifImageView'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QueryDurationActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw; the resets below drop the activity's
        // references to its views.
        this.target = null;

        target.mRV = null;
        target.mExpressContainer = null;
        target.mTitleTV = null;
        target.mTotalTV = null;
        target.mValidTV = null;
        target.mProgessBar = null;
        target.cardview = null;
        target.gifImageView = null;
    }
}
