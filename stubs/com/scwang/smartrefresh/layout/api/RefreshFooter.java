// Stand-in for the unserved com.scwang.smartrefresh 1.x library: a small working replacement written from this app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while it is pulled up and while more loads. */
public interface RefreshFooter {
    View getView();

    /** One of the SmartRefreshLayout.STATE_ values. */
    void onStateChanged(int state);

    void setPrimaryColors(int... colors);
}
