/*
 * Sets WebViewsTopicActivity.mWebView to the view with id ques_webview. By default it looks the
 * view up under the activity's decor view, and unbind releases that reference.
 */
package com.jq.edu.ui.banban;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jq.edu.R;

public class WebViewsTopicActivity_ViewBinding implements Unbinder {
    private WebViewsTopicActivity target;

    @UiThread
    public WebViewsTopicActivity_ViewBinding(WebViewsTopicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewsTopicActivity_ViewBinding(WebViewsTopicActivity target, View source) {
        this.target = target;


        // The lookup fails if no view has this id or if the view found is not a WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.ques_webview, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewsTopicActivity target = this.target;
        // A second unbind fails at once, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
