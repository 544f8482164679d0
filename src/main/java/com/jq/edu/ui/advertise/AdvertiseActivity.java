/*
 * Shows a banner passed in the intent extras under "bundle_to_adver": when urlType is 1 it loads
 * banner.url in the WebView, and any other value renders banner.content as HTML in the scroll
 * view. changeView makes exactly one of the two visible. The back button is hidden, and the
 * WebView is torn down in onDestroy.
 */
package com.jq.edu.ui.advertise;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.MainBanner;

public class AdvertiseActivity extends BaseActivity {

    @BindView(R.id.adver_webview)
    WebView mWebView;

    @BindView(R.id.adver_sv)
    ScrollView mSV;

    @BindView(R.id.adver_contentTV)
    TextView mContentTV;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_adver;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        getBunble();

    }

    private void getBunble() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no such key, the activity stays open on an empty layout; if the key is
        // present but its value is null, the activity finishes.
        if (bundle != null && bundle.containsKey("bundle_to_adver")) {
            MainBanner banner = (MainBanner) bundle.getSerializable("bundle_to_adver");
            if (banner == null) {
                finish();
                return;
            }
            showView(banner);
        }
    }

    private void showView(MainBanner banner) {
        if (banner.urlType == 1) {
            changeView(true);
            initWebView(banner.url);
        } else {
            changeView(false);
            // A null content leaves the text view empty.
            if (banner.content != null) {
                mContentTV.setText(Html.fromHtml(banner.content));
            }
        }
    }

    private void changeView(boolean isShow) {
        mWebView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mSV.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    //加载H5页面
    private void initWebView(String mUrl) {
        WebSettings webSettings = mWebView.getSettings();
        //声明Web页面可以使用javascript
        webSettings.setJavaScriptEnabled(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        //支持双指缩放，双击缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 去除https请求不能加载http网页问题 重要

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.proceed();
                //接受证书
            }
        });
        mWebView.loadUrl(mUrl);

        //当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
        //则需要调用loadUrl()方法进行加载。这里返回true，都在当前webview里加载，。
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache and history before destroy, then nulls the field so the destroyed view
        // is no longer referenced.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
