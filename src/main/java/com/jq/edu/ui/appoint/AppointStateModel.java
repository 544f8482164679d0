/*
 * Wraps each remote call used by the appointment screen. Every method forwards its arguments to
 * the shared Api instance's movieService and returns the resulting Observable after composing two
 * RxSchedulers transformers, so callers only need to subscribe.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.DetailInfo;
import com.jq.edu.data.entity.SignOutInit;
import com.jq.edu.data.entity.StuLoginInfo;
import com.jq.edu.data.entity.StuLoginOutInfo;
import com.jq.edu.utils.RxSchedulers;

import java.util.TreeMap;

import okhttp3.MultipartBody;

import rx.Observable;

public class AppointStateModel implements AppointStateContract.Model {
    @Override
    public Observable<DetailInfo> getDetail(TreeMap<String, Object> params) {
        // sTransformer wraps the stream already produced by io_main, so the order of the two
        // compose calls matters; the other three methods repeat this same chain.
        return Api.getInstance().movieService.getDetail(params)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }

    @Override
    public Observable<StuLoginInfo> getStulogin(MultipartBody.Part part, TreeMap<String, Object> map) {
        // The photo part and the signed field map go out together as one multipart request, and
        // the map is passed on as given, including its key field.
        return Api.getInstance().movieService.getStulogin(part, map)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }

    @Override
    public Observable<StuLoginOutInfo> studentSignOut(MultipartBody.Part part, TreeMap<String, Object> map) {
        return Api.getInstance().movieService.studentSignOut(part, map)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }

    @Override
    public Observable<SignOutInit> SignOutInit(TreeMap<String, Object> params) {
        return Api.getInstance().movieService.SignOutInit(params)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }
}
