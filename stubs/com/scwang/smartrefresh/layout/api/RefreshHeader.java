// Stand-in for the unserved com.scwang.smartrefresh 1.x library: a small working replacement written from this app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while it is pulled down and while it refreshes. */
public interface RefreshHeader {
    View getView();

    /** One of the SmartRefreshLayout.STATE_ values. */
    void onStateChanged(int state);

    void setPrimaryColors(int... colors);
}
