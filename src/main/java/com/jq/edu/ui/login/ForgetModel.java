/*
 * Calls the service that needs no token to send or check a verification code, and composes each
 * Observable with RxSchedulers.io_main before handing it to the presenter.
 */
package com.jq.edu.ui.login;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.Response;
import com.jq.edu.utils.RxSchedulers;

import rx.Observable;

public class ForgetModel implements ForgetContract.Model {

    @Override
    public Observable<Response> getValideCode(String phone) {
        return Api.getInstance().mJXServiceNoToken.getValideCode(phone)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Response> checkValideCode(String phone, String code) {
        return Api.getInstance().mJXServiceNoToken.checkValideCode(phone, code)
                .compose(RxSchedulers.io_main());
    }

}
