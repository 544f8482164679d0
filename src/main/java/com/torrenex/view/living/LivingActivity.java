/*
 * Hosts the liveness flow. createIntent copies recognised string options into an Intent and
 * records the result class. prepareNavigator parses those options into static fields that
 * LivingPage and LivingResultRunnable read, and createNavigator initialises the SDK. initContent
 * opens the start page or jumps straight to detection. Every outcome, including parse and SDK-init
 * failures, leaves through postResult, which delays an ActivityResultRunnable that hands back or
 * forwards the result and finishes the activity.
 */
package com.torrenex.view.living;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evvemex.bsdk.FVSdk;
import com.evvemex.bsdk.FVSdk.FVLivingMode;
import com.evvemex.bsdk.FVSdk.FVLivingType;
import com.evvemex.bsdk.FVSdk.FVSafeMode;
import com.torrenex.frame.BaseActivity;
import com.torrenex.frame.Page;
import com.torrenex.view.R;
import com.torrenex.view.util.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 活体检测界面
 */
public class LivingActivity extends BaseActivity {

    /**
     * Result code given to setResult when no result class is set; the three extras below carry the
     * outcome.
     */
    public static final int RESULT_CODE = 1001;//用于返回结果使用
    public static final String RES_CODE = "code";
    public static final String RES_MESS = "mess";
    public static final String RES_PATH = "path";

    /**
     * Request keys; every value travels as a string, with flags as "true"/"false" and times in
     * whole seconds.
     */
    public static final String REQ_APP_INFO = "app_info";
    public static final String REQ_SAVE_PATH = "save_path";
    public static final String REQ_SHOW_START = "show_start";
    public static final String REQ_SAFE_MODE = "safe_mode";
    public static final String REQ_CHECK_MODE = "check_mode";
    public static final String REQ_TIME_OUT = "time_out";
    public static final String REQ_DELAY = "delay";
    public static final String REQ_CUSTOM = "custom";
    public static final String REQ_BACK_CAMERA = "back_camera";
    public static final String REQ_SHOW_LOCATION = "show_location";
    public static final String REQ_BACKLIGHT_BC = "backlight_bc";

    /**
     * Parsed request options, read statically by the pages and result runnables.
     */
    static String appInfo;                        //传递给SDK的appInfo
    static String savePath;                       //照片保存的地址
    static String showStart;                      //是否显示开始界面
    static FVSdk.FVSafeMode safeMode;             //安全模式
    static FVSdk.FVLivingMode livingMode;         //活体模式
    static long delayMs;                          //动作延迟时间
    static long timeOutMs;                        //动作超时时间
    /**
     * Set only for a custom sequence; the three lists are index-aligned, one entry per action.
     */
    static List<Long> delays;                     //动作延迟时间
    static List<Long> timeOuts;                   //动作超时时间
    static List<FVLivingType> livingTypes;        //活体动作序列
    static boolean backCamera;                    //是否使用后置摄像头
    static boolean showLocation;                  //是否显示人脸定位框
    static boolean backlightCompensation;         //是否背光补偿
    /**
     * Set by createIntent rather than from the extras, and not cleared by releaseNavigator.
     */
    static Class<?> resultClass;                  //请求结果回调Class

    @Override
    public final Page createPage(int resId) {
        // Maps layout ids to pages; any other id yields null.
        if (resId == R.layout.page_living_start){
            return new LivingStartPage();
        } else if(resId == R.layout.page_living){
            return new LivingPage();
        }
        return null;
    }

    /**
     * Clears the lists and modes. The remaining statics keep their values until prepareNavigator
     * overwrites them for the next request.
     */
    @Override
    public final void releaseNavigator() {
        super.releaseNavigator();
        if (delays != null){delays.clear();}
        if (timeOuts != null){timeOuts.clear();}
        if (livingTypes != null){livingTypes.clear();}
        safeMode = null;
        livingMode = null;
        delays = null;
        timeOuts = null;
        livingTypes = null;
    }

    /**
     * Resets the defaults before reading extras: 1 s delay, 5 s timeout, high safe mode, advanced
     * living mode, front camera, no location view and no compensation. This keeps a new request
     * from inheriting these settings. Any exception posts code -2 and returns false.
     */
    @Override
    protected final boolean prepareNavigator() {

        try {
            delayMs = 1000;
            timeOutMs = 5000;
            backCamera = false;
            showLocation = false;
            backlightCompensation = false;
            safeMode = FVSafeMode.FVSafeHighMode;
            livingMode = FVLivingMode.FVLivingAdvancedMode;

            Intent intent = this.getIntent();
            appInfo = intent.getStringExtra(REQ_APP_INFO);
            savePath = intent.getStringExtra(REQ_SAVE_PATH);
            showStart = intent.getStringExtra(REQ_SHOW_START);
            // A missing show_start counts as "true"; only the exact string "false" skips the start
            // page.
            if (showStart == null){showStart = "true";}

            String temp = intent.getStringExtra(REQ_TIME_OUT);
            if (!TextUtils.isEmpty(temp)){
                // Converts seconds to milliseconds, so "3" gives 3000. A non-numeric value throws
                // and is reported as a parse failure.
                timeOutMs = Integer.parseInt(temp) * 1000;
            }

            temp = intent.getStringExtra(REQ_DELAY);
            if (!TextUtils.isEmpty(temp)){
                delayMs   = Integer.parseInt(temp) * 1000;
            }

            temp = intent.getStringExtra(REQ_SAFE_MODE);
            if (!TextUtils.isEmpty(temp)){
                // valueOf needs the exact, case-sensitive enum constant name; anything else
                // throws.
                safeMode  = FVSafeMode.valueOf(temp);
            }

            //这里使用temp,不太规范，但是好用
            temp = intent.getStringExtra(REQ_CHECK_MODE);
            if (!TextUtils.isEmpty(temp)){
                livingMode  = FVLivingMode.valueOf(temp);
            }

            temp = intent.getStringExtra(REQ_CUSTOM);
            if (!TextUtils.isEmpty(temp)){
                delays = new ArrayList<>();
                timeOuts = new ArrayList<>();
                livingTypes = new ArrayList<>();
                // Takes colon-separated type names: "FVLivingBlink:FVLivingSmile" yields two
                // actions. Parsing after time_out and delay gives each action those values.
                String[] types = temp.split(":");
                for (String type : types) {
                    delays.add(delayMs);
                    timeOuts.add(timeOutMs);
                    livingTypes.add(FVLivingType.valueOf(type));
                }
            }

            // Only the exact string "true" turns a flag on; anything else keeps the false default.
            if ("true".equals(intent.getStringExtra(REQ_BACK_CAMERA))){
                backCamera = true;
            }
            if ("true".equals(intent.getStringExtra(REQ_SHOW_LOCATION))){
                showLocation = true;
            }

            if ("true".equals(intent.getStringExtra(REQ_BACKLIGHT_BC))){
                backlightCompensation = true;
            }

            //加载声音
            SoundManager.getInstance(this)
                    .add(R.raw.living_eye)
                    .add(R.raw.living_smile)
                    .add(R.raw.living_left)
                    .add(R.raw.living_right)
                    .add(R.raw.living_shake)
                    .add(R.raw.living_last)
                    .add(R.raw.living_good1)
                    .add(R.raw.living_good2)
                    .add(R.raw.living_good3)
            ;

            return true;
        } catch (Exception e){
            // Reported after 10 ms through the handler rather than from inside setup.
            postResult(-2, "参数解析失败", null, 10);
            Log.e("Living", "parse param fail...\n" + e.toString());
            return false;
        }
    }

    @Override
    public final void createNavigator(boolean isRecreate) {

        super.createNavigator(false);
        // An empty app_info is treated as a parse failure before the SDK is touched.
        if (TextUtils.isEmpty(appInfo)) {
            postResult(-2, "参数解析失败", null, 10);
            return;
        }

        // If init returns false, the flow ends with code -1.
        if (!FVSdk.getDefault().init(this, appInfo)) {
            postResult(-1, "SDK初始化失败", null, 10);
            return;
        }
    }

    @Override
    protected final void initContent() {
        // The start page always opens first; detection is entered straight away only when app_info
        // is present and show_start is "false".
        navigator.openPage(R.layout.page_living_start);
        if ( !TextUtils.isEmpty(appInfo) && "false".equals(showStart)){
            navigator.goTo(R.layout.page_living, null);//直接进入检测
        }
    }

    /*------------------------------------对外类API------------------------------------*/
    public static Intent createIntent(Activity activity, HashMap<String, String> param, Class<?> resClass){

        // Only keys equal to a REQ_ constant are copied, as string extras under the same name; any
        // other key is skipped.
        Intent intent = new Intent(activity, LivingActivity.class);

        // Kept in a static, not in the Intent, so it governs whichever launch comes next; null
        // means the result goes back through setResult.
        resultClass = resClass;

        Iterator<String> it = param.keySet().iterator();
        while (it.hasNext()){

            String key = it.next();
            String temp = "";

            if (REQ_APP_INFO.equals(key)){
                temp = REQ_APP_INFO;

            } else if (REQ_SHOW_START.equals(key)) {
                temp = REQ_SHOW_START;

            } else if (REQ_TIME_OUT.equals(key)) {
                temp = REQ_TIME_OUT;

            }else if (REQ_DELAY.equals(key)) {
                temp = REQ_DELAY;

            }else if (REQ_SAFE_MODE.equals(key)) {
                temp = REQ_SAFE_MODE;

            }else if (REQ_CHECK_MODE.equals(key)) {
                temp = REQ_CHECK_MODE;

            }else if (REQ_SAVE_PATH.equals(key)) {
                temp = REQ_SAVE_PATH;

            }else if (REQ_CUSTOM.equals(key)) {
                temp = REQ_CUSTOM;

            }else if (REQ_BACK_CAMERA.equals(key)) {
                temp = REQ_BACK_CAMERA;

            }else if (REQ_SHOW_LOCATION.equals(key)) {
                temp = REQ_SHOW_LOCATION;

            }else if (REQ_BACKLIGHT_BC.equals(key)) {
                temp = REQ_BACKLIGHT_BC;
            }else {
                continue;
            }

            intent.putExtra(temp, param.get(key));
        }

        return intent;
    }

    /**
     * The Handler binds to the calling thread's looper and runs the result runnable after delay
     * ms.
     */
    private void postResult(final int code, final String mess, final String path, long delay){
        new Handler().postDelayed(new ActivityResultRunnable(this, code, mess, path), delay);
    }

    /**
     * Used by LivingPage; it delays delivery by 1500 ms.
     */
    final void finishWithResult(final int code, final String mess, final String path) {
        postResult(code, mess, path, 1500);
    }
}
