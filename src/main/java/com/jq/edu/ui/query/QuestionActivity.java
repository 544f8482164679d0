/*
 * Shows a remote question page in a WebView. The settings, clients and teardown are the same as in
 * QuesBaseActivity, and in addition the inherited tvLeft view is hidden. initView reads mWebView,
 * so it relies on the binding having run first. onDestroy clears and destroys the WebView, then
 * nulls the field.
 */
package com.jq.edu.ui.query;

import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;

public class QuestionActivity extends BaseActivity {

    @BindView(R.id.ques_webview)
    WebView mWebView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_question;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // With no cache, every visit reloads the page. Zoom works by gesture only, because the
        // built-in controls are not displayed.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // A certificate failure cancels the load instead of showing the page.
                sslErrorHandler.cancel();
            }
        });
        mWebView.loadUrl("https://www.training.example/question-h5.html");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links stay inside this WebView; returning true stops the default handling.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy comes last, because clearing cache and history needs a live WebView.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
