/*
 * Finds ques_webview in the activity's window and assigns it to mWebView, failing if the view is
 * missing or is not a WebView. unbind clears the field once and throws on a second call.
 */
package com.jq.edu.ui.query;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class QuesBaseActivity_ViewBinding implements Unbinder {
    private QuesBaseActivity target;

    @UiThread
    public QuesBaseActivity_ViewBinding(QuesBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuesBaseActivity_ViewBinding(QuesBaseActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.ques_webview, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuesBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
