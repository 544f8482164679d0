/*
 * Builds and sends the login request. doLogin fills one shared TreeMap with a phone or idcard key,
 * chosen by the tag, plus the MD5 hash of the password, then posts it through the
 * mJXServiceNoToken service. A non-null result goes to loginSuccess, after which its token is
 * handed to Api.initService; a null result or an error goes to showMessage.
 */
package com.jq.edu.ui.login;

import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.utils.Md5;
import com.jq.edu.utils.RxSchedulers;

import java.util.TreeMap;

public class LoginPresenter extends LoginContract.Presenter {

    /**
     * Reused across calls and cleared at the start of each one, so a phone key from an earlier
     * attempt can't ride along with a later ID-card attempt.
     */
    private TreeMap<String, Object> treeMap = new TreeMap<>();

    @Override
    public void doLogin(String tag, String account, String pwd) {
        treeMap.clear();
        // A tag other than the two known values adds no account key, so only the password is sent.
        if ("ilogin".equals(tag)){   //手机号登录
            treeMap.put("phone", account);
        }else if ("clogin".equals(tag)){   //身份证登录
            treeMap.put("idcard", account);
        }
        pwd = Md5.encrypt(pwd);
        treeMap.put("password", pwd);

        Api.getInstance().mJXServiceNoToken.doLogin(treeMap)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(response -> {
                    if (response == null) {
                        mView.showMessage("未获取到数据");
                        return;
                    }
                    // The view saves the user and navigates before initService receives the new
                    // token.
                    mView.loginSuccess(response);
                    Api.getInstance().initService(response.getToken());
                },throwable -> mView.showMessage(MessageFactory.getMessage(throwable)));

    }
}
