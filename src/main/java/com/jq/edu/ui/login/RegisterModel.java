/*
 * Implements the register Model by calling the no-token service on the Api singleton. Each
 * returned Observable is composed with RxSchedulers.io_main before being handed back.
 */
package com.jq.edu.ui.login;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.Response;
import com.jq.edu.utils.RxSchedulers;

import rx.Observable;

public class RegisterModel implements RegisterContract.Model{

    @Override
    public Observable<Response> getValideCode(String phone) {
        return Api.getInstance().mJXServiceNoToken.getValideCode(phone).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Response> register(String phone, String code, String name, String idCard, String num) {
        return Api.getInstance().mJXServiceNoToken.register(phone,code,name,idCard,num).compose(RxSchedulers.io_main());
    }
}
