/*
 * Defines the login MVP roles: the view receives a UserInfo on success, the model turns a
 * parameter map into an Observable of UserInfo, and the presenter takes a login tag, the account
 * and the raw password.
 */
package com.jq.edu.ui.login;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;
import com.jq.edu.data.entity.UserInfo;

import java.util.TreeMap;

import rx.Observable;

public interface LoginContract {

    interface View extends BaseView {
        void loginSuccess(UserInfo userInfo);
    }

    interface Model extends BaseModel {
        Observable<UserInfo> doLogin(TreeMap<String, Object> treeMap);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
       public abstract void doLogin(String tag, String account, String pwd);
    }
}
