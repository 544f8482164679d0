/*
 * Shows two subject pages in tabs, but first asks the server for a version and compares it with a
 * stored one. When they differ, it hides the tabs, downloads the file at the server's URL into an
 * external-storage folder and shows progress text. Startup runs the check once the storage and
 * phone-state permissions are held, and a LogoEvent with index 2 runs it again. The download
 * callbacks post delayed messages to a weakly held handler. On success the handler restores the
 * tabs, stores the new version and posts LogoEvent(1); a matching version posts that event at
 * once.
 */
package com.jq.edu.ui.query;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jq.edu.R;
import com.jq.edu.adapter.FragmentAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.base.BaseLazyFragment;
import com.jq.edu.data.entity.VersionInfo;
import com.jq.edu.data.event.LogoEvent;
import com.jq.edu.ui.fragment.FragmentSubject1;
import com.jq.edu.ui.fragment.FragmentSubject4;
import com.jq.edu.utils.DownloadUtil;
import com.jq.edu.utils.PermissionUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.WeakReferenceHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicBankActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.prolinear)
    LinearLayout prolinear;
    @BindView(R.id.protext)
    TextView protext;
    @BindView(R.id.progress)
    ProgressBar progress;
    private List<BaseLazyFragment> mFragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    /**
     * Holds the server version from checkVersion until a successful download writes it to storage;
     * it stays empty if the server sent none.
     */
    private String versions = "";
    /**
     * Created in down() and cleared in onDestroy; every download callback sends its message
     * through it.
     */
    RangHandler mHandler;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_topicbank;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        initTabHost();

    }

    /**
     * 是否沉浸状态栏
     */

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is only set once a download has started, so only in that case is the shared
        // download flag cleared and pending messages dropped.
        if (mHandler != null) {
            DownloadUtil.get().download = false;
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void initTabHost() {
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        mFragments.add(new FragmentSubject1());
        mFragments.add(new FragmentSubject4());
        fragmentAdapter.updateData(mFragments);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 for a missing key, so any value other than 1 opens the second page;
            // with no extras the pager stays on its first page.
            if (bundle.getInt("bundle_to_main_teaching") == 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
        }
        // The titles are set after this call because it rebuilds the tabs from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("科目一");
        tabLayout.getTabAt(1).setText("科目四");
    }

    @Override
    protected void initPresenter() {
        // Both the already-held and the newly granted paths start the version check; on denial
        // only a toast is shown and no check runs.
        checkPermissionsWithoutJump(new PermissionUtils.PermissionCallBack() {
            @Override
            public void hasPermission() {
                appversionDownload();
            }

            @Override
            public void onGranted() {
                appversionDownload();
            }

            @Override
            public void onDenied() {
                showToast(R.string.permission_storage);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoEvent event) {
        // Other indexes are ignored; index 1 is the event this class posts itself once the stored
        // version matches.
        if (event.getIndex() == 2) {
            checkPermissionsWithoutJump(new PermissionUtils.PermissionCallBack() {
                @Override
                public void hasPermission() {
                    appversionDownload();
                }

                @Override
                public void onGranted() {
                    appversionDownload();

                }

                @Override
                public void onDenied() {
                    showToast(R.string.permission_storage);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE);
        }
    }
    private void appversionDownload() {
        // A null response or missing data is dropped without any message; errors are passed to
        // MessageFactory.
        Api.getInstance().mJXServiceNoToken.getVersionInfo(3).compose(RxSchedulers.io_main())
                .subscribe(versionInfo -> {
                    if (versionInfo != null && versionInfo.getData() != null) {
                        checkVersion(versionInfo.getData());
                    }
                }, MessageFactory::getMessage);
    }

    private void checkVersion(final VersionInfo.DataBean data) {
        if (!TextUtils.isEmpty(data.getVersion())) {
            versions = data.getVersion();
        }
        // Example: a stored "1.2" with a server "1.3" starts the download, while a stored "1.3"
        // only posts LogoEvent(1). An empty stored value also takes the download path.
        if (SpUtil.getState().equals("")) {
            prolinear.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            down(data.getDownload());
        } else {
            if (SpUtil.getState().equals(data.getVersion())) {
                EventBus.getDefault().post(new LogoEvent(1));
            } else {
                prolinear.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                down(data.getDownload());
            }

        }

    }

    private void down(String url) {
        Log.e("sss", "ssss");
        // Target folder under the external storage root; it is created if missing before the
        // download begins.
        String absolute = Environment.getExternalStorageDirectory() + "/mvp/down/";
        // 创建目标文件夹.
        File file = new File(absolute);
        if (!file.exists()) {
            file.mkdirs();
        }
        protext.setText("正在加载题库请稍后");
        DownloadUtil.get().download = true;
        // The handler must exist before download() is called, since the callbacks below send
        // through it.
        mHandler = new RangHandler(this);
        DownloadUtil.get().download(url, absolute, new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(String response, boolean flg) {
                Log.e("ssssss", "下载完成" + response);
                // A completion with a false flag sends nothing, so the progress panel stays
                // visible.
                if (flg) {
                    Message msg = new Message();
                    msg.what = 3;
                    mHandler.sendMessageDelayed(msg, 1000);
                }
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("ssssss", "下载zhong" + progress);
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = progress;
                // Each progress value is shown one second after it arrives, in the order it
                // arrived.
                mHandler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onDownloadFailed() {
                Log.e("ssssss", "下载失败");
                Message msg = new Message();
                // Failure changes the text and hides the bar but leaves the tabs hidden.
                msg.what = 1;
                mHandler.sendMessageDelayed(msg, 1000);
            }
        });

    }


    /**
     * Holds the activity weakly, so a message that arrives after the activity has been collected
     * finds no referent and is ignored.
     */
    private class RangHandler extends WeakReferenceHandler<TopicBankActivity> {

        public RangHandler(TopicBankActivity topicBankActivity) {
            super(topicBankActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            TopicBankActivity mActivity = getReferencedObject();
            if (mActivity == null) return;
            switch (msg.what) {
                case 1:
                    protext.setText("题库加载失败");
                    progress.setVisibility(View.GONE);
                    break;
                case 2:
                    // These null checks cover view fields that have already been cleared.
                    if (protext == null) {
                        return;
                    }
                    protext.setText("正在加载题库请稍后" + msg.arg1 + "%");
                    break;
                case 3:
                    if (prolinear == null) {
                        return;
                    }
                    prolinear.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    // The version is stored only here, so a failed or interrupted download leaves
                    // the old value and the next check downloads again.
                    if (!TextUtils.isEmpty(versions)) {
                        SpUtil.setState(versions);
                    }
                    EventBus.getDefault().post(new LogoEvent(1));
                    break;
            }
        }
    }

}
