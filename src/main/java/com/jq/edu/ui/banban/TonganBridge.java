/*
 * Gives page scripts two native actions. openVip starts SimulationActivity with fixed extras and
 * ignores its params argument. exitPage finishes the host only when it is a BookExamActivity that
 * is not already finishing.
 */
package com.jq.edu.ui.banban;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jq.edu.ui.course.SimulationActivity;
import com.jq.edu.ui.exam.BookExamActivity;

public class TonganBridge {

    private Context mContext;
    private WebView mWebView;

    public TonganBridge(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void openVip(String params) {
        Intent intent = new Intent(mContext, SimulationActivity.class);
        Bundle bundle = new Bundle();
        // The extras are the same on every call, course 1 and studyCount true, whatever the page
        // passes.
        bundle.putInt("course", 1);
        bundle.putBoolean("studyCount", true);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void exitPage() {
        if (mContext instanceof BookExamActivity) {
            BookExamActivity activity = (BookExamActivity) mContext;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

}
