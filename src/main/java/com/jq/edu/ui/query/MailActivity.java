/*
 * Feedback form with a banner on top. A switch sets a 0/1 flag and a radio group sets the feedback
 * type. The typed text must be 1–200 characters after trimming. When the checks pass, the flag,
 * type and text are sent through mJXService while a loading dialog is shown. Separately, banner
 * entries are fetched from the no-token service and shown in a looping Banner; a tapped image
 * opens an in-app page or a link, depending on urlType. The banner is started, stopped and
 * destroyed together with the activity's onStart, onStop and onDestroy.
 */
package com.jq.edu.ui.query;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.jq.edu.R;
import com.jq.edu.adapter.MainBannerAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.MainBanner;
import com.jq.edu.ui.advertise.AdvertiseActivity;
import com.jq.edu.utils.APPUtils;
import com.jq.edu.utils.RxSchedulers;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered with ARouter under this path so it can be opened by route.
 */
@Route(path = "/ui/query/mail")
public class MailActivity extends BaseActivity {

    @BindView(R.id.swtTest)
    Switch mSwtTest;


    @BindView(R.id.radioGroup)
    RadioGroup mRadio;


    @BindView(R.id.btnStudy)
    Button btnStudy;

    @BindView(R.id.other)
    EditText other;

    @BindView(R.id.mail_banner)
    Banner mgivBanner;


    /**
     * Mirrors the switch, 1 when on and 0 when off; sent as the first argument of the submission.
     */
    private int mSwitsh = 0;
    /**
     * -1 until a radio button is chosen, then 0 for the "投诉" button and 1 for any other.
     */
    private int radio = -1;
    private String ImageMailurl = "https://cdn.example/adver/mail/banner.png";


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mail;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {

        tvTitle.setText("校长信箱");

        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        mSwtTest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSwitsh = 1;
                } else {
                    mSwitsh = 0;
                }
            }
        });

        mRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The type is derived from the checked button's text, not from its id.
                selectRadioBtn();
            }
        });

        btnStudy.setOnClickListener(view -> {
            // The checks run in order: type chosen, text not blank, text at most 200 characters. "
            // " trims to empty and shows the no-data toast; 201 characters show the over-count
            // toast.
            if (radio == -1) {
                showToast("请选择反馈类型");
                return;
            }
            if (other.getText().toString().trim().length() < 1) {
                showToast(R.string.toast_input_nodata);
                return;
            }
            if (other.getText().toString().trim().length() > 200) {
                showToast(R.string.toast_input_over_count);
                return;
            }
            saveData();
        });

        initBanner();
    }

    private void initBanner() {
        // Requests banner group 24. A null or empty result leaves the banner unchanged, and a
        // failure only shows a toast.
        Api.getInstance().mJXServiceNoToken.getMainBanner(24).compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(banners -> {
                    if (banners != null && banners.length > 0) {
                        setBannerData(Arrays.asList(banners));
                    }

                }, e -> showToast(MessageFactory.getMessage(e)));
    }

    private void setBannerData(List<MainBanner> list) {
        // The loop time of 5000 ms stays, but the adapter set here is replaced by the one set just
        // below.
        mgivBanner.addBannerLifecycleObserver(this)
                .setAdapter(new MainBannerAdapter(new ArrayList<>()))
                .setIndicator(new CircleIndicator(this))
                .setLoopTime(5000);
        mgivBanner.setAdapter(new BannerImageAdapter<MainBanner>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, MainBanner data, int position, int size) {
                // photoId is passed to Glide as the image source.
                Glide.with(holder.itemView).load(data.photoId).into(holder.imageView);
                holder.imageView.setOnClickListener(view -> {
                    // Installation is checked on every tap, so the result reflects the current
                    // device state.
                    boolean hasInstalledApp = APPUtils.checkHasInstalledApp(MailActivity.this, "com.xunmeng.pinduoduo");
                    // 0/1: in-app advert page, 2: Pinduoduo link
                    switch (data.urlType) {
                        case 0:
                        case 1:
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle_to_adver", data);
                            readyGo(AdvertiseActivity.class, bundle);
                            break;
                        case 2:
                            if (hasInstalledApp) {
                                // Any exception from opening the link, for instance when no
                                // activity handles it, is printed and ignored.
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(data.url);
                                    intent.setData(content_url);
                                    MailActivity.this.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                data.url = data.url.replace("pinduoduo://com.xunmeng.pinduoduo/", "");
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.url));
                                MailActivity.this.startActivity(intent);
                            }
                            break;
                    }
                });
            }
        })
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Null-guarded because the bound field may not be set when this runs.
        if (mgivBanner != null) {
            mgivBanner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mgivBanner != null) {
            mgivBanner.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mgivBanner != null) {
            // Releases the banner after the base class has finished its own teardown.
            mgivBanner.destroy();
        }
    }

    private void saveData() {
        // The dialog is closed in both the success and the error callbacks, so it never outlives
        // the request.
        showloginDialog(getString(R.string.toast_loading_execute));
        // Sends the current switch flag, the type and the trimmed text as they are at the moment
        // of the tap.
        Api.getInstance().mJXService.getAdmissonAdd(mSwitsh, radio, other.getText().toString().trim())

                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    cannelDialog();
                    // Only code 0 clears the input. Any other code, or an error, closes the
                    // dialog, shows a message and keeps the text for another try.
                    if (response.getCode() == 0) {
                        showToast("提交成功");
                        other.getText().clear();
                    } else {
                        showToast("提交失败");
                    }
                }, e -> {
                    cannelDialog();
                    showToast(MessageFactory.getMessage(e));
                });
    }

    // 切换事件
    private void selectRadioBtn() {
        // Assumes a button is checked: the id comes from the group's current selection.
        RadioButton radioButton = (RadioButton) findViewById(mRadio.getCheckedRadioButtonId());
        if (radioButton.getText().toString().equals("投诉")) {
            radio = 0;
        } else {
            radio = 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
