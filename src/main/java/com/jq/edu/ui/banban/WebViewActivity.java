/*
 * Full-screen WebView page. startActivity packs url, token, provinceCode and subject into the
 * Intent. initView configures the WebView, exposes a JSMethods bridge built from those extras and
 * loads the url. While the page keeps disableBack set, the back key is routed to the page's
 * onBack() instead of closing the Activity. onDestroy clears the history and destroys the WebView.
 */
package com.jq.edu.ui.banban;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;

/**
 * 办办驾到 H5 课程页: 页面通过 JSMethods（JS 名 "JSMethods"）取 token/科目/省份代码、关闭页面、屏蔽返回键
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    /**
     * Starts false, so the back key closes the page normally until the page asks otherwise.
     */
    private boolean disableBack;

    /**
     * Null values are passed through unchanged and come back as null from getStringExtra.
     */
    public static void startActivity(Context context, String url, String token, String provinceCode, String subject) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("token", token);
        intent.putExtra("provinceCode", provinceCode);
        intent.putExtra("subject", subject);
        context.startActivity(intent);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        // The reused activity_topic layout must contain a WebView with id ques_webview.
        return R.layout.activity_topic;
    }

    @Override
    protected void initPresenter() {

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        //页面自带标题栏
        mToolbar.setVisibility(View.GONE);
        mWebView = findViewById(R.id.ques_webview);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the page to reach the JSMethods bridge; DOM storage gives the
        // page localStorage and sessionStorage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport honours the page's viewport meta tag, and overview mode zooms out to fit
        // the content width on load.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //点击Link从本WebView跳转
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here stops the system from handing the link
                // to an external browser.
                view.loadUrl(url);
                return true;
            }

        });

        Intent intent = getIntent();
        // An injected interface only becomes visible to pages loaded after it is added, so it must
        // come before loadUrl. The constructor receives token, subject and provinceCode in that
        // order.
        mWebView.addJavascriptInterface(new JSMethods(this, mWebView, intent.getStringExtra("token"),
                intent.getStringExtra("subject"), intent.getStringExtra("provinceCode")), "JSMethods");
        mWebView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the Activity stays open; if the page defines no
        // onBack(), the back key then does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && disableBack) {
            mWebView.loadUrl("javascript:onBack()");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * JSMethods.disableBack 从 JS 线程调用
     */
    public void disableBack(boolean disableBack) {
        this.disableBack = disableBack;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy running before initView set mWebView; clearing the
        // reference afterwards keeps later calls off the destroyed view.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
