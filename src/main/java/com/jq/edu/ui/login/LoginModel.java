/*
 * Sends a login parameter map through Api's mJXService, applies the shared io_main and
 * sTransformer steps, and returns the Observable without subscribing to it.
 */
package com.jq.edu.ui.login;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.utils.RxSchedulers;

import java.util.TreeMap;

import rx.Observable;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<UserInfo> doLogin(TreeMap<String, Object> treeMap) {
        return Api.getInstance().mJXService.doLogin(treeMap)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }
}
