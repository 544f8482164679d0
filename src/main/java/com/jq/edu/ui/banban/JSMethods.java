/*
 * Exposes native data and window controls to scripts in a WebView page. getParam serialises the
 * token, subject and province code given at construction into a JSON string. closeWindows and
 * disableBack act on the hosting context only when it is a WebViewActivity.
 */
package com.jq.edu.ui.banban;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JSMethods {

    private WebView mWebView;
    private Context mContext;
    private String mToken;
    private String mSubject;
    private String mProvinceCode;

    /**
     * With this constructor the three parameter fields stay null, so getParam returns JSON without
     * those keys, because JSONObject.put with a null value removes the key.
     */
    public JSMethods(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    public JSMethods(Context context, WebView webView, String mToken, String mSubject, String mProvinceCode) {
        mContext = context;
        mWebView = webView;
        this.mToken = mToken;
        this.mSubject = mSubject;
        this.mProvinceCode = mProvinceCode;
    }

    @JavascriptInterface
    public String getParam() {
        JSONObject param = new JSONObject();
        try {
            param.put("token", mToken);
            param.put("subject", mSubject);
            param.put("provinceCode", mProvinceCode);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns an empty string instead of partial JSON when a put fails.
            return "";
        }
        return param.toString();
    }

    @JavascriptInterface
    public void closeWindows() {
        if (mContext instanceof WebViewActivity) {
            WebViewActivity activity = (WebViewActivity) mContext;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @JavascriptInterface
    public void disableBack(boolean canBack) {
        if (mContext instanceof WebViewActivity) {
            ((WebViewActivity) mContext).disableBack(canBack);
        }
    }

}
