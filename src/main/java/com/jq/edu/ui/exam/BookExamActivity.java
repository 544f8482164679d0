/*
 * Hosts a full-screen WebView whose page is chosen by the int extra "course". A value of 0 opens a
 * fixed page. A value of 2 opens the caller's "url" extra, exposes a TonganBridge object to page
 * scripts and hides the toolbar. Any other value opens a second fixed page. The disableBack flag,
 * set through disableBack(boolean), makes the back key call the page's onBack() script instead of
 * leaving. onDestroy clears the WebView's cache and history and destroys it.
 */
package com.jq.edu.ui.exam;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.ui.banban.TonganBridge;

@Route(path = "/ui/exam/bookexam")
public class BookExamActivity extends BaseActivity {

    @BindView(R.id.ques_webview)
    WebView mWebView;
    @BindView(R.id.frameLayout)
    LinearLayout relative;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_question;
    }

    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        WebSettings webSettings = mWebView.getSettings();
        // Both overrides only call super, so the client adds no title or progress handling beyond
        // the default.
        mWebView.setWebChromeClient(new WebChromeClient() {
            //获取网页标题
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            // 获取加载进度
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });
        // Starts the page at 25 percent zoom.
        mWebView.setInitialScale(25);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//必须支持缓存
        webSettings.setDatabaseEnabled(true);//开启数据库缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setAppCacheEnabled(true);//开启缓存应用程序api
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // With no extras nothing is loaded and the WebView stays blank. A bundle without "course"
        // reads 0 and so takes the first branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int course = bundle.getInt("course");
            if (course == 0) {
                mWebView.loadUrl("https://gab.122.gov.cn/m/login");
            } else if (course == 2) {
                String url = bundle.getString("url");
                mWebView.loadUrl(url);
                // Scripts in pages loaded by this WebView reach the bridge under the global name
                // TonganBridge.
                mWebView.addJavascriptInterface(new TonganBridge(this), "TonganBridge");
                Log.e("urlurlurlurlurlurl", url);
                mToolbar.setVisibility(View.GONE);
            } else {
                mWebView.loadUrl("https://www.portal.example/preschool-required.html");
            }
        }

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }

    /**
     * False by default, so the back key behaves normally until disableBack(true) is called.
     */
    private boolean disableBack;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the flag is set, the key press is consumed and handed to the page's onBack()
        // function, and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && disableBack) {
            mWebView.loadUrl("javascript:onBack()");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void disableBack(boolean disableBack) {
        this.disableBack = disableBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a view that is already released. The field is nulled after destroy() so
        // that no later code touches the destroyed WebView.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
