// Stand-in for the unserved com.bigkoo.pickerview library: a small working replacement written from this app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The picked position of each level, on confirm; v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
