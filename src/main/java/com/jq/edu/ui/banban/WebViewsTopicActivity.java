/*
 * Shows one web page whose URL arrives in the launching intent's 'course' extra. initView
 * configures the WebView for JavaScript, zoom, a wide viewport, DOM storage and no caching. Links
 * clicked in the page load in the same WebView instead of leaving the app. onDestroy clears the
 * cache and history and then destroys the view.
 */
package com.jq.edu.ui.banban;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;

public class WebViewsTopicActivity extends BaseActivity {


    @BindView(R.id.ques_webview)
    WebView mWebView;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initPresenter() {

    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // Hides the inherited tvLeft header view on this screen.
        tvLeft.setVisibility(View.GONE);

        //声明WebSettings子类
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        // Every load goes to the network and ignores cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否启用支持缩放
        webSettings.setSupportZoom(true);
        //是否启用内置缩放工具
        webSettings.setBuiltInZoomControls(true);
        //是否显示缩放控件
        webSettings.setDisplayZoomControls(false);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content modes exist only from API 21 on. Compatibility mode lets an HTTPS page
            // load some HTTP subresources, such as images.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书无效时不继续加载
            }

        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The URL travels under the 'course' key, and nothing loads when the intent has no
            // extras.
            String url = bundle.getString("course");
            mWebView.loadUrl(url);

            Log.e("taggggg", "11111111111" + url);
            Log.e("tagggggC.URL_TEST", "11111111111https://gab.122.gov.cn/m/login");
        }

        //点击Link从本WebView跳转
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps navigation inside the
                // WebView instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }

        });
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
        // Destroying the view frees its native resources. The null check, and setting the field to
        // null afterwards, keep any later call here from touching a destroyed view.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }


}
