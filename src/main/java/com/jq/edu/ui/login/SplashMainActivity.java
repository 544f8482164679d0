/*
 * Splash activity built on the CSJ SDK. It reads an optional ad code ID and display flags from the
 * launching intent and creates a TTAdNative in onCreate. After it has been stopped, returning to
 * it leaves for MainActivity. That exit is skipped while the splash card manager can show an
 * in-app card, or while click-eye was requested and the material supports it. The nested download
 * listener only logs download and install progress.
 */
package com.jq.edu.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.jq.edu.R;
import com.jq.edu.config.SplashCardManager;
import com.jq.edu.config.SplashClickEyeManager;
import com.jq.edu.config.TTAdManagerHolder;
import com.jq.edu.config.TToast;
import com.jq.edu.ui.main.MainActivity;

public class SplashMainActivity extends Activity {

    private static final String TAG = "SplashActivity";
    private static final int AD_TIME_OUT = 3000;
    // Set once the activity has been stopped; on return it goes straight to MainActivity
    private boolean mForceGoMain;
    private boolean mIsExpress = false;
    private boolean mIsHalfSize = false;
    private SplashClickEyeManager mSplashClickEyeManager;
    /**
     * Created from TTAdManagerHolder in onCreate, after the layout and containers have been looked
     * up.
     */
    private TTAdNative mTTAdNative;

    private FrameLayout mSplashContainer;
    private FrameLayout mSplashSplashContainer;
    private LinearLayout mSplashHalfSizeLayout;

    private String mCodeId = "YOUR_SPLASH_CODE_ID";
    /**
     * Read from the launching intent. When it is true and click-eye is supported, goToMainActivity
     * stays on this screen.
     */
    private boolean mIsSplashClickEye = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashone);
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = (LinearLayout) findViewById(R.id.splash_half_size_layout);
        mSplashSplashContainer = (FrameLayout) findViewById(R.id.splash_container_half_size);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // Logs the SDK version reported by the ad manager.
        Log.e("mTTAdNativemTTAdNative",""+TTAdSdk.getAdManager().getSDKVersion());
        getExtraInfo();
    }

    /**
     * A non-empty splash_rit replaces the default code ID. The three booleans default to false
     * when the extra is missing, and a null intent keeps every default.
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String codeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeId)) {
            mCodeId = codeId;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
        mIsHalfSize = intent.getBooleanExtra("is_half_size", false);
        mIsSplashClickEye = intent.getBooleanExtra("is_splash_click_eye",false);
    }

    @Override
    protected void onResume() {
        // On the first resume mForceGoMain is still false, so only a return after onStop leaves
        // the screen.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void showToast(String msg) {
        TToast.show(SplashMainActivity.this, msg);
    }

    private void goToMainActivity() {
        // If the card manager can show an in-app card, the activity stays put.
        if (SplashCardManager.getInstance().canShowInnerActivityCard()) {
            return;
        }
        boolean isSupport = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
        // When click-eye was requested and is supported, the method returns and the activity
        // stays. When it is not supported, a toast explains this and the jump continues.
        if (mIsSplashClickEye) {
            if (isSupport) {
                return;
            } else {
                TToast.show(this, "物料不支持点睛，直接返回到主界面");
            }
        }

        Intent intent = new Intent(SplashMainActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_to_main_teaching", 11);
        intent.putExtras(bundle);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * A static nested class, so it holds no reference to the activity; it logs under the outer
     * TAG.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Makes sure the downloading message is logged once per listener, not on every progress
         * callback.
         */
        private boolean hasShow = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                Log.d(TAG, "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d(TAG, "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d(TAG, "安装完成...");
        }
    }
}
