/*
 * Defines the model, view and presenter roles for the step of a password reset that requests and
 * checks a code. The model returns Observables of Response, the presenter subscribes to them, and
 * the view receives each Response.
 */
package com.jq.edu.ui.login;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;
import com.jq.edu.data.entity.Response;

import rx.Observable;

public interface ForgetContract {
    interface Model extends BaseModel {
        Observable<Response> getValideCode(String phone);

        Observable<Response> checkValideCode(String phone, String code);
    }

    interface View extends BaseView {
        void getCodeRespone(Response response);

        void checkResponse(Response response);
    }


    abstract class Presenter extends BasePresenter<Model, View> {
        abstract public void getCode(String phone);

        abstract public void checkCode(String phone,String code);
    }
}
