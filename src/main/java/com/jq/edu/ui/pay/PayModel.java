/*
 * Maps each order request to a network call through Api.getInstance(). getPayOrder,
 * getPayOrdertiku and getPayOrderByTime use movieService, while getPayOrderzyt and
 * getPayOrderKeshi use moviedianjinService. Every call is composed with RxSchedulers.io_main()
 * followed by sTransformer(), and the Observable is returned for the presenter to subscribe to.
 */
package com.jq.edu.ui.pay;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.PayInfo;
import com.jq.edu.utils.RxSchedulers;

import java.util.TreeMap;

import rx.Observable;

public class PayModel implements PayContract.Model {
    @Override
    public Observable<PayInfo> getPayOrder(TreeMap<String, Object> map) {
        // sTransformer is composed after io_main in every method here; keep that order when adding
        // an endpoint so all requests behave alike.
        return Api.getInstance().movieService.getPayOrder(map)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }
    @Override
    public Observable<PayInfo> getPayOrderzyt(TreeMap<String, Object> map) {
        return Api.getInstance().moviedianjinService.getPayOrderzyt(map)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }
    @Override
    public Observable<PayInfo> getPayOrdertiku(TreeMap<String, Object> map) {
        return Api.getInstance().movieService.getPayOrdertk(map)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }
    @Override
    public Observable<PayInfo> getPayOrderKeshi(TreeMap<String, Object> map) {
        return Api.getInstance().moviedianjinService.getPayOrderkeshi(map)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }
    @Override
    public Observable<PayInfo> getPayOrderByTime(TreeMap<String, Object> map) {
        return Api.getInstance().movieService.getPayOrderByTime(map)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }
}
