/*
 * Connects QuerySimulatorActivity's annotated view fields to views in its layout, and later clears
 * them. The one-argument constructor uses the window's decor view as the search root and delegates
 * to the two-argument one. That constructor looks up each field by id and casts it to the declared
 * type. unbind may run once: it drops the stored activity first, then sets each bound field to
 * null.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;
import com.jq.edu.view.MySeekBar;

public class QuerySimulatorActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled. It becomes null once unbind has run, which is how a
     * second unbind is detected.
     */
    private QuerySimulatorActivity target;

    @UiThread
    public QuerySimulatorActivity_ViewBinding(QuerySimulatorActivity target) {
        // The decor view covers the whole window, so this must run after the content view is set,
        // or the lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuerySimulatorActivity_ViewBinding(QuerySimulatorActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or its view is not the expected
        // class, and the quoted field name goes into that error message. Every lookup here is
        // required, so the layout must contain all fifteen ids.
        target.mRV = Utils.findRequiredViewAsType(source, R.id.comm_rv, "field 'mRV'", RecyclerView.class);
        target.duration_titleone = Utils.findRequiredViewAsType(source, R.id.duration_titleone, "field 'duration_titleone'", TextView.class);
        target.duration_totalTVone = Utils.findRequiredViewAsType(source, R.id.duration_totalTVone, "field 'duration_totalTVone'", TextView.class);
        target.duration_validTVone = Utils.findRequiredViewAsType(source, R.id.duration_validTVone, "field 'duration_validTVone'", TextView.class);
        target.duration_progressone = Utils.findRequiredViewAsType(source, R.id.duration_progressone, "field 'duration_progressone'", MySeekBar.class);
        target.duration_titletwo = Utils.findRequiredViewAsType(source, R.id.duration_titletwo, "field 'duration_titletwo'", TextView.class);
        target.duration_totalTVtwo = Utils.findRequiredViewAsType(source, R.id.duration_totalTVtwo, "field 'duration_totalTVtwo'", TextView.class);
        target.duration_validTVtwo = Utils.findRequiredViewAsType(source, R.id.duration_validTVtwo, "field 'duration_validTVtwo'", TextView.class);
        target.duration_progresstwo = Utils.findRequiredViewAsType(source, R.id.duration_progresstwo, "field 'duration_progresstwo'", MySeekBar.class);
        target.duration_standardone = Utils.findRequiredViewAsType(source, R.id.duration_standardone, "field 'duration_standardone'", TextView.class);
        target.duration_standardtwo = Utils.findRequiredViewAsType(source, R.id.duration_standardtwo, "field 'duration_standardtwo'", TextView.class);
        target.cardviewone = Utils.findRequiredViewAsType(source, R.id.cardviewone, "field 'cardviewone'", CardView.class);
        target.cardviewtwo = Utils.findRequiredViewAsType(source, R.id.cardviewtwo, "field 'cardviewtwo'", CardView.class);
        target.linxue = Utils.findRequiredViewAsType(source, R.id.linxue, "field 'linxue'", LinearLayout.class);
        target.no_Record = Utils.findRequiredViewAsType(source, R.id.no_Record, "field 'no_Record'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuerySimulatorActivity target = this.target;
        // A second call throws here instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's references to its views. Any code in the activity that reads
        // these fields afterwards gets null.
        target.mRV = null;
        target.duration_titleone = null;
        target.duration_totalTVone = null;
        target.duration_validTVone = null;
        target.duration_progressone = null;
        target.duration_titletwo = null;
        target.duration_totalTVtwo = null;
        target.duration_validTVtwo = null;
        target.duration_progresstwo = null;
        target.duration_standardone = null;
        target.duration_standardtwo = null;
        target.cardviewone = null;
        target.cardviewtwo = null;
        target.linxue = null;
        target.no_Record = null;
    }
}
