/*
 * Hosts the course site in a WebView and lets the page start the native face check through one
 * bridge call. onCreate stores the theme colour from the intent in the shared TaConstant.themColor
 * before building the page, so screens opened later read the new colour. The bridge starts
 * TaCameraResultActivity for a result, and onActivityResult hands the pass or fail flag back to
 * the page by running a JavaScript call. Back walks the web history first and leaves the activity
 * only when there is none.
 */
package com.tortanix.learn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortanix.learn.camera.TaCameraResultActivity;

/**
 * 同安在线学习: shows the course site (extra tongan_lms_url) in a WebView with the theme colour tongan_lms_them.
 * When the page needs a face check it calls window.TaStudy.startFaceCheck(info), info being the JSON that
 * TaCameraResultActivity reads (upload_face_url, is_force); the outcome goes back to the page as
 * onFaceCheckResult(true|false).
 */
public class StudyActivity extends Activity {

    /**
     * The result is only taken when the returned result code is RESULT_FACE_CHECK; RESULT_OK or a
     * cancel passes nothing to the page.
     */
    private static final int REQUEST_FACE_CHECK = 1;
    private static final int RESULT_FACE_CHECK = 717;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String them = getIntent().getStringExtra("tongan_lms_them");
        if (!TextUtils.isEmpty(them)) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on a string it cannot read.
            TaConstant.themColor = Color.parseColor(them);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new StudyBridge(), "TaStudy");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("tongan_lms_url"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACE_CHECK && resultCode == RESULT_FACE_CHECK && data != null) {
            // A missing faceIsSuccess extra reads as false, so the page then receives
            // onFaceCheckResult(false).
            webView.loadUrl("javascript:onFaceCheckResult(" + data.getBooleanExtra("faceIsSuccess", false) + ")");
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /** What the course page may call. */
    public class StudyBridge {

        @JavascriptInterface
        public void startFaceCheck(final String info) {
            // JavaScript interface methods are called on a WebView background thread, so starting
            // the activity is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(StudyActivity.this, TaCameraResultActivity.class);
                    intent.putExtra(TaConstant.TA_KEY_INFO, info);
                    startActivityForResult(intent, REQUEST_FACE_CHECK);
                }
            });
        }
    }
}
