/*
 * Runs a lucky-wheel draw screen. On each resume it reads the "id" and "pid" extras, preloads a
 * banner bitmap for sharing, and fetches the coupons, draw count, rules and broadcast lines.
 * Coupons turns the coupons into wheel slices and arms the start button, which calls lottery: the
 * server picks the coupon, the wheel spins to its slice, the count drops and, for a nonzero
 * amount, a dialog appears whose cancel action leaves according to page. The share button sends
 * the preloaded bitmap as an image message and reports the share.
 */
package com.jq.edu.ui.query;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Announce;
import com.jq.edu.data.entity.CouponsBean;
import com.jq.edu.ui.course.SimulationActivity;
import com.jq.edu.ui.course.StudyActivity;
import com.jq.edu.utils.APPUtils;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.view.LuckyPan;
import com.jq.edu.view.MarqueeTextView;
import com.jq.edu.view.MarqueeTextViewClickListener;
import com.jq.edu.view.dialog.EnsureDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class DrawActivity extends BaseActivity {


    /**
     * Return target read from the "pid" extra, 0 when the extra is absent; only the win dialog's
     * cancel action reads it.
     */
    int page = 0;


    @BindView(R.id.nametitle)
    TextView mNametitle;
    @BindView(R.id.tv_context)
    MarqueeTextView tv_context;
    @BindView(R.id.rule)
    TextView mRule;
    @BindView(R.id.luckypan)
    LuckyPan luckyPan;
    @BindView(R.id.start_btn)
    ImageView startBtn;
    @BindView(R.id.residue)
    TextView mResidue;
    @BindView(R.id.btnShare)
    Button btnShare;
    /**
     * Count the start button checks; it is set equal to choujiannumber after each fetch and after
     * each draw.
     */
    int residuenumber;
    int choujiannumber;
    /**
     * Coupons in wheel order, since slice i shows coupon i and lottery's index search relies on
     * that order; null until the first fetch succeeds.
     */
    private List<CouponsBean.CouponsDTO> couponsBeans;
    Integer couponId = 0;
    /**
     * Stays -1 unless a fetch returns a non-empty coupon list; the start button is wired only
     * after a fetched id is stored here.
     */
    Integer activityid = -1;
    /**
     * The "id" extra, sent with the coupon fetch and with the share report.
     */
    private int index;
    /**
     * 分享到好友
     */
    public static final int WEIXIN_SHARE_TYPE_FRENDS = 1;


    /**
     * Slice chosen by the last draw; it is not reset between draws, so a won coupon id missing
     * from couponsBeans reuses the previous slice.
     */
    int xiabiao = 0;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        tvTitle.setText("幸运大转盘");
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bitmaps is filled asynchronously by sharePicture, so clicks before the banner
                // loads do nothing.
                if(bitmaps!=null){
                    // sharePicture11 recycles the bitmap it receives, so a fresh copy is passed on
                    // each click to keep bitmaps usable for later shares; 1 becomes the message
                    // scene.
                    sharePicture11(1, bitmaps.copy(Bitmap.Config.ARGB_8888, false));
                }
            }
        });


    }
    List<Announce> announcementList = new ArrayList<>();

    /**
     * Latest banner image for sharing; null until the first Glide load completes.
     */
    Bitmap bitmaps = null;
    /**
     * Fetches the banner list and loads the first entry's image into bitmaps through Glide; a null
     * or empty list leaves bitmaps unchanged.
     */
    private void sharePicture(int banner, int shareType) {
        Api.getInstance().mJXServiceNoToken.getMainBanner(52)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe((banners) -> {
                    if (banners != null && banners.length > 0) {
                        Log.e("tagtagtag", banners.toString());
                        Log.e("tagtagtag", banners[0].photoId);
                        Glide.with(this)
                                .asBitmap()
                                .load(banners[0].photoId)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        Bitmap bitmap = Bitmap.createBitmap(resource);
                                        bitmaps=bitmap;
                                    }
                                });
                    }
                }, e -> {
                    // Network or server errors are shown as a toast built from the exception.
                    showToast(MessageFactory.getMessage(e));
                });

    }
    /**
     * Builds an image message for the WX API when the app is installed, using banner as the scene;
     * the share report to the server below is sent whether or not the app was found.
     */
    private void sharePicture11(int banner, Bitmap sharePicture) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        if (APPUtils.isWeixinAvilible(this)) {
            WXImageObject imgObj = new WXImageObject(sharePicture);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            Bitmap bmp = sharePicture;
            // The 150x150 thumbnail is made before sharePicture is recycled, because a recycled
            // bitmap can no longer be drawn from.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            sharePicture.recycle();
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag is "img" followed by the current time in milliseconds, so each
            // request gets its own tag.
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = banner;
            api.sendReq(req);
        }  else {
            showToast(R.string.dialog_install_wx);
        }
        // The result and any error of the share report are ignored.
        Api.getInstance()
                .movieService
                .postAddshare(index)
                .compose(RxSchedulers.io_main())
                .subscribe((date) -> {
                }, e -> {
                });
    }



    private String buildTransaction(final String type) {
        // A null type yields only the millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Asks the server which coupon this draw yields, then animates the wheel to that coupon's
     * slice.
     */
    private void lottery(Integer id) {
        Api.getInstance().movieService.postLottery(id)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe((bean) -> {
                    if (bean != null) {
                        couponId = bean.getCouponId();
                        // Linear search for the slice whose coupon id equals the won one: with ids
                        // 7, 9, 12 and a win of 9, xiabiao becomes 1; if ids repeat, the last
                        // match wins.
                        for (int i = 0; i < couponsBeans.size(); i++) {
                            if (couponsBeans.get(i).getCouponId() == couponId) {
                                xiabiao = i;
                            }
                        }
                        // While the wheel is still spinning the result is dropped and the count is
                        // not decremented.
                        if (luckyPan.isRuning()) {

                        } else {
                            luckyPan.luckyStart(xiabiao);
                            choujiannumber--;

                            residuenumber=choujiannumber;
                            mResidue.setText("剩余次数：" + residuenumber + "次");
                            // The stop call runs 800 ms after the start, and the win dialog 4000
                            // ms after the start, so the dialog comes after the stop.
                            new Handler().postDelayed((() -> {
                                luckyPan.luckyEnd();
                            }), 800);
                            // A zero-amount coupon gets only a toast with its name; any other
                            // amount gets the dialog.
                            if (couponsBeans.get(xiabiao).getAmount().doubleValue() != 0) {
                                new Handler().postDelayed((() -> {
                                    // The message shows the coupon name and a second line saying
                                    // it can be used when buying a product.
                                    showCancelDialog("恭喜抽中:" + couponsBeans.get(xiabiao).getName()+"\n购买产品时，即可抵用", couponsBeans.get(xiabiao).getName(), "立即使用", "关闭", new EnsureDialog.IDialogEnsureClickListener() {
                                        @Override
                                        public void onEnsureClick() {
                                            Log.e("tagtag", "tagtagonEnsureClick");
                                        }

                                        @Override
                                        public void onCancelClick() {

                                            // 0 closes this screen, 2 replaces it with
                                            // SimulationActivity carrying course 1 and studyCount
                                            // true, and any other value replaces it with
                                            // StudyActivity.
                                            if (page == 0) {
                                                finish();
                                            }  else if (page == 2) {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("course", 1);
                                                bundle.putBoolean("studyCount", true);
                                                readyGoThenKill(SimulationActivity.class, bundle);
                                            }else {
                                                readyGoThenKill(StudyActivity.class);
                                            }

                                        }
                                    });
                                }), 4000);
                            } else {
                                showToast(couponsBeans.get(xiabiao).getName());
                            }

                        }
                    } else {
                        // A null body is reported with the network-error text.
                        showToast(getString(R.string.network_conection_exce));
                    }

                }, e -> showToast(MessageFactory.getMessage(e)));
    }

    /**
     * Builds wheel slices from couponsBeans; colours cycle in threes by position, so five coupons
     * get the first, second, third, first and second colour.
     */
    private void Coupons() {
        int[] colors = new int[couponsBeans.size()];
        String[] names = new String[couponsBeans.size()];
        for (int i = 0; i < couponsBeans.size(); i++) {
            names[i] = couponsBeans.get(i).getName();
            if (i % 3 == 0) {
                colors[i] = Color.parseColor("#b895fd");
            } else if (i % 3 == 1) {
                colors[i] = Color.parseColor("#5021aa");
            } else {
                colors[i] = Color.parseColor("#6926e8");
            }

        }
        luckyPan.setColor(colors);

        luckyPan.setDiploma(names);
        luckyPan.setItemCount(names.length);
        // The click listener is attached only when draws remain at load time; with none, no
        // listener is attached here and a toast says so.
        if (choujiannumber > 0) {
            mResidue.setText("剩余次数：" + choujiannumber + "次");
            startBtn.setOnClickListener((View view) -> {
                // residuenumber reaches 0 after the last draw, so further clicks show a toast
                // instead of calling the server.
                if(residuenumber==0){
                    ToastUtils.showToast("暂无抽奖次数");
                    return;
                }else {
                    lottery(activityid);
                }

            });
        } else {
            mResidue.setText("剩余次数：0次");
            ToastUtils.showToast("暂无抽奖次数");
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read on every resume, so returning to this screen reloads the id, the page
        // and all draw data.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            index = b.getInt("id");
            page = b.getInt("pid", 0);
        }
        // Starts the banner preload alongside the coupon fetch below; the two requests complete
        // independently.
        sharePicture(11, 1);
        Api.getInstance().movieService.postEnabledCoupons(index)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe((bean) -> {
                    if (bean != null) {
                        couponsBeans = bean.getCoupons();
                        choujiannumber = bean.getLotteryCount();
                        mNametitle.setText(bean.getActivity().getName());
                        // Both counters start from the server's lottery count.
                        residuenumber = choujiannumber;
                        mRule.setText(bean.getActivity().getDescription());
                        // An empty coupon list leaves the wheel, the start button and activityid
                        // untouched.
                        if (couponsBeans.size() > 0) {
                            activityid = bean.getActivity().getActivityId();
                            Coupons();
                            // Visibility is only changed when the server allows sharing; the
                            // button is enabled either way.
                            if (bean.getShare()) {
                                btnShare.setVisibility(View.VISIBLE);
                                btnShare.setEnabled(true);
                            } else {
                                btnShare.setEnabled(true);
                            }


                        }

                        if (bean.getBroadcast().size() > 0) {
                            // Clearing first keeps repeated resumes from duplicating broadcast
                            // lines in the marquee.
                            announcementList.clear();
                            for (String str : bean.getBroadcast()) {
                                announcementList.add(new Announce(str));
                            }
                            tv_context.setTextArraysAndClickListener(announcementList, new MarqueeTextViewClickListener() {
                                @Override
                                public void onClick(View view, int position) {

                                }
                            });


                        }
                    } else {
                        showToast(getString(R.string.network_conection_exce));
                    }
                }, e -> {
                    showToast(MessageFactory.getMessage(e));
                });

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_draw;
    }

    /**
     * Scales a bitmap to exactly 1100x1100 regardless of aspect ratio: a 550x2200 source gets
     * factors 2.0 and 0.5. With recycle true the source is freed, so the caller must not use it
     * afterwards.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap, boolean recycle) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 1100;
        int newHeight = 1100;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true);
        if (recycle)
            bitMap.recycle();
        return newBitMap;

    }
}
