/*
 * Launch screen that gates the app behind the privacy agreement and then shows a splash ad before
 * opening MainActivity. Until the agreement has been accepted and saved, a non-cancelable dialog
 * is shown instead. Once it is accepted, the fusion SplashAd loads into adsParent. If that load
 * fails, the CSJ SDK is started and a CSJ splash ad is rendered into mSplashContainer. The CSJ
 * paths leave through goToMainActivity, and a closed fusion ad leaves through jumpWhenCanClick.
 * Each of them starts MainActivity with bundle_to_main_teaching set to 11 and finishes.
 * canJumpImmediately, updated in onPause and onResume, makes sure a jump caused by an ad closing
 * only happens while the activity is in the foreground.
 */
package com.jq.edu.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gyf.immersionbar.ImmersionBar;
import com.jq.edu.R;
import com.jq.edu.config.SplashClickEyeManager;
import com.jq.edu.config.TTAdManagerHolder;
import com.jq.edu.config.UIUtils;
import com.jq.edu.data.C;
import com.jq.edu.ui.App;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.utils.ViewUtils;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    private static final int AD_TIME_OUT = 3000;
    /**
     * Total display time in milliseconds, passed as the last argument to the SplashAd constructor.
     */
    private int mTotalTime = 5000;
    private FrameLayout mSplashContainer;
    private FrameLayout mSplashSplashContainer;
    private LinearLayout mSplashHalfSizeLayout;
    private String mCodeId = "YOUR_SPLASH_CODE_ID";
    // Set once the activity has been stopped; on return it goes straight to MainActivity
    private boolean mForceGoMain;
    private boolean mIsExpress = false;
    private boolean mIsHalfSize = false;
    /**
     * Set when a CSJ ad renders successfully; onDestroy uses it to destroy the ad's mediation
     * manager.
     */
    private CSJSplashAd mCsjSplashAd;
    private CSJSplashAd mSplashAd;
    private SplashClickEyeManager mSplashClickEyeManager;

    private LinearLayout linear;
    private RelativeLayout relative;
    private FrameLayout adsParent;
    private View mSkipView;
    private SplashAd splashAd;

    /**
     * Both listeners are built in initListeners before the CSJ load starts. The interaction
     * listener is attached to the ad only after it renders.
     */
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;

    /**
     * Whether the next ad close or resume may move on to MainActivity right away.
     */
    public boolean canJumpImmediately = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. The status bar is made transparent and fitsSystemWindows is
        // off, so the layout draws underneath the status bar.
        setBarScreen();
        setContentView(R.layout.activity_splash);
        adsParent = findViewById(R.id.adsFl);
        relative = findViewById(R.id.relative);
        linear = findViewById(R.id.linear);
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = (LinearLayout) findViewById(R.id.splash_half_size_layout);
        mSplashSplashContainer = (FrameLayout) findViewById(R.id.splash_container_half_size);
        startshow();
    }

    private void startshow() {
        // The agreement flag is saved through SpUtil. Once it is true, the dialog is skipped and
        // the ad flow starts directly.
        if(!SpUtil.getAgreement()){
            ViewGroup viewGroup = (ViewGroup)  LayoutInflater.from(this).inflate(R.layout.login_agreement, null);
            AlertDialog agreement = new AlertDialog.Builder(this).create();
            TextView xieyi = viewGroup.findViewById(R.id.xieyi);
            TextView disagree = viewGroup.findViewById(R.id.disagree);
            TextView content = viewGroup.findViewById(R.id.content);
            Button agree = viewGroup.findViewById(R.id.agree);
            disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First refusal shows a warning, the second one closes the app
                    if (content.getText().toString().startsWith("感谢您")){
                        content.setText("您需要同意用户协议与隐私政策后才能使用甘肃学驾。\n" +
                                "如您不同意，很遗憾我们无法为您提供服务。");
                        disagree.setText("不同意并退出");
                    }else {
                        // Closes without saving the flag, so the next launch shows the dialog
                        // again.
                        finish();
                    }
                }
            });
            agreement.setView(viewGroup);
            // A non-cancelable dialog cannot be dismissed by back or an outside tap, so the user
            // has to choose agree or disagree.
            agreement.setCancelable(false);
            agreement.show();
            ViewUtils.getTextView(this,xieyi);
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before show() so that later launches skip the dialog. onResume's
                    // forced jump also depends on this flag.
                    SpUtil.setAgreement(true);
                    agreement.dismiss();
                    show();
                }
            });
        }else {
            show();
        }
    }

    private void show() {
        App.getInstance().isShow();
        // Captured only so onAdLoaded can log how long the load took.
        long startTime = System.currentTimeMillis();
        splashAd = new SplashAd(this, null, C.SPACE_ID_SPLASH, new AdListener() {
            @Override
            public void onAdLoaded() {
                long loadedTime = System.currentTimeMillis();
                Log.i("BeiZisDemo", "onAdLoaded"+ " ecpm:"+splashAd.getECPM()+"; 耗时："+(loadedTime-startTime));
                // The ad is shown into adsParent as soon as it has loaded.
                if(splashAd != null)
                    splashAd.show(adsParent);

            }

            @Override
            public void onAdShown() {
                Log.i("BeiZisDemo", "onAdShown");
            }

            @Override
            public void onAdFailedToLoad(int errCode) {
                Log.i("BeiZisDemo", "onAdFailedToLoad:"+errCode);
                // Switches the visible layout from the fusion ad area to the area that holds the
                // CSJ container.
                relative.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                // Fall back to the CSJ splash ad
                TTAdManagerHolder.start(SplashActivity.this);
                if (TTAdSdk.isSdkReady()){
                    Log.e("isSdkReady",""+TTAdSdk.isSdkReady());
                }
                Log.e("isSdkReady",""+TTAdSdk.isSdkReady());
                loadSplashAd();
            }

            @Override
            public void onAdClosed() {
                Log.i("BeiZisDemo", "onAdClosed");
                // A closed ad does not jump directly. jumpWhenCanClick decides, based on whether
                // the activity is in the foreground.
                jumpWhenCanClick();
            }

            @Override
            public void onAdClicked() {
                Log.i("BeiZisDemo", "onAdClick");

            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }
        }, mTotalTime);
        // Requests the ad in dp, using the screen width and the screen height minus 100. For
        // example, a 360 by 780 dp screen gives loadAd(360, 680); the casts drop any fraction.
        splashAd.loadAd((int) UIUtils.getScreenWidthDp(SplashActivity.this),
                (int) (UIUtils.getScreenHeightDp(SplashActivity.this)-100));
    }

    public void setBarScreen() {
        ImmersionBar builder = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar();

        // isBarDarkFont returns false here, so the status bar keeps light text.
        if (isBarDarkFont()) {
            builder.statusBarDarkFont(true, 0.2f);
        }
        builder.init();
    }

    public boolean isBarDarkFont() {
        return false;
    }

    /**
     * The first call only arms the flag, and the jump happens on the next signal. Normally
     * onResume has already set the flag, so closing the ad jumps at once. If the user left the
     * screen, for example to follow an ad, onPause clears the flag. The close then only sets it,
     * and the following onResume performs the jump.
     */
    private void jumpWhenCanClick() {
        Log.d("BeiZisDemo", "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
        if (canJumpImmediately) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_to_main_teaching", 11);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("BeiZisDemo", "onResume canJumpImmediately== " + canJumpImmediately);
        // A flag that is already true here means the ad closed while the activity was away, so it
        // leaves now. Otherwise, a return after onStop goes to main, but only once the agreement
        // has been accepted, so the dialog stays up if the user left while it was shown.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        } else if (mForceGoMain) {
            if(SpUtil.getAgreement()){
                goToMainActivity();
            }
        }
        // Arms the flag so that an ad closing while the activity is in the foreground jumps
        // immediately.
        canJumpImmediately = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("BeiZisDemo", "onPause canJumpImmediately== " + canJumpImmediately);
        // Disarms the flag while in the background, so an ad closing then is deferred until the
        // next onResume.
        canJumpImmediately = false;
    }

    /**
     * Starts MainActivity with the same extra as the other exit paths, then finishes.
     */
    private void jump() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_to_main_teaching", 11);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // Releases the fusion ad and the CSJ mediation manager before the activity is torn down.
        if(splashAd!=null){
            splashAd.cancel(this);
        }
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot dismiss the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isDecideToShow() {
        return true;
    }

    /**
     * Requests a full-screen image size in pixels and gives the CSJ load a 3500 ms timeout.
     * initListeners has to run before the load so that mCSJSplashAdListener is not null when it is
     * passed in.
     */
    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                .build();
        final TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        initListeners();
        if (mTTAdNative != null) {
            mTTAdNative.loadSplashAd(adSlot,mCSJSplashAdListener, 3500);
        }
    }

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d("Const.TAG", "splash render success");
                // The interaction listener is attached to the rendered ad so that its close
                // callback can lead to MainActivity.
                mCsjSplashAd = csjSplashAd;
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = csjSplashAd.getSplashView();
                // The splash view is removed from any current parent first, because Android
                // refuses to add a view that already has one.
                UIUtils.removeFromParent(splashView);
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
            }

            public void onSplashLoadSuccess() {
                Log.d("Const.TAG", "splash load success");
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Loading alone shows nothing; the ad only appears in onSplashRenderSuccess.
                Log.d("Const.TAG", "splash load success111");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("Const.TAG", "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                // On a load failure, shows the error message as a toast and leaves for
                // MainActivity, so the user is not stuck on the splash screen.
                ToastUtils.showToast(csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("Const.TAG", "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                ToastUtils.showToast(csjAdError.getMsg());

                goToMainActivity();
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d("Const.TAG", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d("Const.TAG", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                // close type: 1 skip clicked, 2 countdown over, 3 ad clicked
                if (i == 1) {
                    Log.d("Const.TAG", "开屏广告点击跳过");
                } else if (i == 2) {
                    Log.d("Const.TAG", "开屏广告点击倒计时结束");
                } else if (i == 3) {
                    Log.d("Const.TAG", "点击跳转");
                }
                // Every close type, whether skip, countdown end or click, ends on MainActivity.
                goToMainActivity();
            }
        };

    }



    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_to_main_teaching", 11);
        intent.putExtras(bundle);
        startActivity(intent);
        if (mSplashContainer != null) {
            // Clears the ad view out of the container before finishing.
            mSplashContainer.removeAllViews();
        }
        finish();
    }

}
