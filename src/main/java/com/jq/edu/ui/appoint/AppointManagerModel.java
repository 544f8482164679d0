/*
 * Implements the appointment-list Model by forwarding both requests to the shared Api service.
 * Each resulting Observable passes through two RxSchedulers transformers, io_main first and then
 * sTransformer, so the Presenter subscribes to a ready-to-use stream.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.AppointInfo;
import com.jq.edu.data.entity.StuLoginInfo;
import com.jq.edu.utils.RxSchedulers;

import java.util.List;
import java.util.TreeMap;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

import rx.Observable;

public class AppointManagerModel implements AppointManagerContract.Model {

    @Override
    public Observable<List<AppointInfo>> loadAppoint(TreeMap<String, Object> params) {
        return Api.getInstance().movieService.loadAppoint(params)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());

    }

    @Override
    public Observable<StuLoginInfo> getStulogin(@Part MultipartBody.Part file, TreeMap<String, Object> description) {
        // The photo part and the form map go to the service unchanged; field names and the signing
        // key are prepared by the caller.
        return Api.getInstance().movieService.getStulogin(file, description)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }


}
