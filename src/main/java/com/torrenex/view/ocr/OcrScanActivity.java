/*
 * Activity hosting the ID-card OCR flow. createIntent copies the caller's parameters.
 * prepareNavigator parses them into static fields that the pages read, createNavigator initialises
 * the SDK with the app info, and initContent opens either the two-slot identify page or the
 * scanner directly. Every exit goes through postResult, which finishes the activity after a delay.
 * The delay also tells ResultRunnable whether to set a result.
 */
package com.torrenex.view.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evvemex.bsdk.FVSdk;
import com.torrenex.frame.BaseActivity;
import com.torrenex.frame.Page;
import com.torrenex.view.R;

import java.util.HashMap;

public class OcrScanActivity extends BaseActivity {

    public static final int RESULT_CODE = 1002;
    public static final String REQ_APP_INFO = "app_info";
    public static final String REQ_SCAN_TYPE = "scan_type";
    public static final String REQ_SAVE_PATH = "save_path";
    public static final String RES_BEAN = "bean";
    public static final String RES_CODE = "code";
    public static final String RES_MESS = "mess";

    /**
     * Each name must match the scan_type extra exactly, because prepareNavigator parses it with
     * valueOf.
     */
    public enum ScanType {ONLY_FRONT, ONLY_BACK, ALL}

    /**
     * Static fields shared with the pages, ResponseTask, SuccessRunnable and ResultRunnable;
     * sfzBean collects recognition results for the current run.
     */
    static String appInfo;
    static String savePath;
    static ScanType scanType;
    static OcrSfzBean sfzBean;

    /**
     * Only the three request keys are copied into extras; any other map entries are dropped. A
     * null map throws.
     */
    public static Intent createIntent(Activity activity, HashMap<String, String> params) {
        Intent intent = new Intent(activity, OcrScanActivity.class);
        for (String key : params.keySet()) {
            if (REQ_SAVE_PATH.equals(key) ||
                    REQ_APP_INFO.equals(key) ||
                    REQ_SCAN_TYPE.equals(key)) {
                intent.putExtra(key, params.get(key));
            }
        }
        return intent;
    }

    @Override
    public final Page createPage(int pageId) {
        if (pageId == R.layout.page_identify) {
            return new IdentifyPage();
        } else if (pageId == R.layout.page_ocr_scan) {
            return new ScanPage();
        }
        return null;
    }

    /**
     * Code 0 is posted with a 500 ms delay; ResultRunnable treats 500 as "set the result only if
     * the bean holds data".
     */
    final void finishWithMessage(String message) {
        postResult(0, message, 500);
    }

    @Override
    public final void createNavigator(boolean freeze) {
        super.createNavigator(false);

        if (TextUtils.isEmpty(appInfo)) {
            postResult(-2, "参数解析失败", 10);
            return;
        }

        FVSdk sdk = FVSdk.getDefault();
        // A failed init posts -1 but does not stop the method; nothing else follows in it.
        if (!sdk.init(this, appInfo)) {
            postResult(-1, "SDK初始化失败", 10);
        }
    }

    @Override
    protected final boolean prepareNavigator() {
        try {
            Intent intent = getIntent();
            appInfo = intent.getStringExtra(REQ_APP_INFO);
            savePath = intent.getStringExtra(REQ_SAVE_PATH);
            String scanTypeStr = intent.getStringExtra(REQ_SCAN_TYPE);
            scanType = ScanType.valueOf(TextUtils.isEmpty(scanTypeStr) ? "ALL" : scanTypeStr);
        }catch (Exception e) {
            postResult(-2, "参数解析失败", 10);
            Log.e("Living","parse param fail...\n" + e.toString());
            return false;
        }
        return true;
    }

    @Override
    protected final void initContent() {
        sfzBean = new OcrSfzBean();
        int pageId = R.layout.page_identify;
        if (ScanType.ONLY_FRONT == scanType || ScanType.ONLY_BACK == scanType) {
            pageId = R.layout.page_ocr_scan;
        }
        navigator.openPage(pageId);
    }

    /**
     * The millis value is both the post delay and the level ResultRunnable checks. Handler() binds
     * to the calling thread's looper.
     */
    private void postResult(int code, String msg, int millis) {
        new Handler().postDelayed(new ResultRunnable(this, code, msg, millis), millis);
    }
}
