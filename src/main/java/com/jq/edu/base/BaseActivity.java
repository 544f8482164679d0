/*
 * Base activity that subclasses extend to get a presenter and model built by reflection, a toolbar
 * wired to the layout, a styled status bar, and shared helpers for navigation, dialogs,
 * permissions, location, customer service and update checks. onCreate runs in a fixed order:
 * install the layout, bind ButterKnife, optionally register EventBus, record the activity, set up
 * the toolbar, style the status bar, then create presenter and model before initView and
 * initPresenter. onDestroy undoes this by stopping location, destroying the presenter,
 * unregistering EventBus and unbinding views, while finish removes the activity from both activity
 * registries.
 */
package com.jq.edu.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.chiveshell.updater.Updater;
import com.gyf.immersionbar.ImmersionBar;
import com.jq.edu.R;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.data.entity.VersionInfo;
import com.jq.edu.ui.App;
import com.jq.edu.utils.APPUtils;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.DialogFactory;
import com.jq.edu.utils.PermissionUtils;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.view.dialog.BuyDailog;
import com.jq.edu.view.dialog.EnsureDialog;
import com.jq.edu.view.dialog.PictureDialog;
import com.jq.edu.view.dialog.ShareDailog;
import com.jq.edu.view.dialog.SingleEnsureDialog;
import com.jq.edu.view.swipe.SwipeBackLayout;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Subclasses should extend this class directly with concrete type arguments, because getT reads
 * them from the concrete class's generic superclass; otherwise reflection fails and presenter and
 * mModel stay null.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    /**
     * The Presenter.
     * 每个继承BaseActivity的子类都有自己的Presenter
     */
    protected T presenter;
    /**
     * The Model.
     * 每个继承BaseActivity的子类都有自己的Model
     */
    protected E mModel;
    /**
     * The Unbinder.
     * Note:绑定ButterKnife
     */
    private Unbinder unbinder;
    /**
     * The Swipe back layout.
     */
    private SwipeBackLayout swipeBackLayout;
    /**
     * The M toolbar.
     */
    protected Toolbar mToolbar;
    /**
     * Toolbar views looked up by fixed ids; each stays null when the layout has no view with that
     * id.
     */
    protected TextView tvTitle;
    protected TextView tvRight;
    protected TextView tvLeft;
    protected ImageView ivRight;

    /**
     * Single loading dialog shared by showloginDialog, showDialog and cannelDialog; a new one
     * replaces the old after the old one is dismissed.
     */
    public Dialog loginDialog = null;
    /**
     * The Saved instance state.
     */
    protected Bundle savedInstanceState;
    /**
     * 当前设置的布局资源ID
     */
    private int resId;
    /**
     * @Fields latitude :定位获得的纬度
     */
    private double latitude;
    /**
     * @Fields longitude :定位获得的经度
     */
    private double longitude;
    /**
     * 状态栏透明
     */
    private SystemBarTintManager mTintManager;
    private ImageView ivShadow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so subclasses can read the restored state after onCreate has returned.
        this.savedInstanceState=savedInstanceState;
        // The layout must be installed before ButterKnife.bind and setConfigToolbar, which both
        // look up views in it.
        setContentView(getLayoutRes());
        unbinder = ButterKnife.bind(this);
        PermissionUtils.getInstance().init(this);
        // Paired with the unregister in onDestroy; both consult isBindEventBusHere, so it must
        // return the same value each time.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        setConfigView();

        setConfigToolbar();
        initImmersionBar();
        // Runs last so the presenter and model already exist when subclass initialisation starts.
        initViewsAndEvents();



    }

    //设置一些公共信息
    private void setConfigView() {
        ActivityUtils.addActivity(this);
    }
    protected void initImmersionBar() {
        //布局view不需要和状态栏重叠
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .init();
    }
    //设置头部信息
    private void setConfigToolbar() {
        tvLeft= (TextView) findViewById(R.id.tvLeft);
        tvRight= (TextView) findViewById(R.id.tvRight);
        ivRight= (ImageView) findViewById(R.id.ivRight);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle= (TextView) findViewById(R.id.toolbarTitle);
        // Layouts without a toolbar skip all action-bar setup; changeToolbarVisible dereferences
        // mToolbar, so it needs a layout that has one.
        if (mToolbar != null) {
            // The built-in title is blanked so that the title appears only in the toolbarTitle
            // TextView, filled from the activity's label.
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            setHomeEnable(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_white_back);
            setToolbarTitle(APPUtils.getActivityLabel(this));
            // The navigation icon goes through onBackPressed, while the home menu item in
            // onOptionsItemSelected calls finish directly.
            mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }

    //初始化数据
    private void initViewsAndEvents() {
        // Indexes 0 and 1 are the T and E type arguments; either becomes null if reflection fails,
        // and onDestroy checks the presenter for that.
        presenter = getT(this, 0);
        mModel = getT(this, 1);

        // initView runs with the presenter already constructed but before initPresenter.
        initView();
        initPresenter();
    }
    /**
     * On API 19 and up this makes the status bar translucent and the navigation bar opaque, then
     * stops the layout root from padding itself for system bars, so content draws under the status
     * bar.
     */
    public void setTranslucent() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 19) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // ViewGroup根节点
        ViewGroup contentContainer = (ViewGroup) findViewById(android.R.id.content);
        // Child 0 of android.R.id.content is the layout installed by setContentView; it is null if
        // none has been set.
        View childView = contentContainer.getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, false);
        }

    }


    protected abstract void initPresenter();

    protected void setHomeEnable(boolean enable) {
        getSupportActionBar().setHomeButtonEnabled(enable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
    }

    protected void setToolbarTitle(String s) {
        // A null title, such as a missing activity label, leaves the current text untouched.
        if(s==null){
            return;
        }
        if(tvTitle!=null){
            tvTitle.setText(s);
        }

    }

    /**
     * true hides the toolbar with GONE, so it also gives up its space; false shows it again.
     */
    protected void changeToolbarVisible(boolean isFull) {
        mToolbar.setVisibility(isFull ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    //是否使用透明状态栏
    protected abstract boolean isApplyStatusBarTranslucency();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button closes this activity rather than navigating to a parent activity.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * @return the layout resource id used to install this activity
     */
    protected abstract int getLayoutRes();

    /**
     * @return whether register eventbus in this activity parent is false.
     */
    protected abstract boolean isBindEventBusHere();

    /**
     * @return the status bar tint color resource.
     */
    @ColorRes
    public abstract int getColor();

    /**
     * init Views and Datas In this Activity
     */
    protected abstract void initView();
    //提供一个接口用于子类重写
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    //   ============================activity的onDestroy生命周期中做了一些清除操作=======================================
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped whenever any subclass is destroyed, whether or not that activity
        // started it.
        App.getAppContext().stopLocation();
        if (null != presenter) {
            presenter.onDestroy();
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        // unbinder is only assigned in onCreate, so this relies on onCreate having completed.
        unbinder.unbind();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.resId = layoutResID;
    }

    //    ================================activity的跳转=====================================================
    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        // The same enter and exit animation pair is used by every readyGo variant except the
        // ForResult ones, which keep the system default.
        overridePendingTransition(R.anim.activity_in,R.anim.activity_out);

    }

    /**
     * 切换界面的效果
     *
     * @param bundle
     * @param clazz
     */
    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);

        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void readyGoThenKill(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
        // This calls the overridden finish, so the activity also leaves both registries.
        this.finish();
    }

    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);

        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        this.finish();
    }

    protected void readyGoClear(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // CLEAR_TASK together with NEW_TASK empties the task before starting the target, leaving
        // it as the only activity; the finish that follows also removes this activity from the
        // registries.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
        finish();
    }

    //===================================启动Activity返回一个值==================================================
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int reqCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, reqCode);
    }
    //==================================弹框===========================================
    public void showToast(@NonNull String msg){

        // Despite the name this goes through ToastUtils.showSingleDialog, while showSimpleToast
        // uses ToastUtils.showToast.
        ToastUtils.showSingleDialog(this,msg);

    }

    public void showToast(int res){
        showToast(getString(res));
    }
    protected void showSimpleToast(int res){
        showSimpleToast(getString(res));
    }
    protected void showSimpleToast(@NonNull String msg){

        ToastUtils.showToast(this,msg);

    }
    protected void showloginDialog(int res){
        showloginDialog(getString(res));
    }
    public  void showloginDialog(String msg){

        // Dismissing first keeps an earlier dialog from staying on screen once its reference is
        // overwritten.
        if(loginDialog!=null){
            cannelDialog();
        }
        // The third argument is true here and false in showDialog; otherwise the two methods do
        // the same thing.
        loginDialog= DialogFactory.getLoadingDialog(this,msg,true,null);
        loginDialog.show();
    }

    protected void showCancelDialog(int res, EnsureDialog.IDialogEnsureClickListener listener) {
        showCancelDialog(getString(res),listener);
    }

    public  void showCancelDialog(String msg, EnsureDialog.IDialogEnsureClickListener listener) {
     ToastUtils.showDialog(this,msg,listener);

    }


    /**
     * @param msg
     * @param listener
     */
    protected void showCancelDialog(String title, String msg, String p, String n, EnsureDialog.IDialogEnsureClickListener listener) {

        ToastUtils.showDialog(this,msg,title,p,n,listener);

    }

    protected void showPicDialog( String picUrl,boolean isFillscreen,boolean isNeedCloseBtn, PictureDialog.IDialogEnsureClickListener listener) {

        ToastUtils.showPicDialog(this,picUrl,isFillscreen,isNeedCloseBtn,listener);

    }
    /**
     * 展示购买框
     *
     * @param listener
     */
    protected void showCancelBuyDialog( String account,BuyDailog.IDialogEnsureClickListener listener) {
        ToastUtils.showBuyDialog(this,account,listener);


    }

    /**
     * 展示分享框
     * @param listener
     */
    protected void showCancelShareDialog(ShareDailog.IDialogEnsureClickListener listener) {
        ToastUtils.shareDialog(this,listener);

    }

    protected void showCancelDialog(String title, SingleEnsureDialog.ISingleDialogEnsureClickListener listener) {
        ToastUtils.showSingleDialog(this,title,listener);

    }



    private void setSystemBarTintDrawable() {

        // Tints the status bar with the subclass's getColor resource; on KitKat and up the status
        // bar is also made translucent so the tint view shows through.
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager.setStatusBarTintResource(getColor());// 通知栏所需颜色
    }

    public void setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                // Example: with flags 0, on sets flags to FLAG_TRANSLUCENT_STATUS alone; off
                // clears only that bit and leaves every other flag as it was.
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            // setAttributes is needed for the changed flags to take effect on the window.
            win.setAttributes(winParams);
        }
    }

    /*
     * 关闭Activity（从BaseAppManager移除）
     */
    @Override
    public void finish() {
        super.finish();

        // Both registries are cleared because onCreate added this activity to ActivityUtils.
        BaseAppManager.getInstance().removeActivity(this);
        ActivityUtils.delActivity(this);
    }

    public void cannelDialog(){

        // This only dismisses the dialog; the reference is kept, so later calls see a non-null but
        // hidden dialog.
        if(loginDialog!=null&&loginDialog.isShowing()){
            loginDialog.dismiss();
        }


    }

    public void showDialog(String msg) {
        if(loginDialog!=null){
            cannelDialog();
        }
        loginDialog= DialogFactory.getLoadingDialog(this,msg,false,null);
        loginDialog.show();
    }

//===============================授权管理=========================================================

    protected void checkPermissions(PermissionUtils.PermissionCallBack callBack, String ...permissions) {
        PermissionUtils.getInstance().checkPermission(callBack, permissions);
    }
    protected void checkPermissionsWithoutJump(PermissionUtils.PermissionCallBack callBack, String ...permissions) {
        PermissionUtils.getInstance().checkPermissionWithoutJump(callBack, permissions);
    }
    /**
     * 看看传入的组权限是否需要申请
     *
     * @param permissions 权限组，由manifest定义
     * @return 权限不足的权限列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission counts as needing a request when it is not granted, or when the system
            // says a rationale should be shown.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 检测是否全部权限都已授予，是就返回true，否则返回false
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty results array yields true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 启动当前应用设置页面
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details screen in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

/**用来获取经纬度的回调函数
 *
 * **/
    public interface LocCallback{

        /**
         * locSuccess only receives fixes with error code 0; locFailed carries no detail about the
         * failure.
         */
        public void locSuccess(AMapLocation location);
        public void locFailed();

    }

    /**给子类提供了一个使用定位的地方
     *
     */
    protected void initGaoDeMap(LocCallback locCallback) {
        // The loading dialog is closed by the location callback or by the five-second timer,
        // whichever runs first; the later one finds it already hidden.
        showloginDialog("获取地理位置中..");
        App.getAppContext().startLocation();
        App.getAppContext().setLocaCallback(location -> {
            cannelDialog();
            // A null location closes the dialog and stops location, but calls neither locSuccess
            // nor locFailed.
            if(location!=null){
                // Error code 0 is the only success case; any other code shows a message and then
                // reports failure.
                if(location.getErrorCode() == 0){
                    locCallback.locSuccess(location);

                }else{
                    showToast("未获取到地理位置，请检查网络或打开定位权限");
                    locCallback.locFailed();
                }
            }
            // Stopping after the first result makes each initGaoDeMap call yield at most one fix.
            App.getAppContext().stopLocation();
        });
        // 5秒后关闭加载框
        Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(l ->{
            cannelDialog();
        });

    }
    //============================通过反射实例化泛型参数类型==========================================
    /**
     * 通过反射实例化父类泛型参数中指定位置的类型
     *
     * @param o 父级
     * @param i 下标
     * @return T
     */

    public <T> T getT(Object o, int i) {
        try {
            // Reads the i-th actual type argument of the concrete class's direct superclass and
            // calls its no-argument constructor.
            return ((Class<T>) ((ParameterizedType) (o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i])
                    .newInstance();
        } catch (Exception e) {
            // Any failure, such as a superclass that is not parameterized or a missing no-argument
            // constructor, is printed and null is returned instead of throwing.
            e.printStackTrace();
        }
        return null;
    }

    public void getErrorMsg(Throwable e) {
        // For token or expired-login errors MessageFactory also opens login before the message is
        // shown.
        showToast(MessageFactory.getMessage(e));
    }

    /**
     * 打开微信客服，未安装微信时提示
     */
    protected void goToQQ() {

        // The customer service request is only attempted when WeChat is installed; otherwise a
        // prompt string resource is shown.
        if(APPUtils.isWeixinAvilible(this))
        {
            getCustomerswx();
        }
        else
        {
        showToast(R.string.dialog_install_wx);
        }

    }

    private void getCustomerswx() {

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The request is sent only when WeChat reports a supported API value at or above this
        // threshold; below it nothing happens and the user sees no message.
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";	// 企业ID
            req.url =  "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
            api.sendReq(req);

        }

    }

    public void appversionDownloadapk() {
        PgyerSDKManager.checkVersionUpdate(this,new CheckoutCallBack() {
            @Override
            public void onNewVersionExist(CheckSoftModel model) {
                // Only the download URL and the build version are copied from the update result
                // into the DataBean passed to APPUtils.checkVersion.
                VersionInfo.DataBean dataBean = new VersionInfo.DataBean();
                dataBean.setDownload(model.getDownloadURL());
                dataBean.setVersion(model.getBuildVersion());
                APPUtils.checkVersion(dataBean,BaseActivity.this, new APPUtils.AppClickListener() {
                    @Override
                    public void onAppClick() {
                        // Installing is deferred to the click callback handed to
                        // APPUtils.checkVersion.
                        Updater.installNewVersion(BaseActivity.this);

                    }
                });


            }

            @Override
            public void onNonentityVersionExist(String msg) {
                // Both the no-new-version case and a failed check are only logged, with an empty
                // message, and the user sees nothing.
                Log.e("modelmodelmodel无新版本","");

            }

            @Override
            public void onFail(String err) {
                Log.e("modelmodelmodel请求异常","");

            }
        });

    }

}
