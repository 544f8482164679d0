/*
 * Runs the checkout screen for three kinds of purchase, picked by the intent's "id" extra.
 * initView reads the course, price and coupon settings from the intent, fills in the price labels
 * and, for a non-zero activityType, loads coupons into a single-choice list. The list's click
 * listener recomputes the shown price and the chosen coupon. The pay button checks the chosen
 * payment method and then runs payOrder. payOrder either redeems a full-waiver coupon directly or
 * broadcasts the purchase and asks PayPresenter to create and pay the order. The presenter calls
 * paySuccess back after a successful Alipay result.
 */
package com.jq.edu.ui.pay;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.utils.TextUtils;
import com.jq.edu.R;
import com.jq.edu.adapter.PayAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.CourseInfo;
import com.jq.edu.data.entity.LotteryBean;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BaseActivity<PayPresenter, PayModel> implements PayContract.View {
    @BindView(R.id.cbBoxAliPay)
    CheckBox cbBoxAliPay;
    @BindView(R.id.cbBoxWechat)
    CheckBox cbBoxWechat;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.actually)
    TextView mActually;
    @BindView(R.id.tvOrganization)
    TextView tvOrganization;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.linear)
    LinearLayout mLinear;
    /**
     * index is the purchase kind (0, 1 or 3) and drives both initView and payOrder. activityType
     * is sent with the coupon and free-order requests, and 0 hides the coupon list.
     */
    private int providerId, index, time, activityType;
    /**
     * The price is kept as a decimal string and sent as-is in the order requests. The coupon maths
     * parses it with Double.parseDouble, so a non-numeric price throws when a coupon is tapped.
     */
    private String money;
    // 0 = WeChat Pay, 1 = Alipay
    private int payStyle = 1;
    private CourseInfo courseInfo;
    private IWXAPI api;
    /**
     * Only index 3 sets this, from the intent, and it is passed on to getOrderkeshi.
     */
    private String payNum = "";

    /**
     * Holds the coupons from query(). The list object is replaced when a response arrives, and the
     * click listener reads it by adapter position.
     */
    List<LotteryBean> payBeans = new ArrayList<>();
    /**
     * Record id of the selected coupon. Empty means no coupon, and the presenter then leaves it
     * out of the order request.
     */
    private String lotteryRecordId = "";
    private PayAdapter payAdapter;
    private IntentFilter intentFilter;
    private WXPayEntryActivity.PayReceiver PayReceiver;
    /**
     * Coupon type 2 is treated as a full waiver: the shown price becomes 0, and index 1 purchases
     * go through postFree instead of a paid order.
     */
    private Integer couponType = 0;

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
    protected int getLayoutRes() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        // Without extras, none of the course data, price labels or coupon loading is set up; only
        // the list and its listener are.
        Bundle extras = getIntent().getExtras();
        tvLeft.setVisibility(View.GONE);
        if (extras != null) {
            index = extras.getInt("id");
            activityType = extras.getInt("activityType");
            switch (index) {
                case 1://题库购买
                    // This branch uses getProviderId and getCourseName, while the branch below
                    // uses getId and getCoursename, so providerId means something different per
                    // purchase kind.
                    courseInfo = (CourseInfo) extras.getSerializable("course_info");
                    providerId = courseInfo.getProviderId();
                    Log.e("tagtqag", courseInfo.getYqId() + "");
                    time = courseInfo.getHours();
                    money = courseInfo.getPrice();
                    tvTitle.setText(getString(R.string.placeholder_pay_title, courseInfo.getCourseName()));
                    tvOrganization.setText(R.string.pay_type_gansu);
                    tvMoney.setText(getString(R.string.placeholder_pay_money, money));
                    mMoney.setText("￥" + money);

                    break;
                case 0://总优惠购买
                case 3://课视频购买
                    courseInfo = (CourseInfo) extras.getSerializable("course_info");
                    providerId = courseInfo.getId();
                    money = courseInfo.getPrice();
                    tvTitle.setText(getString(R.string.placeholder_pay_title, courseInfo.getCoursename()));
                    tvOrganization.setText(R.string.pay_type_gansu);
                    // For index 3, the price and payNum come from the intent rather than from
                    // courseInfo, so the amount shown and charged is whatever the caller passed.
                    if (index == 3) {
                        payNum = extras.getString("payNum");
                        money = extras.getString("money");
                    }
                    tvMoney.setText(getString(R.string.placeholder_pay_money, money));
                    mMoney.setText("￥" + money);
                    break;
            }
            // Coupons are fetched only for a non-zero activityType. query() may still hide the
            // area if none come back.
            if (activityType == 0)
                mLinear.setVisibility(View.GONE);
            else
                query();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(payAdapter = new PayAdapter(this));
        // Inside the listener, index is the tapped adapter position and shadows the purchase-kind
        // field; bool true means the coupon was checked. Checking clears every other coupon first,
        // so at most one stays selected, and unchecking restores the full price label.
        payAdapter.setItemClickListeners((index, bool) -> {
            if (bool) {
                for (LotteryBean payBean : payBeans)
                    payBean.setClick(false);
                payBeans.get(index).setClick(true);
            } else {
                payBeans.get(index).setClick(false);
                mActually.setText("");
                mActually.getPaint().setFlags(0);
                mMoney.setText("￥" + money);
            }
            // The chosen coupon is recomputed from scratch: id and type are reset, then copied
            // from the selected coupon if any. Example: price "100" with a coupon amount of 30
            // shows a struck-through 100 and ￥70.0; an amount of 120 shows ￥0, because the price
            // is floored at zero.
            lotteryRecordId = "";
            couponType = 0;
            for (LotteryBean payBean : payBeans) {
                if (payBean.getClick()) {
                    mActually.setText("" + money);
                    mActually.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
                    double myMoney = Double.parseDouble(money);
                    if (payBean.getCouponType() == 2) {
                        mMoney.setText("￥" + 0);
                    } else {
                        if ((myMoney - payBean.getAmount()) > 0) {
                            double sub = sub(myMoney, payBean.getAmount());
                            mMoney.setText("￥" + sub);
                        } else {
                            mMoney.setText("￥" + 0);
                        }
                    }
                    lotteryRecordId = payBean.getLotteryRecordId();
                    couponType = payBean.getCouponType();
                }
            }
            // Posting the refresh runs notifyDataSetChanged after the click callback has returned,
            // so the rows redraw with the new click flags.
            Handler handler = new Handler();
            Runnable r = () -> payAdapter.notifyDataSetChanged();
            handler.post(r);
        });

    }

    /**
     * 提供精确的减法减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(Double v1, Double v2) {
        // Going through Double.toString makes BigDecimal use the short decimal form of each
        // double, so 0.3 minus 0.1 gives 0.2 instead of the 0.19999999999999998 that plain double
        // subtraction yields.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    private void query() {
        // Fetches the coupons for activityType. A non-empty result shows the area and hands the
        // list to the adapter. A null or empty result hides it, and errors become a toast.
        Api.getInstance().movieService.postStudentCoupon(activityType)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(payBeans -> {
                    if (payBeans != null) {
                        if (payBeans.size() > 0) {
                            mLinear.setVisibility(View.VISIBLE);
                            this.payBeans.clear();
                            this.payBeans = payBeans;
                            payAdapter.setNewData(this.payBeans);
                        } else {
                            mLinear.setVisibility(View.GONE);
                        }
                    } else {
                        mLinear.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    showToast(MessageFactory.getMessage(throwable));
                });

    }

    @Override
    protected void initPresenter() {
        // The presenter must be bound to this view and model before any pay click. The receiver
        // registered here is the one onDestroy unregisters.
        presenter.setVM(this, mModel);
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.jq.edu.pay");
        PayReceiver = new WXPayEntryActivity.PayReceiver();
        this.registerReceiver(PayReceiver, intentFilter);

    }

    @OnClick({R.id.btnPay, R.id.llAlipay, R.id.llWeChat,})
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnPay:
                // isQuickCall rejects a tap that follows too soon after the previous one, so
                // repeated taps don't create duplicate orders.
                if (ActivityUtils.isQuickCall()) {
                    showToast(R.string.notify_quick);
                    return;
                }
                // Only WeChat Pay checks that its app is installed; Alipay goes straight to
                // ordering.
                if (payStyle == 0) {
                    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                    if (!api.isWXAppInstalled()) {
                        showToast("没有安装微信");
                        return;
                    }
                }
                payOrder();
                break;
            // Tapping a payment row sets payStyle and keeps the two checkboxes mutually exclusive
            // by hand.
            case R.id.llAlipay:
                payStyle = 1;
                cbBoxAliPay.setChecked(true);
                cbBoxWechat.setChecked(false);
                break;
            case R.id.llWeChat:
                payStyle = 0;
                cbBoxAliPay.setChecked(false);
                cbBoxWechat.setChecked(true);
                break;
        }
    }

    /**
     * 根据主页面传入结果判断是题库或课视频购买
     */
    private void payOrder() {

        // Each paid branch broadcasts the "com.jq.edu.pay" action with providerId before
        // requesting the order; the receiver registered in initPresenter listens for that action.
        // Any index other than 0, 1 or 3 does nothing.
        switch (index) {
            case 0://总优惠购买
            {

                Intent intent = new Intent();
                intent.putExtra("providerId", providerId);
                intent.setAction("com.jq.edu.pay");
                sendBroadcast(intent);
                presenter.getOrderInfo(1, providerId, payStyle, money, this);

            }
            break;
            case 1://题库购买
            {
                // A selected full-waiver coupon skips payment. postFree returning code 200 goes
                // straight to paySuccess, and any other code shows the server message.
                if (!TextUtils.isEmpty(lotteryRecordId) && couponType == 2) {
                    Api.getInstance().movieService.postFree(activityType, providerId, lotteryRecordId)
                            .compose(RxSchedulers.io_main())
                            .subscribe(response -> {
                                if (response.getCode() == 200) {
                                    ToastUtils.showToast(response.getData().toString());
                                    paySuccess();
                                } else {
                                    showToast(response.getMsg());
                                }
                            }, throwable -> {
                                showToast(MessageFactory.getMessage(throwable));
                            });
                } else {
                    // getShow() equal to "three" selects the question-bank order endpoint, which
                    // also carries affiliatedUnit and providerType. A null getShow() throws here.
                    if ((courseInfo.getShow()).equals("three")) {
                        Log.e("tagtag", "true");
                        String stunum = SpUtil.getUser().getStunum();
                        Intent intent = new Intent();
                        intent.putExtra("providerId", providerId);
                        intent.setAction("com.jq.edu.pay");
                        sendBroadcast(intent);
                        int affiliatedUnit = courseInfo.getAffiliatedUnit();
                        int providerType = courseInfo.getProviderType();
                        // The yq id is passed as a string, and the presenter omits it from the
                        // request when it is "-1".
                        presenter.getOrdertiku(stunum, providerId, payStyle, money, this, courseInfo.getYqId() + "", affiliatedUnit, providerType, lotteryRecordId);
                    } else {
                        Log.e("tagtag", "false");
                        String stunum = SpUtil.getUser().getStunum();
                        Intent intent = new Intent();
                        intent.putExtra("providerId", providerId);
                        intent.setAction("com.jq.edu.pay");
                        sendBroadcast(intent);
                        presenter.getOrderInfo(stunum, providerId, payStyle, money, this, courseInfo.getYqId() + "", lotteryRecordId);
                    }
                }
            }
            break;
            case 3://课视频购买
            {
                Intent intent = new Intent();
                intent.putExtra("providerId", providerId);
                intent.setAction("com.jq.edu.pay");
                sendBroadcast(intent);
                presenter.getOrderkeshi(1, providerId, payStyle, money, payNum, this);

            }
            break;
        }
    }


    @Override
    public void showMessage(String msg) {
        // Called by the presenter for order errors, so any open dialog is closed before the
        // message is shown.
        cannelDialog();
        showToast(msg);
    }

    @Override
    public void paySuccess() {
        // Marks the stored user as studying with this providerId and saves it to SpUtil before
        // readyGoClear moves to MainActivity. Later screens read the updated status from there.
        UserInfo user = SpUtil.getUser();
        user.setStunum(user.getStunum());
        user.setPhone(user.getPhone());
        user.setStudyStatus(1);
        user.setProviderId(providerId);
        SpUtil.saveUser(user);
        readyGoClear(MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must pair with the registerReceiver in initPresenter; Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered.
        unregisterReceiver(PayReceiver);
    }
}
