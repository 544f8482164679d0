/*
 * Defines the pay screen's roles. The presenter turns order parameters into a key-value request
 * for one of the Model endpoints, each of which returns an Observable of PayInfo. Results come
 * back through the View's paySuccess and the BaseView methods it inherits.
 */
package com.jq.edu.ui.pay;

import android.content.Context;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;
import com.jq.edu.data.entity.PayInfo;

import java.util.TreeMap;

import rx.Observable;

public interface PayContract {
    interface Model extends BaseModel {
        /**
         * Each endpoint takes the request fields as a TreeMap, which keeps the keys sorted.
         */
        Observable<PayInfo> getPayOrder(TreeMap<String, Object> map);
        Observable<PayInfo> getPayOrderzyt(TreeMap<String, Object> map);
        Observable<PayInfo> getPayOrdertiku(TreeMap<String, Object> map);
        Observable<PayInfo> getPayOrderKeshi(TreeMap<String, Object> map);

        Observable<PayInfo> getPayOrderByTime(TreeMap<String, Object> map);
    }

    interface View extends BaseView {
        void paySuccess();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * The two getOrderInfo overloads differ by their first parameter. The String form sends
         * stunum, the yq id and the coupon to getPayOrder; the int form sends only provider, pay
         * style and price to getPayOrderzyt.
         */
        public abstract void getOrderInfo(String stunum, int providerId, int payStyle, String money, Context context, String data, String lotteryRecordId);
        public abstract void getOrderInfo(int isSuperManager, int providerId, int payStyle, String money, Context context);
        public abstract void getOrdertiku(String stunum, int providerId, int payStyle, String money, Context context, String data, int affiliatedUnit, int providerType, String lotteryRecordId);
        public abstract void getOrderkeshi(int isSuperManager, int providerId, int payStyle, String money,String payNum ,Context context);

        public abstract void getOrderInfoByTime(String stunum, int providerId, int payStyle, String money, int duration, Context context);

    }
}
