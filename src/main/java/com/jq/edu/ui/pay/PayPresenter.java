/*
 * Creates server orders for the pay screen and launches the matching payment app. Each order
 * method clears the shared treeMap, fills in its keys and subscribes to one Model endpoint, then
 * hands the returned PayInfo to wxPay or pay depending on payStyle. Alipay runs on a worker thread
 * and posts its result to PayHandler, which calls the view's paySuccess for status "9000". WeChat
 * Pay only sends the request from here. Request errors go to showMessage.
 */
package com.jq.edu.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.data.entity.PayInfo;
import com.jq.edu.data.entity.PayResult;
import com.jq.edu.utils.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

public class PayPresenter extends PayContract.Presenter
{
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private PayHandler mHandler;
    /**
     * One map serves every request, and each method clears it first so keys from an earlier order
     * don't carry over.
     */
    private TreeMap<String, Object> treeMap = new TreeMap<>();

  @Override
    public void getOrdertiku(String stunum, int providerId, int payStyle, String money, Context context, String yqId, int affiliatedUnit, int providerType, String lotteryRecordId) {
        treeMap.clear();
        treeMap.put("stunum", stunum);
        treeMap.put("providerId", providerId);
        treeMap.put("payStyle", payStyle);
        treeMap.put("money", money);
        treeMap.put("affiliatedUnit", affiliatedUnit);
        treeMap.put("providerType", providerType);
        // "-1" marks no yq provider, so the key is left out. An empty or null lotteryRecordId is
        // left out too, because TextUtils.isEmpty covers null.
        if (!yqId.equals("-1"))
            treeMap.put("yqProviderId", yqId);
        if (!TextUtils.isEmpty(lotteryRecordId))
            treeMap.put("lotteryRecordId", lotteryRecordId);
        mRxManage.add(mModel.getPayOrdertiku(treeMap).subscribe(info -> {
            // payStyle 0 means WeChat Pay and 1 means Alipay. Any other value leaves the created
            // order unpaid, with no message.
            if (payStyle == 0) {
                wxPay(info, context);
            } else if (payStyle == 1) {
                pay(info, context);
            }
        }, throwable -> mView.showMessage(MessageFactory.getMessage(throwable))));

    }
    @Override
    public void getOrderInfo(String stunum, int providerId, int payStyle, String money, Context context, String yqId, String lotteryRecordId) {
        treeMap.clear();
        treeMap.put("stunum", stunum);
        treeMap.put("providerId", providerId);
        treeMap.put("payStyle", payStyle);
        treeMap.put("money", money);
        if (!yqId.equals("-1"))
            treeMap.put("yqProviderId", yqId);
        if (!TextUtils.isEmpty(lotteryRecordId))
            treeMap.put("lotteryRecordId", lotteryRecordId);
        mRxManage.add(mModel.getPayOrder(treeMap).subscribe(info -> {
            if (payStyle == 0) {
                wxPay(info, context);
            } else if (payStyle == 1) {
                pay(info, context);
            }
        }, throwable -> mView.showMessage(MessageFactory.getMessage(throwable))));

    }
    @Override
    public void getOrderInfo(int isSuperManager, int providerId, int payStyle, String money, Context context) {
        // isSuperManager is not sent; this request carries only provider, pay style and price.
        treeMap.clear();
        treeMap.put("providerId", providerId);
        treeMap.put("payStyle", payStyle);
        treeMap.put("money", money);
        mRxManage.add(mModel.getPayOrderzyt(treeMap).subscribe(info -> {
            if (payStyle == 0) {
                wxPay(info, context);
            } else if (payStyle == 1) {
                pay(info, context);
            }
        }, throwable -> mView.showMessage(MessageFactory.getMessage(throwable))));

    }
    @Override
    public void getOrderkeshi(int isSuperManager, int providerId, int payStyle, String money,String payNum , Context context)
    {
        treeMap.clear();
        treeMap.put("providerId", providerId);
        treeMap.put("payStyle", payStyle);
        treeMap.put("money", money);
        treeMap.put("payNum", payNum);
        mRxManage.add(mModel.getPayOrderKeshi(treeMap).subscribe(info -> {
            if (payStyle == 0) {
                wxPay(info, context);
            } else if (payStyle == 1) {
                pay(info, context);
            }
        }, throwable -> mView.showMessage(MessageFactory.getMessage(throwable))));
    }

    @Override
    public void getOrderInfoByTime(String stunum, int providerId, int payStyle, String money, int duration, Context context) {
        treeMap.clear();
        treeMap.put("stunum", stunum);
        treeMap.put("providerId", providerId);
        treeMap.put("payStyle", payStyle);
        treeMap.put("money", money);
        treeMap.put("duraion", duration);
        mRxManage.add(mModel.getPayOrderByTime(treeMap).subscribe(info -> {
            if (payStyle == 0) {
                wxPay(info, context);
            } else if (payStyle == 1) {
                pay(info, context);
            }
        }, throwable -> mView.showMessage(MessageFactory.getMessage(throwable))));

    }
    public void pay(PayInfo info, Context context) {
        // Each call makes a new handler, tied to the looper of the calling thread. That thread
        // must have a Looper, or the Handler constructor throws.
        mHandler = new PayHandler(this);
        final String orderInfo = info.getOrderStr();
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask((Activity) context);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread. Its
            // result map travels to the handler as msg.obj.
            android.os.Message msg = new android.os.Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        //支付宝开启支付操作
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    public void wxPay(PayInfo info, Context context) {
        // The app id comes from the order response and is registered before sendReq. The timestamp
        // is converted because the PayReq field is a String. The payment outcome is not returned
        // here.
        IWXAPI api = WXAPIFactory.createWXAPI(context, info.getAppid());
        api.registerApp(info.getAppid());
        PayReq request = new PayReq();
        request.appId = info.getAppid();
        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        request.nonceStr = info.getNoncestr();
        request.timeStamp = String.valueOf(info.getTimestamp());
        request.packageValue = info.getPackageX();
        request.sign = info.getSign();
        api.sendReq(request);

    }
    //必须是 static 的类才可以添加弱引用管理
    private static class PayHandler extends Handler
    {
        /**
         * The weak reference keeps a pending message from holding the presenter, and through mView
         * the activity, in memory. If the presenter is already gone, the result is dropped.
         */
        private WeakReference<PayPresenter> mWeakRefer;

        public PayHandler(PayPresenter presenter) {
            mWeakRefer = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {

            PayPresenter presenter = mWeakRefer.get();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Only "9000" leads to paySuccess; any other status ends without a message.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (presenter != null) {
                            presenter.mView.paySuccess();
                        }

                    }
                    break;
                }
                // Shows msg.obj through the view's showMessage, prefixed with the check-result
                // label.
                case SDK_CHECK_FLAG: {
                    if (presenter != null) {
                        presenter.mView.showMessage("检查结果为：" + msg.obj);
                    }
                    LogUtils.d("SDK_CHECK_FLAG");
                    break;
                }
                default:
                    break;
            }
        }
    }
}
