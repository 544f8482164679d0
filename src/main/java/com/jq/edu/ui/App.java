/*
 * Sets up process-wide defaults and third-party SDKs in two stages: onCreate prepares preferences,
 * the router and the ad SDK, while isShow runs the rest (crash reporting, map privacy, location
 * client, database and HTTPS defaults) only when some caller invokes it. The single instance is
 * kept in a static field that getInstance, getAppContext and getAppResources hand out, so they see
 * null until onCreate has run. Location is one-shot: initLocation builds a client, startLocation
 * builds one lazily and starts it, and each fix goes to the LocationCallback registered through
 * setLocaCallback.
 */
package com.jq.edu.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.jq.edu.R;
import com.jq.edu.config.TTAdManagerHolder;
import com.jq.edu.data.C;
import com.jq.edu.db.help.DBManager;
import com.jq.edu.utils.AppManager;
import com.jq.edu.utils.SpUtil;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class App extends MultiDexApplication {

    /**
     * Assigned in onCreate; getAppResources dereferences it, so calling it before onCreate throws
     * a NullPointerException.
     */
    private static App mApp;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Receives every fix from locationListener, which calls it without a null check, so it must be
     * set before startLocation delivers a result.
     */
    public LocationCallback LocaCallback = null;

    public interface LocationCallback {
        void getLocation(AMapLocation location);
    }

    /**
     * Never reassigned here, so ARouter logging and debug mode are switched on in every build.
     */
    private boolean shifu = true;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_BACK_TO_FRONT = 1;
    public static final int STATE_FRONT_TO_BACK = 2;

    static {
        // The static block runs when the class loads, before onCreate, so every SmartRefreshLayout
        // that has no header or footer of its own gets these defaults.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Uses the classic footer with its drawables sized 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        SpUtil.init(this);
        if (shifu){
            ARouter.openLog();
            ARouter.openDebug();
        }
        // openLog and openDebug are called first so that they are in effect when the router
        // initialises.
        ARouter.init(mApp);
        // Initialises the ad SDK with C.APPID; the controller answers true to every query, so the
        // SDK may use Wi-Fi state, location, OAID, GAID and phone state.
        BeiZis.init(this, C.APPID, new BeiZiCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public boolean isCanUseOaid() {
                return true;
            }

            @Override
            public boolean isCanUseGaid() {
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static App getInstance() {
        return mApp;
    }

    /**
     * Nothing in this class calls it; until another caller runs it, the crash reporter, database
     * manager and HTTPS defaults are not set up, though startLocation can still build its client
     * on its own.
     */
    public void isShow() {
        initPgyerSDK(mApp);
        //dex突破65535的限制
        MultiDex.install(this);
        // 腾讯bug全量
        /* Bugly SDK初始化
         * 参数1：上下文对象
         * 参数2：注册时申请的APPID
         * 参数3：是否开启调试模式，调试模式的行为特性如下：
         * 		输出详细的Bugly SDK的Log；
         * 		每一条Crash都会被立即上报；
         * 		自定义日志将会在Logcat中输出。
         * 建议在测试阶段建议设置成true，发布时设置为false。
         */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //初始化管理类
        AppManager.init(mApp);
        // 穿山甲
        TTAdManagerHolder.init(mApp);
        // 地图隐私
        MapsInitializer.updatePrivacyShow(mApp, true, true);
        // Both map privacy flags are set before initLocation creates the location client.
        MapsInitializer.updatePrivacyAgree(mApp, true);
        // If the client cannot be built, the error is logged and setup carries on; locationClient
        // stays null, so a later startLocation tries again.
        try {
            initLocation();
        } catch (Exception e) {
            Log.e("loc.getErrorCode(",e.toString() + "Exception");
        }
        //初始化数据库操作
        DBManager.getInstance(mApp);

        //处理ssl异常
        handleSSLHandshake();
    }

    private static void initPgyerSDK(App app) {
        new PgyerSDKManager.Init().setContext(app).start();
    }

    public static App getAppContext() {
        return mApp;
    }

    public static Resources getAppResources() {
        return mApp.getResources();
    }

    public void setLocaCallback(LocationCallback callback){
        this.LocaCallback = callback;
    }

    /**
     * Built when the instance is constructed; it forwards each fix straight to LocaCallback.
     */
    AMapLocationListener locationListener = location -> {
        LocaCallback.getLocation(location);
    };

    /**
     * 设置定位参数
     *
     * @throws Exception 定位客户端创建失败
     */
    public void initLocation() throws Exception {
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Each call creates a new option object and overwrites the field. With
        // setOnceLocation(true), one startLocation yields a single fix, so the 1000 ms interval
        // does not repeat it; network requests time out after 5000 ms, that is 5 s.
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
        locationOption.setGpsFirst(false);//可选，设置是否gps优先
        locationOption.setHttpTimeOut(5000);//可选，设置网络请求超时时间
        locationOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        locationOption.setInterval(1000);//可选，设置定位间隔
        locationOption.setOnceLocation(true);//可选，设置是否单次定位
        locationOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新
        // This is a static setter, so the protocol applies to every AMap location client in the
        // process, not only to this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，设置网络请求的协议
        locationOption.setLocationCacheEnable(false);//可选，设置是否使用缓存定位
        return locationOption;
    }

    /**
     * Builds the client if it is missing, for example after stopLocation or a failed isShow, and
     * ignores any error; if it is still null, nothing starts and no callback follows.
     */
    public void startLocation() {
        if (locationClient == null){
            try {
                initLocation();
            }catch (Exception ignored){
            }
        }
        if (null != locationClient) {
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Destroys the client and clears the field, so the next startLocation builds a new one.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // Unlike stopLocation, this leaves locationClient set after destroying it.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }


    /**
     * 处理ssl异常
     */
    public static void handleSSLHandshake() {
        try {
            // A null KeyStore makes the factory use the platform's default trust store. The
            // wrapper built below becomes the default for HttpsURLConnection, with server checks
            // and hostname checks passed on to the defaults; any exception is printed and
            // swallowed.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            // Takes the first trust manager and casts it to X509TrustManager.
            final X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTrustManager.getAcceptedIssuers();
                }

                @Override
                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] certs, String authType) {
                }

                @Override
                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] certs, String authType) throws CertificateException {
                    defaultTrustManager.checkServerTrusted(certs, authType);
                }
            }};
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            // Applies to HttpsURLConnection instances created from now on, not to those that
            // already exist.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return defaultVerifier.verify(s, sslSession);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
